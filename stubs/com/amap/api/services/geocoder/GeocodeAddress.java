/* Plain stand-in for the AMap search services (answered by AMap's servers, not reachable here): one address match of a geocode search. */
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class GeocodeAddress {
    private final String district;
    private final LatLonPoint latLonPoint;

    public GeocodeAddress(String district, LatLonPoint latLonPoint) {
        this.district = district;
        this.latLonPoint = latLonPoint;
    }

    public String getDistrict() { return district; }
    public LatLonPoint getLatLonPoint() { return latLonPoint; }
}
