/*
 * Process-wide singleton that reports a device location to a callback once per refreshLocation
 * call. It first asks each enabled provider for a cached last-known fix and reports the first one
 * found. Only when no cached fix exists does it request a single network fix, which is delivered
 * later on the main thread. It returns without calling back when neither location permission is
 * granted, the location service is missing, or the network provider is off. getAddress separately
 * turns coordinates into an address.
 */
package com.zalravo.lib_zstatistics.sdk.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.List;
import java.util.Locale;

/**
 * 系统定位：取最近一次位置，没有则请求一次网络定位(无定位权限时不定位)
 */
public class LocationUtil {

    public interface OnLocationListener {
        void onLocation(Location location, String provider);
    }

    /**
     * volatile for the double-checked creation in getInstance; only the first caller's context is
     * used, and only its application context is kept.
     */
    private static volatile LocationUtil sInstance;
    private final Context context;

    private LocationUtil(Context context) {
        this.context = context.getApplicationContext();
    }

    public static LocationUtil getInstance(Context context) {
        if (sInstance == null) {
            synchronized (LocationUtil.class) {
                if (sInstance == null) {
                    sInstance = new LocationUtil(context);
                }
            }
        }
        return sInstance;
    }

    @SuppressLint("MissingPermission")
    public void refreshLocation(final OnLocationListener listener) {
        // Initialises PermissionUtil here because its check returns false while no context is set.
        PermissionUtil.init(context);
        if (!PermissionUtil.has(Manifest.permission.ACCESS_COARSE_LOCATION) && !PermissionUtil.has(Manifest.permission.ACCESS_FINE_LOCATION)) {
            return;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return;
        }
        try {
            // The first non-null cached fix wins, whatever its age or accuracy; the order follows
            // LocationManager's provider list.
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null) {
                    listener.onLocation(location, provider);
                    return;
                }
            }
            // Reached only when there is no cached fix; if the network provider is disabled, the
            // listener is never called.
            if (manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                // Delivered on the main looper, so the listener can run after refreshLocation has
                // returned.
                manager.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, new LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        listener.onLocation(location, LocationManager.NETWORK_PROVIDER);
                    }

                    @Override
                    public void onStatusChanged(String provider, int status, Bundle extras) {
                    }

                    @Override
                    public void onProviderEnabled(String provider) {
                    }

                    @Override
                    public void onProviderDisabled(String provider) {
                    }
                }, Looper.getMainLooper());
            }
        } catch (Exception e) {
            // A SecurityException or any other failure is only logged; the listener is not told.
            LogUtil.e(LocationUtil.class.getSimpleName(), e.getLocalizedMessage());
        }
    }

    /**
     * 经纬度反查地址(省、市)，失败返回null
     */
    public Address getAddress(Context context, double latitude, double longitude) {
        // Geocoder needs a platform backend; without one, no lookup is attempted.
        if (!Geocoder.isPresent()) {
            return null;
        }
        try {
            // Locale.CHINA sets the language of the address text, and a maximum of 1 keeps only
            // the first match; the lookup can block, so callers should keep it off the main
            // thread.
            List<Address> list = new Geocoder(context, Locale.CHINA).getFromLocation(latitude, longitude, 1);
            return list == null || list.isEmpty() ? null : list.get(0);
        } catch (Exception e) {
            LogUtil.e(LocationUtil.class.getSimpleName(), e.getLocalizedMessage());
            return null;
        }
    }
}
