package weatherserver;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Part of the weather server stand-in (see WeatherServer): the voice broadcast's mp3 file, which
 * the real server has spoken by a text-to-speech engine. The stand-in has no speech engine: the
 * file is a valid MPEG-1 Layer III stream as long as the text takes to read (250 ms a character),
 * its frames silent, with the broadcast text as its ID3v2.4 title. The same text always gives the
 * same bytes, so the md5 that the play data names matches the file that is downloaded.
 */
final class VoiceFile {

    /** Reading time of one character of the broadcast text. */
    static final long MILLIS_PER_CHAR = 250L;
    /** 1152 samples at 44.1 kHz. */
    private static final double FRAME_MILLIS = 1152 * 1000.0 / 44100;
    /** 144 * 32000 / 44100 bytes: 32 kbit/s, 44.1 kHz, no padding. */
    private static final int FRAME_BYTES = 104;

    private VoiceFile() {
    }

    static byte[] mp3(String text) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] title = text.getBytes(StandardCharsets.UTF_8);
        // TIT2 frame: encoding byte 3 (UTF-8), then the text.
        int frameSize = title.length + 1;
        out.write('I');
        out.write('D');
        out.write('3');
        out.write(4);
        out.write(0);
        out.write(0);
        writeSyncSafe(out, 10 + frameSize);
        out.write('T');
        out.write('I');
        out.write('T');
        out.write('2');
        writeSyncSafe(out, frameSize);
        out.write(0);
        out.write(0);
        out.write(3);
        out.write(title, 0, title.length);
        long millis = text.length() * MILLIS_PER_CHAR;
        int frames = (int) Math.ceil(millis / FRAME_MILLIS);
        byte[] frame = new byte[FRAME_BYTES];
        // Header: sync, MPEG-1, Layer III, no CRC; 32 kbit/s, 44.1 kHz; mono, original.
        frame[0] = (byte) 0xFF;
        frame[1] = (byte) 0xFB;
        frame[2] = (byte) 0x10;
        frame[3] = (byte) 0xC4;
        // The 17 bytes of side information and the main data stay zero: no samples coded, silence.
        for (int i = 0; i < frames; i++) {
            out.write(frame, 0, frame.length);
        }
        return out.toByteArray();
    }

    static String md5(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                hex.append(String.format("%02x", b & 0xFF));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void writeSyncSafe(ByteArrayOutputStream out, int value) {
        out.write((value >> 21) & 0x7F);
        out.write((value >> 14) & 0x7F);
        out.write((value >> 7) & 0x7F);
        out.write(value & 0x7F);
    }
}
