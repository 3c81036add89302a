/* Plain stand-in for the AMap SDK map (native map renderer, not runnable here): a marker icon (nothing is rendered). */
package com.amap.api.maps.model;

public final class BitmapDescriptor {
    BitmapDescriptor() { }
}
