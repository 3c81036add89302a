/* Plain stand-in for the AMap search services (answered by AMap's servers, not reachable here): an address to turn into coordinates. */
package com.amap.api.services.geocoder;

public class GeocodeQuery {
    private final String locationName;
    private final String city;

    public GeocodeQuery(String locationName, String city) {
        this.locationName = locationName;
        this.city = city;
    }
}
