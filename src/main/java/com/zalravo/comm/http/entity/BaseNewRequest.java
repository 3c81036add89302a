/*
 * Base request type built on OutreachRequest. It sends through NewHttpClientService, targets the
 * base URL from HttpBaseConfig, and adds shared device headers plus headers taken from the cached
 * login. The body is encrypted with CheckCodeUtil unless encryption is off or the body is
 * multipart. sendRequest checks connectivity first, reports to the shared listener, and turns
 * failures into HandleException. When setDecheckcode(true) is set, the response is read as one
 * encoded line.
 */
package com.zalravo.comm.http.entity;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.bangcle.comapiprotect.CheckCodeUtil;
import com.google.gson.Gson;
import com.sfh.lib.AppCacheManager;
import com.sfh.lib.exception.HandleException;
import com.sfh.lib.exception.HttpCodeException;
import com.sfh.lib.http.IRxHttpClient;
import com.sfh.lib.http.transaction.OutreachRequest;
import com.sfh.lib.utils.UtilLog;
import com.sfh.lib.utils.UtilTool;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.http.HttpBaseConfig;
import com.zalravo.comm.http.LiveNetworkMonitor;
import com.zalravo.comm.http.NetworkMonitor;
import com.zalravo.comm.http.NewHttpClientService;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

public class BaseNewRequest<T> extends OutreachRequest<T> {


    /**
     * Per-request flag that adds the encrypt header and switches parseResult to one-line decoding.
     * It is transient, which Gson's default settings skip when serializing.
     */
    private transient boolean mDecheckcode = false;
    /**
     * Headers shared by every request in the process. Anything else put into this map is sent as
     * well.
     */
    public static final Map<String, String> header;
    /**
     * Global switch read by buildParam; setEncryption(false) sends every later body as-is.
     */
    public static boolean isEncryption = true;

    static {
        header = new HashMap<>(20);
    }

    public static void setEncryption(boolean encryption) {
        isEncryption = encryption;
    }

    public BaseNewRequest(String url) {
        super(url);
    }


    @Override
    public IRxHttpClient getHttpService() {
        return NewHttpClientService.newInstance();
    }

    @Override
    public String getUrl(String url) {
        // The url argument is not used: the result is always the cached base URL, so setConfig
        // must already have run.
        return HttpBaseConfig.getUrl();
    }

    public BaseNewRequest setDecheckcode(boolean decheckcode) {
        mDecheckcode = decheckcode;
        return this;
    }

    @Override
    public void buildHeader(IRxHttpClient rxHttpClient, Request.Builder builder) {
        //设置请求头
        if (mDecheckcode) {
            builder.addHeader("encrypt", "true");
        }

        // The mac key marks the map as filled, so this block runs only until the first request
        // fills it.
        if (!BaseNewRequest.header.containsKey("mac")) {
            Application context = AppCacheManager.getApplication();
            String versionName = UtilTool.getVersion(context);
            // The device ID comes from the cache, or is derived once and then cached, so
            // deviceMac, deviceId and mac all carry the same value.
            String deviceId = AppCacheManager.getCache("deviceId", String.class, "");
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = UtilTool.getMacDeviceId(context);
                AppCacheManager.putCache("deviceId", deviceId, true);
            }
            BaseNewRequest.header.put("deviceMac", deviceId);
            BaseNewRequest.header.put("deviceId", deviceId);
            BaseNewRequest.header.put("mac", deviceId);
            BaseNewRequest.header.put("currentVersion", versionName);
            BaseNewRequest.header.put("content-type", "application/json;charset=UTF-8");
            BaseNewRequest.header.put("Connection", "close");
            BaseNewRequest.header.put("loginChannel", "3");
            BaseNewRequest.header.put("clientType", "ANDROID");
            BaseNewRequest.header.put("version", "3.0");
        }
        if (!BaseNewRequest.header.isEmpty()){
            for (Map.Entry<String, String> entry : BaseNewRequest.header.entrySet()) {
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }


        // Login headers are added on each request from the cached login. Empty fields become ""
        // except subFlag, which becomes "0". userId is passed as it is, and carrierBossId is sent
        // only when it is non-empty.
        ELogin loginEntity = AppCacheManager.getCache("LOGIN_KEY", ELogin.class);
        if (loginEntity != null) {
            builder.addHeader("ssoTokenId", TextUtils.isEmpty(loginEntity.getSsoTokenId()) ? "" : loginEntity.getSsoTokenId());
            builder.addHeader("userId", loginEntity.getUserId());
            builder.addHeader("userType", TextUtils.isEmpty(loginEntity.getUserType()) ? "" : loginEntity.getUserType());
            builder.addHeader("subFlag", TextUtils.isEmpty(loginEntity.getSubFlag()) ? "0" : loginEntity.getSubFlag());
            builder.addHeader("childId", TextUtils.isEmpty(loginEntity.getChildId()) ? "" : loginEntity.getChildId());
            builder.addHeader("udid", TextUtils.isEmpty(loginEntity.getUdid()) ? "" : loginEntity.getUdid());
            if (!TextUtils.isEmpty(loginEntity.getCarrierBossId())) {
                builder.addHeader("carrierBossId", loginEntity.getCarrierBossId());
            }
        }
    }

    @Override
    public Object buildParam() {
        Object param = super.buildParam();
        String json = String.valueOf(param);
        UtilLog.d(BaseNewRequest.class, "json:" + json);

        // The listener gets the plain body before encryption, prefixed with Content-Body:.
        if(NewHttpClientService.logListener != null){
            NewHttpClientService.logListener.logHttp("Content-Body:"+ param);
        }
        if (isEncryption) {
            // The match is exact and case-sensitive, so a multipart type written any other way is
            // encrypted too.
            if (TextUtils.equals("multipart/form-data;charset=utf-8", mediaType)) {
                //文件的时候，不会加密
                return param;
            } else {
                return encryption(param);
            }
        } else {
            return param;
        }
    }


    /**
     * Feeds the param's string form, with the fordebug prefix, to CheckCodeUtil.checkcode with
     * argument 1. The returned encoded String replaces the body object.
     */
    public Object encryption(Object object) {
        Context context = AppCacheManager.getApplication();
        String fordebug = "F";
        String encode = CheckCodeUtil.getInstance(context).checkcode(fordebug + object, 1);
        return encode;
    }

    @Override
    public T sendRequest() throws Exception {
        Context context = AppCacheManager.getApplication();
        // This check sits before the try, so the 10009 error reaches the caller directly, without
        // onPlateError or the ping check.
        if (!UtilTool.isConnect(context)) {
            throw new HandleException(10009, "当前网络不可用，请检查!(10009)");
        }
        try {
            if(NewHttpClientService.logListener != null){
                NewHttpClientService.logListener.logRequest(this);
            }
            T t = super.sendRequest();
            return t;
        } catch (Exception e) {
            // Only HttpCodeException failures are reported to the listener; every exception is
            // then mapped by HandleException.handleException.
            if(NewHttpClientService.logListener != null && e instanceof HttpCodeException){
                NewHttpClientService.logListener.exceptionRequest(this,(HttpCodeException) e);
            }
            HandleException handleException = HandleException.handleException(e);
            // onPlateError runs before the code check, so it also sees failures that are later
            // replaced by 10010.
            onPlateError(handleException, e);
            // For these four codes a ping decides the outcome. A mapped 10003 with a failed ping
            // throws 10010 instead; with a successful ping, or for any other code, the mapped
            // exception is thrown.
            if (handleException.getCode() == 10003 || handleException.getCode() == 10002 || handleException.getCode() == 10005 || handleException.getCode() == 10004) {
                NetworkMonitor networkMonitor = new LiveNetworkMonitor();
                boolean connected = networkMonitor.isConnected();
                if (!connected) {
                    throw new HandleException(10010, "当前网络不可用，请检查!(10010)");
                }
            }
            throw handleException;
        }
    }

    /**
     * Empty hook for subclasses. It is called with the mapped exception and the raw exception on
     * every failure inside the try.
     */
    public void onPlateError(HandleException e, Exception throwable) {

    }

    @Override
    public <T> T parseResult(Reader reader, Type type) {
        T t = null;
        // Only the first line is read; it is decoded by CheckCodeUtil and parsed with getGson. An
        // IOException becomes a RuntimeException that carries only its message.
        if (mDecheckcode) {
            //响应内容只读取一行
            BufferedReader bufferedReader = new BufferedReader(reader);
            try {
                String s2 = bufferedReader.readLine();
                Gson gson = getGson();
                Context context = AppCacheManager.getApplication();
                String decode = CheckCodeUtil.getInstance(context).decheckcode(s2);
                t = gson.fromJson(decode, type);
            } catch (IOException e) {
                throw new RuntimeException(" IOException :" + e.getLocalizedMessage());
            }
        } else {
            t = super.parseResult(reader, type);
        }
        return t;
    }
}
