/* Plain stand-in for the AMap location SDK (needs a device with GNSS/network location, not here): the location request settings (kept, unused). */
package com.amap.api.location;

public class AMapLocationClientOption {
    public enum AMapLocationMode { Hight_Accuracy }

    /**
     * The settings are dropped here; AMap's option keeps them for the location client.
     */
    public void setLocationMode(AMapLocationMode mode) { }
    public void setNeedAddress(boolean needAddress) { }
    public void setOnceLocation(boolean onceLocation) { }
}
