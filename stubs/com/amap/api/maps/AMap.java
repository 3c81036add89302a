/* Plain stand-in for the AMap SDK map (native map renderer, not runnable here): draws nothing; it only remembers the camera
 * target so that getProjection() can answer with it. Listeners are kept but never called (nobody drags a map here). */
package com.amap.api.maps;

import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolygonOptions;

public class AMap {
    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);
        View getInfoContents(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
        void onCameraChangeFinish(CameraPosition position);
    }

    LatLng target = new LatLng(0, 0);
    float zoom = 10f;

    public Marker addMarker(MarkerOptions options) { return new Marker(options.getPosition()); }
    public void addPolygon(PolygonOptions options) { }
    public void moveCamera(CameraUpdate update) { update.applyTo(this); }
    public void animateCamera(CameraUpdate update) { update.applyTo(this); }
    public float getMaxZoomLevel() { return 20f; }
    public Projection getProjection() { return new Projection(target); }
    public void setOnCameraChangeListener(OnCameraChangeListener listener) { }
}
