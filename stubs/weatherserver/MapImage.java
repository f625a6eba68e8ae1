package weatherserver;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Part of the weather server stand-in (see WeatherServer): the weather map images of the home
 * page's map module, drawn as PNG. Each city is a dot at its longitude and latitude in the colour
 * of its value; the asked city's dot is ringed.
 */
final class MapImage {

    static final int WIDTH = 320;
    static final int HEIGHT = 240;
    private static final double WEST = 73;
    private static final double EAST = 135;
    private static final double SOUTH = 18;
    private static final double NORTH = 54;

    private final int[] pixels = new int[WIDTH * HEIGHT];

    MapImage() {
        java.util.Arrays.fill(pixels, 0xEEF3F8);
    }

    /** A dot of this colour (0xRRGGBB) at the place; ringed in dark grey when marked. */
    void dot(double lat, double lon, int color, boolean marked) {
        int cx = (int) Math.round((lon - WEST) / (EAST - WEST) * (WIDTH - 1));
        int cy = (int) Math.round((NORTH - lat) / (NORTH - SOUTH) * (HEIGHT - 1));
        int radius = marked ? 12 : 9;
        for (int y = cy - radius; y <= cy + radius; y++) {
            for (int x = cx - radius; x <= cx + radius; x++) {
                int d2 = (x - cx) * (x - cx) + (y - cy) * (y - cy);
                if (x < 0 || y < 0 || x >= WIDTH || y >= HEIGHT || d2 > radius * radius) {
                    continue;
                }
                boolean ring = marked && d2 > (radius - 3) * (radius - 3);
                pixels[y * WIDTH + x] = ring ? 0x333333 : color;
            }
        }
    }

    /** Linear colour between two colours for t in 0..1. */
    static int blend(int from, int to, double t) {
        t = Math.max(0, Math.min(1, t));
        int r = (int) Math.round(((from >> 16) & 0xFF) + (((to >> 16) & 0xFF) - ((from >> 16) & 0xFF)) * t);
        int g = (int) Math.round(((from >> 8) & 0xFF) + (((to >> 8) & 0xFF) - ((from >> 8) & 0xFF)) * t);
        int b = (int) Math.round((from & 0xFF) + ((to & 0xFF) - (from & 0xFF)) * t);
        return (r << 16) | (g << 8) | b;
    }

    byte[] png() {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < HEIGHT; y++) {
            // filter type 0 (none) for each row
            raw.write(0);
            for (int x = 0; x < WIDTH; x++) {
                int p = pixels[y * WIDTH + x];
                raw.write((p >> 16) & 0xFF);
                raw.write((p >> 8) & 0xFF);
                raw.write(p & 0xFF);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream compressed = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        while (!deflater.finished()) {
            compressed.write(buffer, 0, deflater.deflate(buffer));
        }
        deflater.end();

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'}, 0, 8);
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        writeInt(header, WIDTH);
        writeInt(header, HEIGHT);
        // 8 bits a sample, colour type 2 (RGB), deflate, no filter choice, no interlace
        header.write(8);
        header.write(2);
        header.write(0);
        header.write(0);
        header.write(0);
        chunk(out, "IHDR", header.toByteArray());
        chunk(out, "IDAT", compressed.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        writeInt(out, data.length);
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        out.write(typeBytes, 0, typeBytes.length);
        out.write(data, 0, data.length);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int value) {
        out.write((value >>> 24) & 0xFF);
        out.write((value >>> 16) & 0xFF);
        out.write((value >>> 8) & 0xFF);
        out.write(value & 0xFF);
    }
}
