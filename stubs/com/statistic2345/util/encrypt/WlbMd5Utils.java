/*
 * Stand-in for the 2345 statistics SDK's WlbMd5Utils (com.statistic2345.util.encrypt), which no
 * package registry serves: the lower-case hex MD5 of a string's UTF-8 bytes.
 */
package com.statistic2345.util.encrypt;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class WlbMd5Utils {

    public static String md5String(String text) {
        if (text == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
