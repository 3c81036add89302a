/* Plain stand-in for the AMap location SDK (needs a device with GNSS/network location, not here): startLocation() answers once, later on the
 * main thread, with a failed AMapLocation, so the callers' "location failed" path runs (and their loading ends). */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private AMapLocationListener listener;
    private boolean started;

    public AMapLocationClient(Context context) { }

    public void setLocationOption(AMapLocationClientOption option) { }

    public void setLocationListener(AMapLocationListener listener) { this.listener = listener; }

    public void startLocation() {
        started = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (started && listener != null) {
                started = false;
                listener.onLocationChanged(new AMapLocation(AMapLocation.ERROR_CODE_NO_DEVICE, "no location device (stand-in)"));
            }
        });
    }

    public void stopLocation() { started = false; }
}
