/* Plain stand-in for the AMap SDK map (native map renderer, not runnable here): an area outline with its colours (not drawn). */
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class PolygonOptions {
    private final List<LatLng> points = new ArrayList<>();

    public PolygonOptions addAll(Iterable<LatLng> latLngs) {
        for (LatLng p : latLngs) points.add(p);
        return this;
    }

    public PolygonOptions fillColor(int color) { return this; }
    public PolygonOptions strokeColor(int color) { return this; }
    public PolygonOptions strokeWidth(float width) { return this; }
}
