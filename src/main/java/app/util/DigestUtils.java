package app.util;

import app.util.crypto.Md5Utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Hex digests: SHA-1 of bytes (certificate fingerprints), MD5 of text (file names, request
 * signs).
 */
public class DigestUtils {

    /**
     * The SHA-1 digest of the bytes as upper-case hex; "" when unavailable.
     */
    public static String getDigest(byte[] data) {
        if (data == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(data);
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

    public static String getStringDigest(String text) {
        return md5(text);
    }

    public static String md5(String text) {
        return Md5Utils.stringMd5(text);
    }

    /**
     * The sign of a request: the MD5 of the signed text.
     */
    public static String sign(String text) {
        return md5(text);
    }
}
