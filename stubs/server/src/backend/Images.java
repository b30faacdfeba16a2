// Part of the stand-in backend (see BackendServer).
package backend;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Placeholder images for every image path the app asks (the CDN hosts come to this server too):
 * a plain PNG made here, one solid shape (a filled circle on a light ground), its colour taken
 * from the path so that different images tell apart. No art is fetched or drawn from elsewhere.
 */
final class Images {

    private static final int WIDTH = 240;
    private static final int HEIGHT = 320;
    private static final int[] COLOURS = {
            0xC2185B, 0x7B1FA2, 0x303F9F, 0x0288D1, 0x00796B, 0x689F38, 0xF57C00, 0x5D4037, 0x455A64, 0xD32F2F,
    };
    private static final Map<Integer, byte[]> CACHE = new HashMap<>();

    private Images() {
    }

    static boolean isImagePath(String path) {
        String p = path.toLowerCase(Locale.ROOT);
        return p.endsWith(".png") || p.endsWith(".jpg") || p.endsWith(".jpeg") || p.endsWith(".gif")
                || p.endsWith(".webp") || p.endsWith(".svg") || p.endsWith(".bmp")
                || p.contains("/media/") || p.contains("/images/") || p.contains("/cache/");
    }

    /** The placeholder of a path. */
    static Response placeholder(String path) {
        int colour = COLOURS[Math.floorMod(path.hashCode(), COLOURS.length)];
        byte[] png;
        synchronized (CACHE) {
            png = CACHE.computeIfAbsent(colour, Images::png);
        }
        return new Response(200, "image/png", png);
    }

    private static byte[] png(int colour) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            int cx = WIDTH / 2;
            int cy = HEIGHT / 2;
            int r = WIDTH * 2 / 5;
            for (int y = 0; y < HEIGHT; y++) {
                raw.write(0); // filter: none
                for (int x = 0; x < WIDTH; x++) {
                    boolean in = (x - cx) * (x - cx) + (y - cy) * (y - cy) <= r * r;
                    int c = in ? colour : 0xEEEEEE;
                    raw.write(c >> 16 & 0xFF);
                    raw.write(c >> 8 & 0xFF);
                    raw.write(c & 0xFF);
                }
            }
            ByteArrayOutputStream idat = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(idat)) {
                z.write(raw.toByteArray());
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            writeInt(ihdr, WIDTH);
            writeInt(ihdr, HEIGHT);
            ihdr.write(new byte[]{8, 2, 0, 0, 0}); // 8-bit RGB, no interlace
            chunk(out, "IHDR", ihdr.toByteArray());
            chunk(out, "IDAT", idat.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        writeInt(out, data.length);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24 & 0xFF);
        out.write(v >>> 16 & 0xFF);
        out.write(v >>> 8 & 0xFF);
        out.write(v & 0xFF);
    }
}
