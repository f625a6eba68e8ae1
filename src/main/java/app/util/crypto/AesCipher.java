/*
 * Encrypts and decrypts strings with AES in ECB mode with PKCS5 padding, keyed by the raw bytes of
 * a key string. encrypt Base64-encodes the ciphertext without line breaks and then URL-encodes it;
 * decrypt undoes those steps in reverse order. Empty key or data, and any failure, give an empty
 * string.
 */
package app.util.crypto;

import app.common.info.StringUtils;

import android.util.Base64;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {
    public static final String UUID_ENCODE_KEY = "PLACEHOLDER_KEY1";
    public static final String YDWL_ENCODE_KEY = "PLACEHOLDER_KEY2";
    private static final String ALGORITHM = "AES";
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    /**
     * Key bytes use the platform default charset; AES accepts only 16, 24 or 32 bytes, so other
     * lengths make init throw and the caller gets an empty string.
     */
    private static Key buildKey(String sKey) {
        return new SecretKeySpec(sKey.getBytes(), ALGORITHM);
    }

    public static String decrypt(String sKey, String data) {
        if (StringUtils.isAnyEmpty(sKey, data)) {
            return "";
        }
        try {
            Key key = buildKey(sKey);

            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, key);
            byte[] decryptResult = Base64.decode(URLDecoder.decode(data, "utf-8").getBytes(), Base64.NO_WRAP);

            byte[] result = cipher.doFinal(decryptResult);
            return new String(result).trim();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String encrypt(String sKey, String data) {
        if (StringUtils.isAnyEmpty(sKey, data)) {
            return "";
        }
        try {
            Key key = buildKey(sKey);

            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] encryptResult = cipher.doFinal(data.getBytes());
            return URLEncoder.encode(new String(Base64.encode(encryptResult, Base64.NO_WRAP)), "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
