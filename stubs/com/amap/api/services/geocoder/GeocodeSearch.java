/* Plain stand-in for the AMap search services (answered by AMap's servers, not reachable here): every search answers once, later on the main
 * thread, with an empty result and CODE_AMAP_SERVICE_UNAVAILABLE, so the callers' "not found" path runs. */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;

public class GeocodeSearch {
    public static final String AMAP = "amap";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);
        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) { }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) { this.listener = listener; }

    /**
     * The query is ignored here; AMap sends it to its geocoding service and answers with the
     * matches.
     */
    public void getFromLocationNameAsyn(GeocodeQuery query) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onGeocodeSearched(new GeocodeResult(null), AMapException.CODE_AMAP_SERVICE_UNAVAILABLE);
        });
    }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onRegeocodeSearched(new RegeocodeResult(null), AMapException.CODE_AMAP_SERVICE_UNAVAILABLE);
        });
    }
}
