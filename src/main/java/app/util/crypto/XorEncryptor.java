/*
 * XORs the content bytes with the 32 hex characters of the key's MD5, repeating them as needed,
 * and Base64-encodes the result with line wrapping. An empty key or empty content logs an error
 * and returns null.
 */
package app.util.crypto;

import app.common.info.TagLogger;

import android.text.TextUtils;
import android.util.Base64;

import java.io.UnsupportedEncodingException;

public class XorEncryptor {
    private static final String TAG = "Log2345EncryptUtils";

    public static String encode(String key, String content) {
        if (TextUtils.isEmpty(key)) {
            TagLogger.getLogger(TAG).error("secretKey must not be empty!");
            return null;
        }

        if (TextUtils.isEmpty(content)) {
            TagLogger.getLogger(TAG).error("content must not be empty!");
            return null;
        }

        String encodeKey = Md5Utils.stringMd5(key);
        byte[] contents = content.getBytes();
        int keyLen = encodeKey.length();
        int cntLen = contents.length;

        byte[] result = new byte[cntLen];
        for (int idx = 0; idx < cntLen; ++idx) {
            // The key stream repeats every 32 bytes; e.g. content byte 33 is XORed with key
            // character 1.
            int keyIdx = idx % keyLen;
            result[idx] = (byte) (contents[idx] ^ encodeKey.charAt(keyIdx));
        }

        try {
            return new String(Base64.encode(result, Base64.DEFAULT), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

}
