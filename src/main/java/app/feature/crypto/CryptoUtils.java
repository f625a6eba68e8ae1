package app.feature.crypto;

import android.content.Context;

import app.util.crypto.AesCipher;

/**
 * 网页与应用之间传递的加密数据（AES，Base64 后 URL 编码）的加解密
 */
public class CryptoUtils {

    public static String encrypt(Context context, String plainText) {
        return AesCipher.encrypt(AesCipher.YDWL_ENCODE_KEY, plainText);
    }

    public static String decrypt(Context context, String cipherText) {
        return AesCipher.decrypt(AesCipher.YDWL_ENCODE_KEY, cipherText);
    }

    /**
     * 解密为字节，失败时返回 null
     */
    public static byte[] decryptToBytes(String cipherText) {
        String plainText = AesCipher.decrypt(AesCipher.YDWL_ENCODE_KEY, cipherText);
        return plainText.isEmpty() ? null : plainText.getBytes();
    }
}
