/* Stand-in for com.horizon.did.DeviceId (device-id library, not served): stable device identifiers.
 * getAndroidID: Settings.Secure.ANDROID_ID, else a UUID made once and kept in SharedPreferences. */
package com.horizon.did;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.UUID;

public class DeviceId {

    @SuppressLint("HardwareIds")
    public static String getAndroidID(Context context) {
        if (context == null) return "";
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) return id;
        SharedPreferences sp = context.getSharedPreferences("horizon_did", Context.MODE_PRIVATE);
        id = sp.getString("uuid", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("uuid", id).apply();
        }
        return id;
    }

    @SuppressLint("HardwareIds")
    @SuppressWarnings("deprecation")
    public static String getSerialNo() {
        return Build.SERIAL == null ? "unknown" : Build.SERIAL;
    }

    /** the wlan0 hardware address; "02:00:00:00:00:00" (what Android reports to apps) when it can't be read */
    public static String getMacAddress() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!"wlan0".equalsIgnoreCase(ni.getName())) continue;
                byte[] mac = ni.getHardwareAddress();
                if (mac == null || mac.length == 0) break;
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02x", b));
                return sb.toString();
            }
        } catch (Exception ignored) {
        }
        return "02:00:00:00:00:00";
    }

    /** 64-bit FNV-1a of the parts, shared by PhysicsInfo and DarkPhysicsInfo */
    static long hash(Object... parts) {
        long h = 0xcbf29ce484222325L;
        for (Object part : parts) {
            for (byte b : String.valueOf(part).getBytes(java.nio.charset.StandardCharsets.UTF_8)) {
                h ^= (b & 0xff);
                h *= 0x100000001b3L;
            }
            h ^= 0x1f;
        }
        return h;
    }
}
