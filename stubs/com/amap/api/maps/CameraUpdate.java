/* Plain stand-in for the AMap SDK map (native map renderer, not runnable here): a camera move: a new target and/or zoom. */
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public final class CameraUpdate {
    private final LatLng target;
    private final Float zoom;

    CameraUpdate(LatLng target, Float zoom) { this.target = target; this.zoom = zoom; }

    void applyTo(AMap map) {
        if (target != null) map.target = target;
        if (zoom != null) map.zoom = zoom;
    }
}
