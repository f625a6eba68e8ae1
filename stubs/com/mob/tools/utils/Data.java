/*
 * Stand-in for the Mob SDK's Data (com.mob.tools.utils), which no package registry serves:
 * AES-128 encryption (ECB, PKCS5 padding) with a 16-byte key.
 */
package com.mob.tools.utils;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Data {

    public static byte[] AES128Encode(byte[] key, byte[] data) throws Throwable {
        byte[] k = new byte[16];
        System.arraycopy(key, 0, k, 0, Math.min(16, key.length));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(k, "AES"));
        return cipher.doFinal(data);
    }
}
