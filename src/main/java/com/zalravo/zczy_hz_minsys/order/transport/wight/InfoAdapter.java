/*
 * Gives AMap markers a custom info window by inflating a layout for each marker asked for.
 * getInfoWindow returns a non-null view, so that view is used as the whole window.
 */
package com.zalravo.zczy_hz_minsys.order.transport.wight;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.sfh.lib.AppCacheManager;
import com.zalravo.zczy_hz_minsys.order.R;

public class InfoAdapter implements AMap.InfoWindowAdapter {

    @Override
    public View getInfoWindow(final Marker marker) {
        LatLng position = marker.getPosition();
        // Inflated from the application context with no root on every call, so each marker gets
        // its own new view.
        View view = LayoutInflater.from(AppCacheManager.getApplication()).inflate(R.layout.order_customer_waybill_item, null, false);
        TextView flagTv = view.findViewById(R.id.tv_flag);
        TextView locationTv = view.findViewById(R.id.tv_address);
        return view;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }
}
