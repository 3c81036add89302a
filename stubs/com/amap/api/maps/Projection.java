/* Plain stand-in for the AMap SDK map (native map renderer, not runnable here): without a renderer every screen point maps to
 * the camera target (the map's centre). */
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.LatLng;

public final class Projection {
    private final LatLng target;

    Projection(LatLng target) { this.target = target; }

    public LatLng fromScreenLocation(Point point) { return target; }
}
