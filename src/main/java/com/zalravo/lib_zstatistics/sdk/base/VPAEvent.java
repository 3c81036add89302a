/*
 * Event whose only subscriber is SDKCenter, which calls putProperty on the executor thread and
 * sends the returned map as JSON to the service. getCommonProperty builds the shared device, user,
 * location and time fields from the current config. Build makes an ad hoc subclass that merges its
 * own key-value pairs over those fields.
 */
package com.zalravo.lib_zstatistics.sdk.base;

import android.text.TextUtils;

import com.zalravo.lib_zstatistics.sdk.ZczyConfig;
import com.zalravo.lib_zstatistics.sdk.center.SDKCenter;
import com.zalravo.lib_zstatistics.sdk.utils.AESUtils;
import com.zalravo.lib_zstatistics.sdk.utils.PackageUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

public abstract class VPAEvent extends Event {
    /**
     * Epoch milliseconds fixed at construction; createTime is formatted from it, so it records
     * when the event was made, not when it was delivered.
     */
    protected long time;

    public VPAEvent(long time) {
        this.time = time;
    }

    public VPAEvent() {
        this.time = System.currentTimeMillis();
    }


    /**
     * Before SDK init, getConfig returns a fresh default config, so these fields then come from an
     * empty ZczyConfig.
     */
    protected Map<String, Object> getCommonProperty() {
        Map<String, Object> property = new LinkedHashMap<>();

        ZczyConfig config = SDKCenter.getInstance().getConfig();

        property.put("source", "2");
        property.put("appName", config.getProjectName());
        property.put("deviceId", config.getDeviceId());
        property.put("userId", config.getUserId());

        property.put("province", config.getProvince());
        property.put("city", config.getCity());
        property.put("appVersion", PackageUtils.getPackageVersionName(SDKCenter.getInstance().getContext()));

        property.put("mobileType", android.os.Build.BRAND + " " + android.os.Build.MODEL);
        property.put("systemVersion", android.os.Build.VERSION.RELEASE);


        // Formats in the default time zone; a new formatter per call avoids sharing one
        // SimpleDateFormat across threads.
        property.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time)));
        // The account is sent only AES-encrypted with the app secret; a null or empty account
        // becomes an empty string.
        property.put("account", TextUtils.isEmpty(config.getAccount()) ? "" : AESUtils.encrypt(config.getAppSecret(), config.getAccount()));

        return property;
    }

    @Override
    protected void addSubscriber(LinkedList<Subscriber> list) {
        list.add(SDKCenter.getInstance());
    }


    public long getTime() {
        return time;
    }

    /**
     * @Description: 添加属性集合，外部实现方式，在线程中执行
     */
    public abstract Map<String, Object> putProperty();

    public static class Build {
        /**
         * Null until the first put; LinkedHashMap keeps insertion order.
         */
        Map<String, Object> params;

        public Build put(String key, Object value) {
            if (params == null) {
                params = new LinkedHashMap<>();
            }
            params.put(key, value);
            return this;
        }

        public VPAEvent build() {
            VPAEvent vpaEvent = new VPAEvent(System.currentTimeMillis()) {
                @Override
                public Map<String, Object> putProperty() {
                    Map<String, Object> data = getCommonProperty();
                    if (params != null) {
                        // putAll lets a custom pair replace a common field with the same key; for
                        // example, put("city", x) overrides the config city.
                        data.putAll(params);
                    }
                    return data;
                }
            };
            return vpaEvent;
        }
    }
}
