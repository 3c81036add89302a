/* Plain stand-in for the AMap SDK map (native map renderer, not runnable here): a latitude/longitude pair. */
package com.amap.api.maps.model;

public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
