/* Plain stand-in for the AMap search services (answered by AMap's servers, not reachable here): the places found by a POI search. */
package com.amap.api.services.poisearch;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class PoiResult {
    private final ArrayList<PoiItem> pois;

    public PoiResult(List<PoiItem> pois) { this.pois = pois == null ? new ArrayList<>() : new ArrayList<>(pois); }

    public ArrayList<PoiItem> getPois() { return pois; }
}
