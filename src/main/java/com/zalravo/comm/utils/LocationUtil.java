/*
 * Location helpers around the AMap client and system settings. One call builds, configures and
 * starts a single high-accuracy location request with address lookup. Another reports whether the
 * GPS provider is on. Two more open the location settings or app-details settings screens, logging
 * a failure rather than throwing it.
 */
package com.zalravo.comm.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.sfh.lib.utils.UtilLog;

public class LocationUtil {

    public static AMapLocationClient getSingleLocationClient(Context context, AMapLocationListener locationListener) {
        // A null context returns null without starting anything; otherwise the client is built on
        // the application context.
        if (context == null) {
            return null;
        }
        AMapLocationClient mLocationClient =  new AMapLocationClient(context.getApplicationContext());
        // 设置单次定位的参数
        AMapLocationClientOption mLocationOption = getEinmalConfig();
        // The request starts right away; the fix arrives through the listener, and the caller
        // keeps the returned client.
        mLocationClient.setLocationOption(mLocationOption);
        // 异步获取定位结果
        mLocationClient.setLocationListener(locationListener);
        // 启动定位
        mLocationClient.startLocation();
        return mLocationClient;
    }



    /**
     * 获取地点定位的初始化参数
     */
    public static AMapLocationClientOption getEinmalConfig() {
        // 初始化定位参数
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        // 设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 返回地址信息
        mLocationOption.setNeedAddress(true);
        // 设置单次定位
        mLocationOption.setOnceLocation(true);
        // With once-location set, the client reports a single fix rather than continuous updates.
        return mLocationOption;
    }


    /**
     * 检测GPS是否打开
     */
    public static final boolean isOpenGPS(Context context) {
        boolean open;
        try {
            LocationManager locationManager = ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
            open = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception e) {
            // Any exception, including a missing location service, reports GPS as off.
            open = false;
        }
        return open;
    }

    /**
     * 跳转GPS设置界面
     */
    public static final void openGPS(Activity context) {
        try {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            // Request code 10000 is the value the caller's onActivityResult will see on return.
            context.startActivityForResult(intent, 10000);
        } catch (Exception e) {
            UtilLog.d(LocationUtil.class, "openSetGPS" + e);
        }
    }


    /**
     * 跳转权限设置界面
     */
    public static final void startAppSettings(Activity context) {
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The package: URI points the settings screen at this app's own details.
            intent.setData(Uri.parse("package:" + context.getApplication().getPackageName()));
            context.startActivity(intent);
        } catch (Exception e) {
            UtilLog.d(LocationUtil.class, "startAppSettings" + e);
        }
    }


}
