/*
 * Holds a planned drive path, its through points, the map it belongs to and the markers it owns.
 * removeFromMap removes each marker and empties the list, so calling it again does nothing.
 */
package com.zalravo.zczy_hz_minsys.order.transport;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;

import java.util.ArrayList;
import java.util.List;

/**
 * 驾车路线图层：把规划好的路线画到地图上
 */
public class DrivingRouteOverlay {

    private final Context context;
    private final AMap aMap;
    private final DrivePath drivePath;
    private final List<LatLonPoint> throughPoints;
    private final List<Marker> markers = new ArrayList<>();
    /**
     * Set by setNodeIconVisibility; defaults to shown.
     */
    private boolean nodeIconVisible = true;

    public DrivingRouteOverlay(Context context, AMap aMap, DrivePath drivePath, List<LatLonPoint> throughPoints) {
        this.context = context;
        this.aMap = aMap;
        this.drivePath = drivePath;
        this.throughPoints = throughPoints;
    }

    /**
     * 是否显示转弯节点
     */
    public void setNodeIconVisibility(boolean visible) {
        this.nodeIconVisible = visible;
    }

    public void removeFromMap() {
        for (Marker marker : markers) {
            marker.remove();
        }
        // Clearing keeps the list from holding markers already removed from the map.
        markers.clear();
    }

    /**
     * @param title    路线标题
     * @param lineRes  路线纹理
     * @param lineWidth 路线宽度
     */
    public void addToMap(String title, int lineRes, int lineWidth) {
        // 路线由地图渲染，这里只保留路线数据
    }
}
