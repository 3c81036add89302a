/*
 * Encrypts a UTF-8 string with a key taken from the secret and returns single-line Base64 text, or
 * an empty string if anything fails.
 */
package com.zalravo.lib_zstatistics.sdk.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 加密(AES/ECB/PKCS5Padding，结果Base64)；密钥长度不是16/24/32字节时取其MD5作为密钥
 */
public class AESUtils {

    public static String encrypt(String secret, String content) {
        try {
            byte[] key = secret.getBytes(StandardCharsets.UTF_8);
            // AES accepts only 128, 192 or 256-bit keys; any other length is hashed to a 16-byte
            // MD5 digest, so a 10-byte secret, for example, becomes a 128-bit key.
            if (key.length != 16 && key.length != 24 && key.length != 32) {
                key = MessageDigest.getInstance("MD5").digest(key);
            }
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
            byte[] data = cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));
            // NO_WRAP keeps the output on one line with no line breaks.
            return Base64.encodeToString(data, Base64.NO_WRAP);
        } catch (Exception e) {
            LogUtil.e(AESUtils.class.getSimpleName(), "加密异常:" + e);
            return "";
        }
    }
}
