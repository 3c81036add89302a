/*
 * Holds the server's version-update data, which Gson fills from the response. ReqVersion then adds
 * the local fields auth, fileName and loanUpdate. toJson and toJsonObject convert it to a String
 * and back, so it can travel in an Intent extra to APKLoadService.
 */
package com.zalravo.apk;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.zalravo.comm.http.entity.ResultData;

/**
 * 版本升级数据
 */
public class EVersion extends ResultData {

    String auth;
    /**
     * 下载保存apk文件名
     */
    String fileName;
    /**
     * 版本名称
     */
    String versionName;
    /**
     * 更新内容提醒
     */
    String updateInformation;
    /**
     * 文件下载地址
     */
    String versionPath;
    /**
     * 版本号
     */
    String versionNum;
    /**
     * 强制更新
     */
    String v3forcedUpdate;
    /**
     * 是否需要更新
     */
    boolean loanUpdate;

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public String getAuth() {
        return auth;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getVersionName() {
        return versionName;
    }

    /**
     * 是否需要更新
     */
    public boolean isLoanUpdate() {
        return loanUpdate;
    }

    public void setLoanUpdate(boolean loanUpdate) {
        this.loanUpdate = loanUpdate;
    }

    public String getVersionNum() {
        return versionNum;
    }

    public String getVersionPath() {
        return versionPath;
    }

    public String getUpdateInformation() {
        return updateInformation;
    }

    /**
     * True only when v3forcedUpdate is exactly "1". A null or any other value means the update is
     * optional.
     */
    public boolean forcedUpdate() {
        return TextUtils.equals("1", v3forcedUpdate);
    }

    /**
     * The exact negation of forcedUpdate.
     */
    public boolean noForcedUpdate() {
        return !TextUtils.equals("1", v3forcedUpdate);
    }

    public String toJson() {
        return new Gson().toJson(this);
    }

    /**
     * Expects the JSON written by toJson; the parsed object carries the same auth and fileName.
     */
    public static EVersion toJsonObject(String json) {
        return new Gson().fromJson(json, EVersion.class);
    }

}
