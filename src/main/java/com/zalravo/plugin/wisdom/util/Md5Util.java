/*
 * Hashes a string with MD5 over its UTF-8 bytes and returns the digest as lowercase hex, two
 * digits per byte.
 */
package com.zalravo.plugin.wisdom.util;

import java.security.MessageDigest;

/**
 * MD5 工具(资金密码、签名)
 */
public class Md5Util {

    /**
     * 32位小写 MD5
     */
    public static String mmd5(String content) {
        // A null input is hashed as if it were an empty string.
        if (content == null) {
            content = "";
        }
        try {
            byte[] bytes = MessageDigest.getInstance("MD5").digest(content.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // The 0xff mask stops negative bytes from sign-extending, so each byte gives
                // exactly two hex digits. For example, byte -1 becomes "ff".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Any failure returns an empty string instead of throwing, so callers must treat "" as
            // failure.
            return "";
        }
    }
}
