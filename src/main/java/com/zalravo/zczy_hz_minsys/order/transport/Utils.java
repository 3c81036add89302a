/*
 * Helpers that start turn-by-turn routing in an installed third-party map app, or show a toast
 * asking the user to install it. Each open method checks whether the app's package is installed,
 * then builds that app's route URI from the coordinate strings and names it is given. It fires a
 * VIEW intent pinned to that package. convertToLatLng copies a search-API point into the map-API
 * LatLng type.
 */
package com.zalravo.zczy_hz_minsys.order.transport;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.zalravo.comm.utils.MapUtils;


public class Utils {
    //高德地图包名
    public static final String PN_GAODE_MAP = "com.autonavi.minimap";
    //百度地图包名
    public static final String PN_BAIDU_MAP = "com.baidu.BaiduMap";


    //坐标转换
    public static LatLng convertToLatLng(LatLonPoint latLonPoint) {
        // Only latitude and longitude are carried over.
        return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
    }

    /**
     * 调起高德地图导航功能，未安装高德地图时提示下载
     */
    public static void openGaoDeNavi(Context context,String sla,String slo,String sName,String da, String dlo,String dName) {
            // Coordinates are appended as the given strings, with no parsing or validation.
            boolean isInstall = MapUtils.isInstallByread(context, PN_GAODE_MAP);
            if (isInstall) {
                StringBuilder builder = new StringBuilder();
                builder.append("amapuri://route/plan");
                //应用程序名称
                builder.append("?sourceApplication=");
                builder.append("maxuslife");
                //起点
                if (!TextUtils.isEmpty(sla) && !TextUtils.equals("0",sla)) {
                    builder.append("&sname=");
                    builder.append(TextUtils.isEmpty(sName)?"起始地":sName);
                    builder.append("&slat=");
                    builder.append(sla);
                    builder.append("&slon=");
                    builder.append(slo);
                }
                builder.append("&dlat=");
                builder.append(da);
                builder.append("&dlon=");
                builder.append(dlo);
                builder.append("&dname=");
                // An empty destination name falls back to a fixed default label, and so does an
                // empty start name above.
                builder.append(TextUtils.isEmpty(dName)?"目的地":dName);
                builder.append("&dev=");
                builder.append(0);
                builder.append("&t=");
                builder.append(0);
                Intent intent = new Intent("android.intent.action.VIEW");
                // Pinning the package makes the URI open in the map app whose install state was
                // just checked.
                intent.setPackage("com.autonavi.minimap");
                intent.setData(Uri.parse(builder.toString()));
                context.startActivity(intent);

            } else {
                Toast.makeText(context, "没有安装高德地图客户端，请先下载该地图应用", Toast.LENGTH_SHORT).show();
            }
    }

    /**
     * 调起百度地图导航功能，未安装百度地图时提示下载
     */
    public static void openBaiDuNavi(Context context,String sla,String slo,String sName,String da, String dlo,String dName) {

        boolean isInstall = MapUtils.isInstallByread(context, PN_BAIDU_MAP);
        if (isInstall) {

            String url = "baidumap://map/direction?mode=driving&";
            StringBuilder builder = new StringBuilder();
            builder.append(url);
            //起点
            if (!TextUtils.isEmpty(sla) && !TextUtils.equals("0",sla)) {
                builder.append("origin=latlng:");
                builder.append(sla);
                builder.append(",");
                builder.append(slo);
                builder.append("|name:");
                builder.append(TextUtils.isEmpty(sName)?"起始地":sName);
            }
            builder.append("&destination=latlng:");
            builder.append(da);
            builder.append(",");
            builder.append(dlo);
            builder.append("|name:");
            builder.append(TextUtils.isEmpty(dName)?"目的地":dName);
            url = builder.toString();
            Intent intent = new Intent("android.intent.action.VIEW");
            // Uses the same package constant that the install check used.
            intent.setPackage(PN_BAIDU_MAP);
            intent.setData(Uri.parse(url));
            context.startActivity(intent);

        } else {
            Toast.makeText(context, "没有安装百度地图客户端，请先下载该地图应用", Toast.LENGTH_SHORT).show();
        }
    }

}
