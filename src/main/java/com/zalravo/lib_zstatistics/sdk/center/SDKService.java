/*
 * Bound service that receives Messenger messages from SDKCenter. Config messages replace mConfig
 * and choose the logger. Event messages queue a SaveTask and restart a debounce timer that later
 * queues a TaskPost. A single consumer loop runs queued tasks in order: it buffers event JSON in
 * mCache, writes it to the database in batches of ten, and TaskPost flushes the buffer, uploads
 * stored events as one signed POST and deletes them on success.
 */
package com.zalravo.lib_zstatistics.sdk.center;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Pair;

import com.zalravo.lib_zstatistics.sdk.ZczyConfig;
import com.zalravo.lib_zstatistics.sdk.center.data.DBAdapter;
import com.zalravo.lib_zstatistics.sdk.center.data.net.HttpService;
import com.zalravo.lib_zstatistics.sdk.utils.AESUtils;
import com.zalravo.lib_zstatistics.sdk.utils.LogUtil;
import com.zalravo.lib_zstatistics.sdk.utils.thread.TaskExecutorImpl;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SDKService extends Service {
    /**
     * The Handler binds to the looper of the thread that creates the service, so handleMessage
     * runs there rather than on the consumer thread.
     */
    private final Messenger mMessenger = new Messenger(new MessengerHandler());
    private ZczyConfig mConfig;
    private DBAdapter mAdapter;
    /**
     * Capacity 1024; offer returns false when the queue is full, and that task is then dropped.
     */
    private LinkedBlockingQueue<Runnable> mTaskQueue = new LinkedBlockingQueue<>(1024);
    /**
     * Queues the upload instead of running it, so network and database work stays on the consumer
     * thread.
     */
    private Runnable mPost = () -> mTaskQueue.offer(new TaskPost());

    @Override
    public void onCreate() {
        super.onCreate();

        // Debug logging stays active until a config message chooses the logger.
        LogUtil.add(LogUtil.DebugUtil.getInstance());

        mAdapter = DBAdapter.getInstance();
        if (mAdapter == null) {
            DBAdapter.initialize(this);
            mAdapter = DBAdapter.getInstance();
        }
        // This loop takes one executor thread for the service's lifetime. A RuntimeException from
        // a task is logged and the loop moves on to the next task.
        TaskExecutorImpl.getInstance().executeOnDiskIO(() -> {
            while (true) {
                Runnable runnable = null;
                try {
                    runnable = mTaskQueue.take();
                    runnable.run();
                } catch (InterruptedException e) {
                    LogUtil.e(SDKService.class.getSimpleName(), e.getLocalizedMessage());
                    if (runnable != null) {
                        mTaskQueue.offer(runnable);
                    }
                } catch (RuntimeException e) {
                    LogUtil.e(SDKService.class.getSimpleName(), String.valueOf(e));
                }
            }
        });


    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        LogUtil.d(SDKService.class.getSimpleName(), "绑定通讯==");
        return mMessenger.getBinder();
    }


    /**
     * Touched only by SaveTask and TaskPost, which both run on the single consumer thread, so
     * access is serialized.
     */
    LinkedList<String> mCache = new LinkedList<>();

    private class SaveTask implements Runnable {
        private String json;

        SaveTask(String json) {
            this.json = json;
        }

        @Override
        public void run() {
            mCache.add(json);
            // For example, the tenth buffered event saves all ten at once. If saveEvent fails, the
            // buffer is kept, and the save is retried with the next event.
            if (mCache.size() >= 10) {
                boolean result = mAdapter.saveEvent(mCache);
                if (result) {
                    mCache.clear();
                }
            }
        }
    }


    private class MessengerHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            LogUtil.d(SDKService.class.getSimpleName(), "接到消息：", msg);
            Bundle data = msg.getData();
            if (data == null) {
                return;
            }

            if (msg.what == Const.ACTION_CONFIG) {
                // Sets the service's class loader so the ZczyConfig parcelable can be read back.
                data.setClassLoader(getClass().getClassLoader());
                mConfig = data.getParcelable(Const.CONFIG_KEY);
                if (mConfig == null) {
                    mConfig = new ZczyConfig();
                }
                LogUtil.add(mConfig.isDebugMode() ? LogUtil.DebugUtil.getInstance() : LogUtil.ReleaseUitl.getInstance());
            } else if (msg.what == Const.ACTION_EVENT) {
                String json = data.getString("event");
                String className = data.getString("class");
                LogUtil.d(SDKService.class.getSimpleName(), "event=", json, ", className=", className);

                mTaskQueue.offer(new SaveTask(json));

                // Debounce: each event restarts the timer, so an upload is queued only after a
                // quiet period. With the 17000 ms default, events at 0 s and 5 s lead to one
                // upload at 22 s.
                removeCallbacks(mPost);
                postDelayed(mPost, mConfig == null ? 17000 : mConfig.getDelayedTime());

            }
        }
    }

    private class TaskPost implements Runnable {
        @Override
        public void run() {
            // Saves any remainder of fewer than ten events first, so this upload includes them.
            if (!mCache.isEmpty()) {
                boolean result = mAdapter.saveEvent(mCache);
                if (result) {
                    mCache.clear();
                }
            }

            // pair.first is the highest stored id read, later used to delete exactly what was
            // sent. A null pair or empty list means nothing to upload.
            Pair<String, List<String>> pair = mAdapter.getEvents();
            LogUtil.d(SDKService.class.getSimpleName(), " 数据库最大id=" + (pair == null ? null : pair.first));
            if (pair == null || pair.second.isEmpty()) {
                return;
            }

            Map<String, String> headers = new HashMap<>(2);

            JSONObject body = new JSONObject();
            try {
                // Nonce and timestamp share the same millisecond string. The signature is the AES
                // encryption of appid, nonce and timestamp joined together.
                String nonce = String.valueOf(System.currentTimeMillis());
                String signature = AESUtils.encrypt(mConfig.getAppSecret(),
                        "appid=" + mConfig.getAppId() + "nonce=" + nonce + "timestamp=" + nonce);
                LogUtil.d(SDKService.class.getSimpleName(), "signature:", signature);

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("appid", mConfig.getAppId());
                jsonObject.put("nonce", nonce);
                jsonObject.put("timestamp", nonce);
                jsonObject.put("signature", signature);
                String s = jsonObject.toString();

                headers.put("Authorization", s);
                headers.put("Content-Type", "application/json;charset=utf-8");
                LogUtil.d(SDKService.class.getSimpleName(), "Authorization:", s);

                JSONArray array = new JSONArray();
                for (String data : pair.second) {
                    JSONObject obj = new JSONObject(data);
                    array.put(obj);
                }

                body.put("data", array);
            } catch (Exception e) {
                LogUtil.d(SDKService.class.getSimpleName(), e.getLocalizedMessage());
            }


            String aString = body.toString();


            LogUtil.d(SDKService.class.getSimpleName(), aString);
            HttpService httpService = new HttpService.Builder().headers(headers).body(aString.getBytes()).requestMethod("POST")
                    .uri(mConfig.getUrl()).build();
            Pair<Integer, byte[]> result = httpService.performRequest();
            // Rows are deleted only on HTTP 200 with a body code of "0000" or "200"; in every
            // other case they stay for the next TaskPost.
            if (result.first == 200) {
                String s = new String(result.second);

                try {
                    JSONObject json = new JSONObject(s);
                    String code = json.getString("code");
                    if (TextUtils.equals("0000", code) || TextUtils.equals("200", code)) {
                        mAdapter.cleanupEvents(pair.first);
                        LogUtil.d(SDKService.class.getSimpleName(), "删除数据");
                    }

                    LogUtil.d(SDKService.class.getSimpleName(), "上传结果code:", code, "msg:", s);
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogUtil.e(SDKService.class.getSimpleName(), String.format("上传异常 e：%s,result:%s", e.getLocalizedMessage(), s));
                }

            } else {
                String code = String.valueOf(result.first);
                LogUtil.d(SDKService.class.getSimpleName(), String.format("上传失败code：%s", code));
            }
        }
    }
}
