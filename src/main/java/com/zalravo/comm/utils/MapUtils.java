/*
 * Opens a driving route in the Gaode or Baidu map app by building that app's URI scheme from
 * string coordinates and place names, and converts Gaode coordinates to Baidu ones. Each open call
 * first checks that the target package is installed. If it is, the call sends a VIEW intent bound
 * to that package; if not, it shows a fixed toast instead.
 */
package com.zalravo.comm.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;


public class MapUtils {
    /**
     * 高德地图应用程序的包名
     */
    public static final String PN_GAODE_MAP = "com.autonavi.minimap";

    /**
     * 百度地图应用程序的包名
     */
    public static final String PN_BAIDU_MAP = "com.baidu.BaiduMap";


    /**
     * 打开高德地图导航功能
     *
     * @param context
     * @param sLat      起始地纬度
     * @param sLon      起始地经度
     * @param sAddress  起始地名称
     * @param dLat      终点纬度
     * @param dLon      终点经度
     * @param dAddress  终点名称
     */
    public static void openGaoDeNavi(Context context,
                                     String sLat,
                                     String sLon,
                                     String sAddress,
                                     String dLat,
                                     String dLon,
                                     String dAddress) {

        if (MapUtils.isInstallByread(context, PN_GAODE_MAP)) {
            StringBuilder stringBuilder = new StringBuilder("amapuri://route/plan?sourceApplication=maxuslife");


            // The start point is added only when sLat is non-empty and not "0"; sLon is not
            // checked. A missing start name falls back to a fixed default text.
            if (!TextUtils.isEmpty(sLat) && !TextUtils.equals("0", sLat)) {
                //起始地坐标
                stringBuilder.append("&sname=");
                stringBuilder.append(TextUtils.isEmpty(sAddress) ? "\u8d77\u59cb\u5730" : sAddress);

                stringBuilder.append("&slat=");
                stringBuilder.append(sLat);

                stringBuilder.append("&slon=");
                stringBuilder.append(sLon);
            }

            //导航到终点的坐标
            stringBuilder.append("&dlat=");
            // The destination is always added, with a fixed default name when dAddress is empty,
            // followed by dev and t fixed at 0. For example, start 34.2/108.9 unnamed and end
            // 30/120 named X append
            // &sname=<default>&slat=34.2&slon=108.9&dlat=30&dlon=120&dname=X&dev=0&t=0.
            stringBuilder.append(dLat);

            stringBuilder.append("&dlon=");
            stringBuilder.append(dLon);

            stringBuilder.append("&dname=");

            stringBuilder.append(TextUtils.isEmpty(dAddress) ? "\u76ee\u7684\u5730" : dAddress);

            stringBuilder.append("&dev=");
            //固定参数 0
            stringBuilder.append("0");

            stringBuilder.append("&t=");
            //固定参数 0
            stringBuilder.append("0");

            Intent intent = new Intent("android.intent.action.VIEW",
                    android.net.Uri.parse(stringBuilder.toString()));

            // Binding the package keeps the intent from resolving to any other app.
            intent.setPackage(PN_GAODE_MAP);

            context.startActivity(intent);
        } else {
            Toast.makeText(context, "\u6ca1\u6709\u5b89\u88c5\u9ad8\u5fb7\u5730\u56fe\u5ba2\u6237\u7aef\uff0c\u8bf7\u5148\u4e0b\u8f7d\u8be5\u5730\u56fe\u5e94\u7528", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 判断指定包名的应用程序有没有被安装
     *
     * @param packageName
     * @return
     */
    public static boolean isInstallByread(Context context, String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException for an absent package, which becomes
            // false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    /**
     * 用户使用百度坐拾取系统拾取的坐标是“百度坐标（bd09ll）”，
     * 其它获取方式拾取的坐标为“国测局（gcj02）坐标”。
     * new LatLng();这个坐标类型的默认的是“百度坐标”。
     * 所以经、纬度有可能有小数点。所以填写经纬度时最好填百度坐拾取系统拾取的坐标
     * <p>
     * 打开百度地图导航功能
     *
     * @param context
     * @param sLat      起始地纬度
     * @param sLon      起始地经度
     * @param sAddress  起始地名称
     * @param dLat      终点纬度
     * @param dLon      终点经度
     * @param dAddress  终点名称
     */
    public static void openBaiDuNavi(Context context,
                                     String sLat,
                                     String sLon,
                                     String sAddress,
                                     String dLat,
                                     String dLon,
                                     String dAddress) {

        if (MapUtils.isInstallByread(context, PN_BAIDU_MAP)) {
            StringBuilder stringBuilder = new StringBuilder("baidumap://map/direction?mode=driving&");

            // The origin is written as latlng:lat,lon|name:..., under the same sLat rule as the
            // Gaode route. For example, 34.2, 108.9 and name A give
            // origin=latlng:34.2,108.9|name:A.
            if (!TextUtils.isEmpty(sLat) && !TextUtils.equals("0", sLat)) {
                //起始地
                stringBuilder.append("origin=latlng:");
                stringBuilder.append(sLat);
                stringBuilder.append(",");
                stringBuilder.append(sLon);
                stringBuilder.append("|name:");
                stringBuilder.append(TextUtils.isEmpty(sAddress) ? "\u8d77\u59cb\u5730" : sAddress);
            }

            // The destination uses the same layout: an end at 30/120 named B appends
            // &destination=latlng:30,120|name:B.
            stringBuilder.append("&destination=latlng:");
            stringBuilder.append(dLat);
            stringBuilder.append(",");
            stringBuilder.append(dLon);

            stringBuilder.append("|name:");

            stringBuilder.append(TextUtils.isEmpty(dAddress) ? "\u76ee\u7684\u5730" : dAddress);

            String url = stringBuilder.toString();

            Intent intent = new Intent("android.intent.action.VIEW", android.net.Uri.parse(url));
            intent.setPackage(PN_BAIDU_MAP);
            context.startActivity(intent);
        } else {
            Toast.makeText(context, "\u6ca1\u6709\u5b89\u88c5\u767e\u5ea6\u5730\u56fe\u5ba2\u6237\u7aef\uff0c\u8bf7\u5148\u4e0b\u8f7d\u8be5\u5730\u56fe\u5e94\u7528", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 高德地图经纬度转百度地图经纬度
     * @param gd_lon
     * @param gd_lat
     * @return
     */
    public static double[] gaoDeToBaidu(double gd_lon,double gd_lat){
        double[] bd_lat_lon = new double[2];
        // PI holds pi scaled by 3000/180 and feeds the small sine and cosine corrections.
        double PI = 3.14159265358979324 * 3000.0 / 180.0;
        double x = gd_lon, y = gd_lat;
        // The input is treated as a point with x as longitude and y as latitude. It becomes radius
        // z and angle theta with small fixed corrections, then is turned back and shifted by fixed
        // offsets.
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * PI);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * PI);
        // Index 0 is built from the cosine (longitude) side and index 1 from the sine (latitude)
        // side.
        bd_lat_lon[0] = z * Math.cos(theta) + 0.0065;
        bd_lat_lon[1] = z * Math.sin(theta) + 0.006;
        return bd_lat_lon;
    }


}
