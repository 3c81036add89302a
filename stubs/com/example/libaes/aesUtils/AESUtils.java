/* Stand-in for com.example.libaes.aesUtils.AESUtils (libaes, not served): real AES decryption of the server's encrypted
 * response text. Scheme: Base64 cipher text, AES/ECB/PKCS5Padding, key = the key string's UTF-8 bytes, zero-padded
 * (or cut) to 16/24/32 bytes. Text that is not such cipher text (e.g. a plain JSON answer) is returned unchanged. */
package com.example.libaes.aesUtils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AESUtils {

    public static String decrypt(String content, String key) {
        if (content == null || content.isEmpty() || key == null) return content;
        try {
            byte[] raw = key.getBytes(StandardCharsets.UTF_8);
            int size = raw.length <= 16 ? 16 : raw.length <= 24 ? 24 : 32;
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOf(raw, size), "AES"));
            byte[] plain = cipher.doFinal(Base64.decode(content.trim(), Base64.DEFAULT));
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return content;
        }
    }
}
