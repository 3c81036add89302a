/* Plain stand-in for the AMap search services (answered by AMap's servers, not reachable here): the answer of a reverse geocode search. */
package com.amap.api.services.geocoder;

public class RegeocodeResult {
    private final RegeocodeAddress regeocodeAddress;

    public RegeocodeResult(RegeocodeAddress regeocodeAddress) { this.regeocodeAddress = regeocodeAddress; }

    public RegeocodeAddress getRegeocodeAddress() { return regeocodeAddress; }
}
