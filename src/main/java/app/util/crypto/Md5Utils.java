/*
 * Computes MD5 digests of files and strings as lowercase hexadecimal, two characters per byte, so
 * each result is 32 characters. Both methods return null on null input or on failure.
 */
package app.util.crypto;

import app.common.info.IoUtils;
import app.common.info.TagLogger;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {

    private static final String TAG = "Md5Utils";

    private static String toHex(byte[] b) {
        StringBuilder result = new StringBuilder();
        for (byte aB : b) {
            result.append(byteToHex(aB));
        }
        return result.toString();
    }

    /**
     * Maps the signed byte into 0..255 and splits it into high and low nibbles; e.g. -1 becomes
     * 255, m=15, n=15, giving "ff", and 10 gives "0a" with its leading zero kept.
     */
    private static String byteToHex(byte b) {
        int value = b;
        if (value < 0)
            value += 256;
        int m = value / 16;
        int n = value % 16;
        return Integer.toHexString(m) + Integer.toHexString(n);
    }

    /**
     * 计算源文件md5(file)验证指定文件的完整性
     *
     * @param file 需要计算md5的目标文件
     * @return 源文件的md5，如果file不存在，或在计算过程中遇到问题，则返回null
     */
    public static String fileMd5(File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        FileInputStream fis = null;
        byte[] buffer = new byte[1024];
        int numRead = 0;
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            fis = new FileInputStream(file);
            // read returns -1 at end of file and may return fewer than 1024 bytes, so only numRead
            // bytes are fed to the digest.
            while ((numRead = fis.read(buffer, 0, 1024)) != -1) {
                md5.update(buffer, 0, numRead);
            }
            return toHex(md5.digest());

        } catch (Exception ex) {
            TagLogger.getLogger(TAG).errorWithThrowable(ex, "md5File error: %s", file.getAbsolutePath());
        } finally {
            // Runs on success and on failure, so the stream is always closed.
            IoUtils.closeQuietly(fis);
        }
        return null;

    }

    /**
     * 计算字符串的MD5
     *
     * @param s 要计算MD5的字符串
     * @return md5值，计算失败，返回null
     */
    public static String stringMd5(String s) {
        if (s == null) {
            return null;
        }
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII strings can hash
            // differently on platforms with different defaults.
            return toHex(messageDigest.digest(s.getBytes()));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }
}
