/* Plain stand-in for the AMap SDK map (native map renderer, not runnable here): icons come from a view, a resource or a bitmap;
 * none is rasterised here. */
package com.amap.api.maps.model;

import android.graphics.Bitmap;
import android.view.View;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() { }

    public static BitmapDescriptor fromView(View view) { return new BitmapDescriptor(); }
    public static BitmapDescriptor fromResource(int resId) { return new BitmapDescriptor(); }
    public static BitmapDescriptor fromBitmap(Bitmap bitmap) { return new BitmapDescriptor(); }
}
