/*
 * Caches shared server data. The city list lives in city.json under the app cache directory, and
 * the server time and customer service phone live in AppCacheManager. launcherCache starts a
 * server-time sync, refreshes city.json from the network, and then runs getCity. getSystemTime
 * extrapolates server time from the last sync, and getCustomerPhone fetches the phone once and
 * then serves it from the cache.
 */
package com.zalravo.comm.data;

import android.text.TextUtils;

import com.sfh.lib.AppCacheManager;
import com.sfh.lib.exception.HandleException;
import com.sfh.lib.rx.EmptyResult;
import com.sfh.lib.rx.IResult;
import com.sfh.lib.rx.RetrofitManager;
import com.sfh.lib.utils.UtilLog;
import com.zalravo.comm.Const;
import com.zalravo.comm.data.entity.ECity;
import com.zalravo.comm.data.entity.ECommPhone;
import com.zalravo.comm.data.entity.ECommTime;
import com.zalravo.comm.data.request.ReqCityList;
import com.zalravo.comm.data.request.ReqCurrentTime;
import com.zalravo.comm.data.request.ReqCustomerServiceMobile;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.comm.utils.json.JsonUtil;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.Collections;
import java.util.List;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

public class CacheServer implements ICachServer, IResult {

    /**
     * Each call returns a new instance; the instance holds no fields, so every piece of state
     * lives in the file and AppCacheManager.
     */
    public static final ICachServer build() {
        return new CacheServer();
    }

    private CacheServer() {
    }

    @Override
    public void launcherCache() {
        // Syncs server time early so later getSystemTime calls can use the stored pair instead of
        // the device clock.
        getHttpSystemTime();
        ReqCityList task = new ReqCityList();
        // Replaces city.json only when the response succeeds with a non-empty list, so a failed
        // request keeps the old file. The stream emits true in every case where no exception is
        // thrown.
        Observable<Boolean> observable = task.getTask().map(rsp -> {
            if (rsp.success() && rsp.getData() != null) {
                List<ECity> list = rsp.getData().getRootArray();
                if (list != null && !list.isEmpty()) {
                    File file = new File(AppCacheManager.getApplication().getCacheDir(), "city.json");
                    if (file.exists()) {
                        file.delete();
                    }
                    file.createNewFile();
                    try (BufferedSink out = Okio.buffer(Okio.sink(file))) {
                        out.writeUtf8(JsonUtil.toJson(list));
                        out.flush();
                    }
                }
            }
            return true;
        });
        RetrofitManager.executeSigin(observable, new EmptyResult<>());
        // Reads the cached or fetched city list and discards it through an EmptyResult.
        getCity(new EmptyResult<>());
    }

    /**
     * 获取本地城市数据，如果本地没有会调用网络数据
     *
     * @param result
     * @return
     */
    @Override
    public Disposable getCity(IResult<List<ECity>> result) {
        // just(1) only serves as a trigger, so the file read and network fallback run inside map
        // when the stream is executed.
        Observable observable = Observable.just(1).map(integer -> {
            File file = new File(AppCacheManager.getApplication().getCacheDir(), "city.json");
            if (file.exists()) {
                try (BufferedSource in = Okio.buffer(Okio.source(file))) {
                    String json = in.readUtf8();
                    // An empty file falls through to the network request below instead of
                    // returning an empty parse.
                    if (!TextUtils.isEmpty(json)) {
                        return JsonUtil.toJsonArray(json, ECity.class);
                    }
                }
            }
            // A missing or empty file leads to a blocking request; on success the list is written
            // so later calls read it locally.
            ReqCityList task = new ReqCityList();
            BaseRsp<PageList<ECity>> rsp = task.sendRequest();
            if (rsp.success() && rsp.getData() != null) {
                List<ECity> list = rsp.getData().getRootArray();
                if (list != null && !list.isEmpty()) {
                    file.createNewFile();
                    try (BufferedSink out = Okio.buffer(Okio.sink(file))) {
                        out.writeUtf8(JsonUtil.toJson(list));
                        out.flush();
                    }
                    return list;
                }
            }
            // A failed request or empty data yields an immutable empty list, and nothing is
            // written.
            return Collections.emptyList();
        });
        return RetrofitManager.executeSigin(observable, result);
    }

    @Override
    public synchronized long getSystemTime() {
        Long systemTime = AppCacheManager.getCache(Const.COMM_SYSTEM_TIME_KEY, Long.class, -1L);
        if (systemTime != -1) {
            Long lastTime = AppCacheManager.getCache(Const.COMM_SYSTEM_TIME_LAST_KEY, Long.class, 0L);
            long cTime = System.currentTimeMillis();
            systemTime += (cTime - lastTime);
        } else {
            // Starts a sync in the background and meanwhile answers with the device clock.
            getHttpSystemTime();
            systemTime = System.currentTimeMillis();
        }
        return systemTime;
    }

    private Disposable getHttpSystemTime() {
        // Stores the server time and the device clock reading together, because getSystemTime
        // needs both from the same moment. A failed request stores nothing and emits -1.
        Observable<Long> observable = Observable.create(e -> {
            ReqCurrentTime req = new ReqCurrentTime();
            BaseRsp<ECommTime> commseTime = req.sendRequest();
            Long systemTime = -1L;
            if (commseTime.success()) {
                systemTime = Long.valueOf(commseTime.getData().getTime());
                AppCacheManager.putCache(Const.COMM_SYSTEM_TIME_KEY, systemTime);
                AppCacheManager.putCache(Const.COMM_SYSTEM_TIME_LAST_KEY, System.currentTimeMillis());
            }
            e.onNext(systemTime);
        });
        return RetrofitManager.executeSigin(observable, new EmptyResult<>());
    }

    @Override
    public Disposable getCustomerPhone(IResult<String> result) {
        // The network is only asked while the cached phone is empty. A failed request caches
        // nothing, so the next call tries again.
        Observable<String> observable = Observable.create(e -> {
            String phone = AppCacheManager.getCache(Const.COMM_PHONE_E_KEY, String.class);
            if (TextUtils.isEmpty(phone)) {
                BaseRsp<ECommPhone> rsp = new ReqCustomerServiceMobile().sendRequest();
                if (rsp.success()) {
                    phone = rsp.getData().getPhone();
                    AppCacheManager.putCache(Const.COMM_PHONE_E_KEY, phone);
                }
            }
            e.onNext(phone);
            e.onComplete();
        });
        return RetrofitManager.executeSigin(observable, result);
    }

    @Override
    public void onSuccess(Object o) throws Exception {
        String s = o.toString();
        UtilLog.d(CacheServer.class, "缓存数据：" + s);
    }

    @Override
    public void onFail(HandleException e) {
        String s = e.toString();
        UtilLog.d(CacheServer.class, "缓存数据异常：" + s);
    }
}
