/*
 * Builds a device string by MD5-hashing ANDROID_ID together with the brand, model, board and
 * device names, returning an empty string on failure.
 */
package com.zalravo.lib_zstatistics.sdk.utils.device;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class DeviceUtils {

    /**
     * 设备标识：ANDROID_ID 与机型信息的 MD5(32位小写)，取不到返回空串
     */
    public static String getDeviceM2(Context context) {
        try {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // A null ANDROID_ID is concatenated as the text "null", so hashing still succeeds.
            String raw = androidId + Build.BRAND + Build.MODEL + Build.BOARD + Build.DEVICE;
            byte[] digest = MessageDigest.getInstance("MD5").digest(raw.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff maps the signed byte to 0..255 so %02x prints two hex digits, for
                // example -1 becomes "ff"; 16 bytes give 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
