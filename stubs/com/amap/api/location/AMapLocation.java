/* Plain stand-in for the AMap location SDK (needs a device with GNSS/network location, not here): a location result. Here every result is a
 * failure (errorCode != 0) with empty place names. */
package com.amap.api.location;

public class AMapLocation {
    /** errorCode of the stand-in's answer: no location source on this machine. */
    public static final int ERROR_CODE_NO_DEVICE = 99;

    private final int errorCode;
    private final String errorInfo;

    public AMapLocation(int errorCode, String errorInfo) {
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    public int getErrorCode() { return errorCode; }
    public String getErrorInfo() { return errorInfo; }
    /**
     * Always empty in this stub, even with errorCode 0; AMap fills the place names for a located
     * result with an address.
     */
    public String getProvince() { return ""; }
    public String getCity() { return ""; }
    public String getDistrict() { return ""; }
    public String getAdCode() { return ""; }
}
