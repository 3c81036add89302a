/* Plain stand-in for the AMap SDK map (native map renderer, not runnable here): the camera state handed to camera listeners
 * (never called here). */
package com.amap.api.maps.model;

public final class CameraPosition {
    CameraPosition() { }
}
