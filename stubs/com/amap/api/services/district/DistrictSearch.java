/* Plain stand-in for the AMap search services (answered by AMap's servers, not reachable here): a district search answers once, later on the
 * main thread, with an empty DistrictResult, so the callers' "not found" path runs. */
package com.amap.api.services.district;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class DistrictSearch {
    public interface OnDistrictSearchListener {
        void onDistrictSearched(DistrictResult result);
    }

    private DistrictSearchQuery query;
    private OnDistrictSearchListener listener;

    public DistrictSearch(Context context) { }

    public DistrictSearchQuery getQuery() { return query; }
    public void setQuery(DistrictSearchQuery query) { this.query = query; }

    public void setOnDistrictSearchListener(OnDistrictSearchListener listener) { this.listener = listener; }

    /**
     * The query is never read here; AMap sends it to its district service.
     */
    public void searchDistrictAsyn() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onDistrictSearched(new DistrictResult(null));
        });
    }
}
