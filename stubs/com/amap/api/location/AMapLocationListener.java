/* Plain stand-in for the AMap location SDK (needs a device with GNSS/network location, not here): receives the location result. */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
