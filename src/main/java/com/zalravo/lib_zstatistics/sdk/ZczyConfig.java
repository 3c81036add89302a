/*
 * Parcelable holder for the statistics settings that ZStatistics fills and hands to OnInitEvent,
 * plus user and location fields with their own setters. Getters for userId, deviceId, province and
 * city turn null or empty into "", while the others return the stored value as is.
 */
package com.zalravo.lib_zstatistics.sdk;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.List;

/**
 * Config
 *
 */

public class ZczyConfig implements Parcelable {

    /**
     * Package-private fields, so same-package code can read and write them without the accessors.
     */
    String projectName;
    String packageName;
    boolean debugMode;
    String userId;
    String account;
    String deviceId;
    String province;
    String city;
    String url;
    String appSecret;
    String appId;

    /**
     * 17000, the same default as ZStatistics.Build; startWithConfig always overwrites it.
     */
    long delayedTime = 17 * 1000;

    List<String> filterClass;

    /**
     * Reads in exactly the order writeToParcel writes: account comes last although declared after
     * userId, and mainClassName just before it. Any new field must be added at the same spot in
     * both methods, or every later field is misread.
     */
    protected ZczyConfig(Parcel in) {
        projectName = in.readString();
        packageName = in.readString();
        // debugMode travels as one byte, 1 for true and 0 for false; any non-zero byte reads back
        // as true.
        debugMode = in.readByte() != 0;
        userId = in.readString();
        deviceId = in.readString();
        province = in.readString();
        city = in.readString();
        url = in.readString();
        appSecret = in.readString();
        appId = in.readString();
        delayedTime = in.readLong();
        // A null list written by writeStringList reads back as null rather than an empty list.
        filterClass = in.createStringArrayList();
        mainClassName = in.readString();
        account = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(projectName);
        dest.writeString(packageName);
        dest.writeByte((byte) (debugMode ? 1 : 0));
        dest.writeString(userId);
        dest.writeString(deviceId);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(url);
        dest.writeString(appSecret);
        dest.writeString(appId);
        dest.writeLong(delayedTime);
        dest.writeStringList(filterClass);
        dest.writeString(mainClassName);
        dest.writeString(account);
    }

    @Override
    public int describeContents() {
        // 0: nothing here holds a file descriptor.
        return 0;
    }

    /**
     * Required by Parcelable for rebuilding instances and arrays from a Parcel.
     */
    public static final Creator<ZczyConfig> CREATOR = new Creator<ZczyConfig>() {
        @Override
        public ZczyConfig createFromParcel(Parcel in) {
            return new ZczyConfig(in);
        }

        @Override
        public ZczyConfig[] newArray(int size) {
            return new ZczyConfig[size];
        }
    };

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getProjectName() {
        return projectName;
    }

    /**
     * Only this setter and setDebugMode return this for chaining; the other setters return
     * nothing.
     */
    public ZczyConfig setPackageName(String packageName) {
        this.packageName = packageName;
        return this;
    }

    public ZczyConfig setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
        return this;
    }

    /**
     * Sets both fields together; setAccount changes the account alone.
     */
    public void setUserId(String userId, String account) {
        this.userId = userId;
        this.account = account;
    }

    public String getUserId() {
        return TextUtils.isEmpty(userId) ? "" : userId;
    }

    public String getPackageName() {
        return packageName;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getProvince() {
        return TextUtils.isEmpty(province) ? "" : province;
    }

    public String getDeviceId() {
        return TextUtils.isEmpty(deviceId) ? "" : deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCity() {
        return TextUtils.isEmpty(city) ? "" : city;
    }

    public ZczyConfig() {
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setDelayedTime(long delayedTime) {
        this.delayedTime = delayedTime;
    }

    public long getDelayedTime() {
        return delayedTime;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public String getUrl() {
        return url;
    }

    public List<String> getFilterClass() {
        return filterClass;
    }

    public void setFilterClass(List<String> filterClass) {
        this.filterClass = filterClass;
    }

    /**
     * Exact string match against the stored names, which ZStatistics.Build fills with full class
     * names; a null or empty list always gives false.
     */
    public boolean isContains(String className) {
        if (filterClass == null || filterClass.isEmpty()) return false;
        return filterClass.contains(className);
    }

    /**
     * Declared here but parcelled right before account.
     */
    String mainClassName;

    public void setMainClassName(String mainClassName) {
        this.mainClassName = mainClassName;
    }

    public String getMainClassName() {
        return mainClassName;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }
}
