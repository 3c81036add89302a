/* Plain stand-in for the AMap search services (answered by AMap's servers, not reachable here): the address found for coordinates. */
package com.amap.api.services.geocoder;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class RegeocodeAddress {
    private final String formatAddress;
    private final List<PoiItem> pois;

    public RegeocodeAddress(String formatAddress, List<PoiItem> pois) {
        this.formatAddress = formatAddress;
        this.pois = pois == null ? new ArrayList<>() : pois;
    }

    public String getFormatAddress() { return formatAddress; }
    public List<PoiItem> getPois() { return pois; }
}
