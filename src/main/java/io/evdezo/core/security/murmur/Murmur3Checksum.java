package io.evdezo.core.security.murmur;

import java.util.zip.Checksum;

/**
 * <br></br>
 * <pre>
 * Java Implementation of the Murmur3 stream encoder, which supports update by single byte/int and update by byte
 * streams.
 *
 * This can be used to checksum/verify the integrity of the stream.
 * </pre>
 * <p/>
 */
public class Murmur3Checksum implements Checksum {

    public static IntReader READER = IntReader.getReader();

    //the seed for this murmur3, we use 0.
    public final int seed = 0;

    // running hash state
    public int h1;

    // the actual length of the byte stream
    public int length;

    /**
     * because murmur3 goes by 4 bytes a time, we need a tail buffer to
     * remember the tail bytes.
     */
    public int tailSize;
    public int tail;

    private void mixBlock(int k) {
        k *= 0xcc9e2d51;
        k = (k << 15) | (k >>> 17); // int_rotl(k, 15);
        k *= 0x1b873593;
        h1 ^= k;

        h1 = (h1 << 13) | (h1 >>> 19); // int_rotl(m_h1, 13);
        h1 = h1 * 5 + 0xe6546b64;
    }

    public void updateBytes(byte[] b) {
        update(b, 0, b.length);
    }

    @Override
    public long getValue() {
        int h2 = h1;

        if (tailSize > 0) {
            int k = tail;
            k *= 0xcc9e2d51;
            k = (k << 15) | (k >>> 17); // Integer.rotateLeft(k, 15);
            k *= 0x1b873593;
            h2 ^= k;
        }

        h2 ^= length;
        h2 ^= h2 >>> 16;
        h2 *= 0x85ebca6b;
        h2 ^= h2 >>> 13;
        h2 *= 0xc2b2ae35;
        h2 ^= h2 >>> 16;

        // unsigned 32-bit value
        return h2 & 0xFFFFFFFFL;
    }

    @Override
    public void reset() {
        this.h1 = seed;
        this.length = 0;
        this.tailSize = 0;
    }

    @Override
    public void update(int b) {
        switch (tailSize) {
            case 0:
                tailSize = 1;
                tail = b & 0xFF;
                break;
            case 1:
                tailSize = 2;
                tail |= (b & 0xFF) << 8;
                break;
            case 2:
                tailSize = 3;
                tail |= (b & 0xFF) << 16;
                break;
            case 3:
                tailSize = 0;
                tail |= (b & 0xFF) << 24;
                mixBlock(tail);
                break;
            default:
                break;
        }
        length++;
    }

    @Override
    public void update(byte[] b, int off, int len) {
        while (tailSize != 0 && len > 0) {
            update(b[off]);
            off += 1;
            len -= 1;
        }

        final int rem = len & 3;
        final int last = off + len - rem;

        for (int i = off; i < last; i += 4) {
            int k = READER.readInt(b, i);
            mixBlock(k);
        }

        length += last - off;

        for (int i = 0; i < rem; i++) {
            update(b[last + i]);
        }
    }

}
