/*
 * Stand-in for the channel library's V1SchemeUtil (com.leon.channel.common, the method names the
 * app calls), which no package registry serves. For APKs signed with the JAR (v1) scheme the extra
 * string lives in the ZIP archive comment, which the v1 signature does not cover. Layout of the
 * comment: the UTF-8 extra bytes, their length as 2 bytes little-endian, then the 8-byte MAGIC.
 *   OooO0OO(src, dest)  copies an APK
 *   OooO0O0(apk)        whether the APK is a ZIP with a v1 signature (META-INF/*.SF)
 *   OooO(apk, extra)    writes the extra string (replacing the comment)
 *   OooO0oo(apk)        removes the extra string (empties the comment)
 *   readExtra(apk)      the extra string, or null
 */
package com.leon.channel.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class V1SchemeUtil {

    static final byte[] MAGIC = "APKEXTRA".getBytes(StandardCharsets.US_ASCII);
    private static final int EOCD_SIZE = 22;
    private static final int EOCD_SIGNATURE = 0x06054b50;

    public static void OooO0OO(File src, File dest) throws IOException {
        if (dest.getParentFile() != null && !dest.getParentFile().exists()) {
            dest.getParentFile().mkdirs();
        }
        try (FileInputStream in = new FileInputStream(src); FileOutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[64 * 1024];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
    }

    public static boolean OooO0O0(File apk) throws Exception {
        try (ZipFile zip = new ZipFile(apk)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName().toUpperCase();
                if (name.startsWith("META-INF/") && name.endsWith(".SF")) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void OooO(File apk, String extra) throws Exception {
        byte[] payload = extra.getBytes(StandardCharsets.UTF_8);
        int commentLength = payload.length + 2 + MAGIC.length;
        if (commentLength > 0xFFFF) {
            throw new IllegalArgumentException("extra string too long: " + payload.length + " bytes");
        }
        try (RandomAccessFile file = new RandomAccessFile(apk, "rw")) {
            long eocd = findEocd(file);
            file.seek(eocd + EOCD_SIZE - 2);
            file.write(commentLength & 0xFF);
            file.write((commentLength >> 8) & 0xFF);
            file.write(payload);
            file.write(payload.length & 0xFF);
            file.write((payload.length >> 8) & 0xFF);
            file.write(MAGIC);
            file.setLength(eocd + EOCD_SIZE + commentLength);
        }
    }

    public static void OooO0oo(File apk) throws Exception {
        try (RandomAccessFile file = new RandomAccessFile(apk, "rw")) {
            long eocd = findEocd(file);
            file.seek(eocd + EOCD_SIZE - 2);
            file.write(0);
            file.write(0);
            file.setLength(eocd + EOCD_SIZE);
        }
    }

    public static String readExtra(File apk) throws IOException {
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            long eocd = findEocd(file);
            file.seek(eocd + EOCD_SIZE - 2);
            int commentLength = file.read() | (file.read() << 8);
            if (commentLength < 2 + MAGIC.length) {
                return null;
            }
            byte[] comment = new byte[commentLength];
            file.readFully(comment);
            byte[] magic = Arrays.copyOfRange(comment, commentLength - MAGIC.length, commentLength);
            if (!Arrays.equals(magic, MAGIC)) {
                return null;
            }
            int lengthAt = commentLength - MAGIC.length - 2;
            int length = (comment[lengthAt] & 0xFF) | ((comment[lengthAt + 1] & 0xFF) << 8);
            if (length != lengthAt) {
                return null;
            }
            return new String(comment, 0, length, StandardCharsets.UTF_8);
        }
    }

    /**
     * Offset of the end-of-central-directory record, found from the end of the file.
     */
    private static long findEocd(RandomAccessFile file) throws IOException {
        long length = file.length();
        if (length < EOCD_SIZE) {
            throw new IOException("not a zip file");
        }
        long stop = Math.max(0, length - EOCD_SIZE - 0xFFFF);
        for (long pos = length - EOCD_SIZE; pos >= stop; pos--) {
            file.seek(pos);
            int sig = file.read() | (file.read() << 8) | (file.read() << 16) | (file.read() << 24);
            if (sig == EOCD_SIGNATURE) {
                file.seek(pos + EOCD_SIZE - 2);
                int commentLength = file.read() | (file.read() << 8);
                if (pos + EOCD_SIZE + commentLength == length) {
                    return pos;
                }
            }
        }
        throw new IOException("zip end of central directory not found");
    }
}
