/*
 * Decodes a GIF stream in one pass into ARGB bitmaps the size of the whole logical screen, each
 * with its delay. read clears the lists and runs readHeader, then readContents. The byte helpers
 * record a short read or an IO failure in status instead of throwing, and the reading loops stop
 * once status is no longer OK. A graphic control extension sets the disposal, transparency and
 * delay that the next readImage uses and then resets. readImage LZW-decodes the colour indexes,
 * setPixels lays them over the previous picture kept in lastImage, and the result is appended to
 * frames.
 */
package com.daltaro.consumer.app.custom.imageview;

import android.graphics.Bitmap;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a GIF (87a/89a) into full frames for GIFImageView: each frame composed onto the previous
 * ones as the file's disposal rules say, with its delay in milliseconds, and the loop count of the
 * NETSCAPE2.0 extension (0: forever).
 */
public class GifDecoder {

    public static final int STATUS_OK = 0;
    public static final int STATUS_FORMAT_ERROR = 1;
    public static final int STATUS_OPEN_ERROR = 2;

    /**
     * LZW codes are at most 12 bits wide, so the code table holds at most 4096 entries.
     */
    private static final int MAX_STACK_SIZE = 4096;
    /**
     * Used for a frame whose delay is zero, and returned by getDelay for an index out of range.
     */
    private static final int DEFAULT_DELAY_MS = 100;

    private InputStream in;
    private int status;
    private int width;
    private int height;
    private boolean gctFlag;
    private int gctSize;
    private int[] gct;
    private int bgIndex;
    /**
     * Stays 1 unless a NETSCAPE2.0 block sets it.
     */
    private int loopCount = 1;
    /**
     * A data sub-block holds at most 255 bytes after its size byte, so this buffer fits any single
     * block.
     */
    private final byte[] block = new byte[256];
    private int blockSize;

    // graphic control of the next image
    private int dispose;
    /**
     * Disposal of the frame composed last; it is applied at the start of the next setPixels.
     */
    private int lastDispose;
    private boolean transparency;
    private int transIndex;
    private int delay;

    /**
     * image is the frame just composed; lastImage is the picture the next frame is drawn over.
     */
    private int[] image;
    private int[] lastImage;
    /**
     * Position and size of the current image inside the screen. The l-prefixed copies keep the
     * previous image's rectangle, which is cleared when its disposal is 2.
     */
    private int ix, iy, iw, ih;
    private int lix, liy, liw, lih;
    private int lastBgColor;

    private final List<Bitmap> frames = new ArrayList<>();
    private final List<Integer> delays = new ArrayList<>();

    /**
     * Reads the whole stream; returns STATUS_OK, or an error status with the frames read so far.
     */
    public int read(InputStream is) {
        frames.clear();
        delays.clear();
        status = STATUS_OK;
        if (is == null) {
            return status = STATUS_OPEN_ERROR;
        }
        in = is instanceof BufferedInputStream ? is : new BufferedInputStream(is);
        readHeader();
        if (status == STATUS_OK) {
            readContents();
            // A header that parses but leads to no decoded image still counts as a format error.
            if (frames.isEmpty()) {
                status = STATUS_FORMAT_ERROR;
            }
        }
        try {
            // Once the null check passes, the caller's stream is closed on every path, including
            // errors.
            is.close();
        } catch (IOException ignored) {
        }
        return status;
    }

    public int getFrameCount() {
        return frames.size();
    }

    public int getLoopCount() {
        return loopCount;
    }

    public Bitmap getFrame(int n) {
        return n >= 0 && n < frames.size() ? frames.get(n) : null;
    }

    public int getDelay(int n) {
        return n >= 0 && n < delays.size() ? delays.get(n) : DEFAULT_DELAY_MS;
    }

    private int readByte() {
        try {
            int b = in.read();
            // At end of stream, the status is marked and 0 is returned, so callers read zeros
            // until their loop checks status.
            if (b < 0) status = STATUS_FORMAT_ERROR;
            return Math.max(b, 0);
        } catch (IOException e) {
            status = STATUS_FORMAT_ERROR;
            return 0;
        }
    }

    private int readShort() {
        // Little-endian, low byte first: the bytes 0x40 0x01 give 320.
        return readByte() | (readByte() << 8);
    }

    private int readBlock() {
        blockSize = readByte();
        int n = 0;
        try {
            // in.read may return fewer bytes than asked, so it loops until the block is full or
            // the stream ends.
            while (n < blockSize) {
                int count = in.read(block, n, blockSize - n);
                if (count == -1) break;
                n += count;
            }
        } catch (IOException ignored) {
        }
        if (n < blockSize) status = STATUS_FORMAT_ERROR;
        return n;
    }

    /**
     * Skips a chain of sub-blocks up to and including the zero-length terminator.
     */
    private void skip() {
        do {
            readBlock();
        } while (blockSize > 0 && status == STATUS_OK);
    }

    private int[] readColorTable(int ncolors) {
        byte[] c = new byte[3 * ncolors];
        int n = 0;
        try {
            while (n < c.length) {
                int count = in.read(c, n, c.length - n);
                if (count == -1) break;
                n += count;
            }
        } catch (IOException ignored) {
        }
        if (n < c.length) {
            status = STATUS_FORMAT_ERROR;
            return null;
        }
        // The table always has 256 entries, so any byte index is in range. Entries past ncolors
        // stay 0, which setPixels treats as "leave the pixel below".
        int[] tab = new int[256];
        for (int i = 0, j = 0; i < ncolors; i++) {
            int r = c[j++] & 0xff;
            int g = c[j++] & 0xff;
            int b = c[j++] & 0xff;
            tab[i] = 0xff000000 | (r << 16) | (g << 8) | b;
        }
        return tab;
    }

    private void readHeader() {
        StringBuilder id = new StringBuilder();
        // Reads the 6-byte signature; only the "GIF" prefix is checked and the version is not.
        for (int i = 0; i < 6; i++) id.append((char) readByte());
        if (!id.toString().startsWith("GIF")) {
            status = STATUS_FORMAT_ERROR;
            return;
        }
        width = readShort();
        height = readShort();
        int packed = readByte();
        gctFlag = (packed & 0x80) != 0;
        // The low 3 bits n mean 2^(n+1) colours, so 7 gives 256.
        gctSize = 2 << (packed & 7);
        bgIndex = readByte();
        readByte(); // pixel aspect ratio
        if (gctFlag && status == STATUS_OK) {
            gct = readColorTable(gctSize);
        }
        // Checked last, so a zero-sized screen fails even if everything else read correctly.
        if (width <= 0 || height <= 0) status = STATUS_FORMAT_ERROR;
    }

    private void readContents() {
        boolean done = false;
        while (!done && status == STATUS_OK) {
            // 0x2C starts an image, 0x21 an extension and 0x3B the trailer. Stray zero bytes are
            // passed over, and any other byte stops decoding.
            int code = readByte();
            switch (code) {
                case 0x2C: // image
                    readImage();
                    break;
                case 0x21: // extension
                    code = readByte();
                    // 0xF9 is a graphic control extension and 0xFF an application extension; all
                    // other extensions are skipped.
                    if (code == 0xF9) {
                        readGraphicControlExt();
                    } else if (code == 0xFF) {
                        readBlock();
                        StringBuilder app = new StringBuilder();
                        // The first sub-block of an application extension carries its 11-character
                        // identifier.
                        for (int i = 0; i < 11 && i < blockSize; i++) app.append((char) block[i]);
                        if ("NETSCAPE2.0".equals(app.toString())) {
                            readNetscapeExt();
                        } else {
                            skip();
                        }
                    } else {
                        skip();
                    }
                    break;
                case 0x3B: // trailer
                    done = true;
                    break;
                case 0x00:
                    break;
                default:
                    status = STATUS_FORMAT_ERROR;
            }
        }
    }

    private void readGraphicControlExt() {
        readByte(); // block size
        int packed = readByte();
        // Disposal is in bits 2 to 4. Value 0, meaning unspecified, is treated as 1, which keeps
        // the frame.
        dispose = (packed & 0x1c) >> 2;
        if (dispose == 0) dispose = 1;
        transparency = (packed & 1) != 0;
        // The delay is stored in hundredths of a second, so 5 gives 50 ms; zero falls back to 100
        // ms.
        delay = readShort() * 10;
        if (delay <= 0) delay = DEFAULT_DELAY_MS;
        transIndex = readByte();
        readByte(); // terminator
    }

    private void readNetscapeExt() {
        do {
            readBlock();
            // Sub-block id 1 carries the loop count as a 16-bit little-endian value.
            if (block[0] == 1) {
                loopCount = (block[1] & 0xff) | ((block[2] & 0xff) << 8);
            }
        } while (blockSize > 0 && status == STATUS_OK);
    }

    private void readImage() {
        ix = readShort();
        iy = readShort();
        iw = readShort();
        ih = readShort();
        int packed = readByte();
        boolean lctFlag = (packed & 0x80) != 0;
        boolean interlace = (packed & 0x40) != 0;
        int lctSize = 2 << (packed & 7);
        // Uses the image's own colour table when it has one, otherwise the global table. With
        // neither, decoding stops.
        int[] act = lctFlag ? readColorTable(lctSize) : gct;
        if (act == null) {
            status = STATUS_FORMAT_ERROR;
            return;
        }
        int save = 0;
        // The transparent index maps to 0 for this image only, and the saved colour is put back
        // after composing. Colour 0 tells setPixels to keep the pixel underneath.
        if (transparency) {
            save = act[transIndex];
            act[transIndex] = 0;
        }
        byte[] pixels = decodeImageData(iw * ih);
        // Consumes the rest of the image's data sub-blocks, through the terminator.
        skip();
        if (status != STATUS_OK) return;
        setPixels(pixels, act, interlace);
        // Every bitmap covers the whole logical screen, not just the image rectangle.
        frames.add(Bitmap.createBitmap(image, width, height, Bitmap.Config.ARGB_8888));
        delays.add(delay);
        if (transparency) {
            act[transIndex] = save;
        }
        lastDispose = dispose;
        lix = ix;
        liy = iy;
        liw = iw;
        lih = ih;
        // For disposal 3, setPixels has already stored the picture from before this image, so that
        // copy is kept. Other disposals remember the composed frame.
        if (dispose != 3) lastImage = image.clone();
        // The background comes from the global table at bgIndex, or is 0 when there is no table.
        lastBgColor = gct != null && bgIndex < gct.length ? gct[bgIndex] : 0;
        // Resets the graphic control state, so a following image without its own control block
        // gets no transparency, disposal 0 and the default delay.
        transparency = false;
        dispose = 0;
        delay = DEFAULT_DELAY_MS;
    }

    /**
     * LZW-decodes the image's pixels (colour indexes).
     */
    private byte[] decodeImageData(int npix) {
        byte[] pixels = new byte[npix];
        short[] prefix = new short[MAX_STACK_SIZE];
        byte[] suffix = new byte[MAX_STACK_SIZE];
        byte[] pixelStack = new byte[MAX_STACK_SIZE + 1];

        // The LZW minimum code size; codes start one bit wider than this.
        int dataSize = readByte();
        if (dataSize > 12) {
            status = STATUS_FORMAT_ERROR;
            return pixels;
        }
        // For dataSize 8: clear is 256, end of information is 257, the first free code is 258, and
        // codes start at 9 bits.
        int clear = 1 << dataSize;
        int endOfInformation = clear + 1;
        int available = clear + 2;
        int oldCode = -1;
        int codeSize = dataSize + 1;
        int codeMask = (1 << codeSize) - 1;
        // Each root code stands for a single pixel equal to its own value.
        for (int code = 0; code < clear; code++) {
            prefix[code] = 0;
            suffix[code] = (byte) code;
        }
        int datum = 0, bits = 0, count = 0, first = 0, top = 0, pi = 0, bi = 0;
        for (int i = 0; i < npix; ) {
            // When the stack is empty, the next code is decoded; otherwise each pass of the loop
            // pops one pixel.
            if (top == 0) {
                if (bits < codeSize) {
                    if (count == 0) {
                        count = readBlock();
                        if (count <= 0) break;
                        bi = 0;
                    }
                    // Bits are packed least significant first, so each new byte is shifted above
                    // the bits still pending.
                    datum += (block[bi] & 0xff) << bits;
                    bits += 8;
                    bi++;
                    count--;
                    continue;
                }
                int code = datum & codeMask;
                datum >>= codeSize;
                bits -= codeSize;
                // A code past the next free one, or end of information, ends the image; pixels not
                // yet reached keep index 0.
                if (code > available || code == endOfInformation) break;
                // A clear code resets the code width and the table, and forgets the previous code.
                if (code == clear) {
                    codeSize = dataSize + 1;
                    codeMask = (1 << codeSize) - 1;
                    available = clear + 2;
                    oldCode = -1;
                    continue;
                }
                // The first code after a clear is emitted directly as its root pixel.
                if (oldCode == -1) {
                    pixelStack[top++] = suffix[code];
                    oldCode = code;
                    first = code;
                    continue;
                }
                int inCode = code;
                // The code is not yet in the table: its string is the previous string followed by
                // that string's first pixel.
                if (code == available) {
                    pixelStack[top++] = (byte) first;
                    code = oldCode;
                }
                // Walks the prefix chain, pushing suffixes, so the string comes out in order as
                // the stack is popped.
                while (code > clear) {
                    pixelStack[top++] = suffix[code];
                    code = prefix[code];
                }
                first = suffix[code] & 0xff;
                // Decoding stops once the table is full.
                if (available >= MAX_STACK_SIZE) break;
                pixelStack[top++] = (byte) first;
                prefix[available] = (short) oldCode;
                suffix[available] = (byte) first;
                available++;
                // The code width grows when the next free code reaches 2^codeSize. For example,
                // available 512 with mask 511 makes the codes 10 bits wide and the mask 1023.
                if ((available & codeMask) == 0 && available < MAX_STACK_SIZE) {
                    codeSize++;
                    codeMask += available;
                }
                oldCode = inCode;
            }
            // Emits one pixel from the stack.
            top--;
            pixels[pi++] = pixelStack[top];
            i++;
        }
        return pixels;
    }

    /**
     * Composes the frame: the previous picture (after its disposal) with this image's pixels on it.
     */
    private void setPixels(byte[] pixels, int[] act, boolean interlace) {
        int[] dest = new int[width * height];
        // Disposals 1, 2 and 3 start from the previous picture; otherwise the frame starts as
        // all-zero (transparent) pixels.
        if (lastDispose > 0 && lastImage != null) {
            if (lastDispose == 3 || lastDispose == 1 || lastDispose == 2) {
                System.arraycopy(lastImage, 0, dest, 0, dest.length);
            }
            // Disposal 2 fills the previous image's rectangle, clipped to the screen, with the
            // background colour, or with 0 when the current frame uses transparency.
            if (lastDispose == 2) {
                int color = transparency ? 0 : lastBgColor;
                for (int y = liy; y < Math.min(height, liy + lih); y++) {
                    for (int x = lix; x < Math.min(width, lix + liw); x++) {
                        dest[y * width + x] = color;
                    }
                }
            }
        }
        // If this frame's disposal is 3, the next frame must start from the picture as it was
        // before this image, so a copy is taken before drawing.
        if (dispose == 3) lastImage = dest.clone();
        // Interlaced rows arrive in four passes: every 8th row from 0, every 8th from 4, every 4th
        // from 2, then every 2nd from 1.
        int pass = 1, inc = 8, iline = 0;
        for (int i = 0; i < ih; i++) {
            int line = i;
            if (interlace) {
                if (iline >= ih) {
                    pass++;
                    switch (pass) {
                        case 2:
                            iline = 4;
                            break;
                        case 3:
                            iline = 2;
                            inc = 4;
                            break;
                        case 4:
                            iline = 1;
                            inc = 2;
                            break;
                        default:
                            break;
                    }
                }
                line = iline;
                iline += inc;
            }
            line += iy;
            // Rows below the screen are dropped; dlim clips columns at the right edge.
            if (line >= height) continue;
            int k = line * width;
            int dx = k + ix;
            int dlim = Math.min(dx + iw, k + width);
            int sx = i * iw;
            while (dx < dlim) {
                int c = act[pixels[sx++] & 0xff];
                // Index colours that map to 0 leave the pixel underneath unchanged.
                if (c != 0) dest[dx] = c;
                dx++;
            }
        }
        image = dest;
    }
}
