/* Plain stand-in for the AMap SDK map (native map renderer, not runnable here): a marker that is never drawn. */
package com.amap.api.maps.model;

public final class Marker {
    private final LatLng position;

    public Marker(LatLng position) { this.position = position; }

    public LatLng getPosition() { return position; }
    /**
     * Both do nothing here; AMap shows the info window and takes the marker off the map.
     */
    public void showInfoWindow() { }
    public void remove() { }
}
