package io.evdezo.core.security.murmur;

public abstract class IntReader {

    public static final IntReader LITTLE_ENDIAN_READER = new LittleEndianIntReader();

    //this is the default reader, Little-Endian.
    public static final IntReader READER = LITTLE_ENDIAN_READER;

    public static IntReader getReader() {
        return READER;
    }

    /**
     * Reads 4 bytes starting at start as an int.
     *
     * @throws IndexOutOfBoundsException the start + 4 should not be larger than the data.length
     */
    public abstract int readInt(byte[] data, int start);

    public static class LittleEndianIntReader extends IntReader {

        private LittleEndianIntReader() {
        }

        @Override
        public int readInt(byte[] data, int start) {
            int i = data[start] & 0x0ff;
            i |= (data[start + 1] & 0x0ff) << 8;
            i |= (data[start + 2] & 0x0ff) << 16;
            i |= (data[start + 3]) << 24;
            return i;
        }
    }
}
