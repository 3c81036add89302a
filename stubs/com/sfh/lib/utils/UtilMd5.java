/* Stand-in for com.sfh.lib.utils.UtilMd5 (com.sfh.lib MVVM/HTTP framework, not served). */
/*
 * MD5 as 32 lower-case hex digits.
 */
package com.sfh.lib.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public class UtilMd5 {

    public static String mmd5(String text) {
        try {
            byte[] b = MessageDigest.getInstance("MD5").digest(String.valueOf(text).getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder(32);
            for (byte x : b) {
                sb.append(String.format("%02x", x & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
