/* Plain stand-in for the AMap search services (answered by AMap's servers, not reachable here): the matches of a geocode search. */
package com.amap.api.services.geocoder;

import java.util.ArrayList;
import java.util.List;

public class GeocodeResult {
    private final List<GeocodeAddress> geocodeAddressList;

    public GeocodeResult(List<GeocodeAddress> geocodeAddressList) {
        this.geocodeAddressList = geocodeAddressList == null ? new ArrayList<>() : geocodeAddressList;
    }

    public List<GeocodeAddress> getGeocodeAddressList() { return geocodeAddressList; }
}
