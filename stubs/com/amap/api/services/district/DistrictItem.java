/* Plain stand-in for the AMap search services (answered by AMap's servers, not reachable here): one district: code, centre, boundary lines
 * ("lng,lat;lng,lat;..."). */
package com.amap.api.services.district;

import com.amap.api.services.core.LatLonPoint;

public class DistrictItem {
    private final String adcode;
    private final LatLonPoint center;
    private final String[] boundary;

    public DistrictItem(String adcode, LatLonPoint center, String[] boundary) {
        this.adcode = adcode;
        this.center = center;
        this.boundary = boundary;
    }

    public String getAdcode() { return adcode; }
    public LatLonPoint getCenter() { return center; }
    public String[] districtBoundary() { return boundary; }
}
