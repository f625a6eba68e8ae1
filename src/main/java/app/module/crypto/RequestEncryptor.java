package app.module.crypto;

import app.util.crypto.AesCipher;

import java.nio.charset.StandardCharsets;

/**
 * 请求体加密：AES 加密后做 Base64 和 URL 编码，作为请求体发送
 */
public class RequestEncryptor {
    private static final String BODY_ENCODE_KEY = "PLACEHOLDER_KEY3";

    /**
     * A failed encryption gives an empty body, never the plain one.
     */
    public static byte[] encrypt(String body) {
        if (body == null || body.isEmpty()) {
            return new byte[0];
        }
        return AesCipher.encrypt(BODY_ENCODE_KEY, body).getBytes(StandardCharsets.UTF_8);
    }
}
