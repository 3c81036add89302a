/*
 * Singleton that both receives every VPAEvent-based event and acts as the client bound to
 * SDKService. Events run on the task executor, and onEvent dispatches by type. OnInitEvent stores
 * the context and config, binds the service and registers lifecycle callbacks. VPAEvent maps
 * become JSON messages that are sent, or queued until binding completes. ConfigEvent edits the
 * config and pushes it again. onServiceConnected sends the config first, then flushes the queued
 * messages, starts location lookup and fires the app-start event. OnInitEvent must arrive before
 * the config holds real values.
 */
package com.zalravo.lib_zstatistics.sdk.center;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.location.Address;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;

import com.zalravo.lib_zstatistics.sdk.ZczyConfig;
import com.zalravo.lib_zstatistics.sdk.base.Event;
import com.zalravo.lib_zstatistics.sdk.base.Subscriber;
import com.zalravo.lib_zstatistics.sdk.base.VPAEvent;
import com.zalravo.lib_zstatistics.sdk.center.models.OnInitEvent;
import com.zalravo.lib_zstatistics.sdk.center.models.OnStartAppEvent;
import com.zalravo.lib_zstatistics.sdk.event.ConfigEvent;
import com.zalravo.lib_zstatistics.sdk.status.ActivityLifecycleObservable;
import com.zalravo.lib_zstatistics.sdk.utils.LocationUtil;
import com.zalravo.lib_zstatistics.sdk.utils.LogUtil;
import com.zalravo.lib_zstatistics.sdk.utils.device.DeviceUtils;
import com.zalravo.lib_zstatistics.sdk.utils.thread.AbsTaskExecutor;
import com.zalravo.lib_zstatistics.sdk.utils.thread.TaskExecutorImpl;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

import org.json.JSONObject;

public final class SDKCenter implements Subscriber<Event>, ServiceConnection {
    private Application sContext;
    private ZczyConfig sConfig;

    public static Handler sHandler = new Handler();
    private Messenger mMessenger;
    /**
     * Messages produced before the service binds; guarded by this object's lock together with
     * mMessenger.
     */
    private final List<Message> mPending = new ArrayList<>();
    /**
     * Weak, so the tracked activity can still be garbage collected.
     */
    private WeakReference<Activity> mResumedActivity = new WeakReference<>(null);
    private AbsTaskExecutor mTaskExecutor;
    /**
     * Volatile because it is set on the executor thread and read from others through isContains
     * and getConfig.
     */
    private volatile boolean mInit = false;


    public static SDKCenter getInstance() {
        return Holder.singleton;
    }

    /**
     * Holder idiom: the singleton is built on the first getInstance, and JVM class initialization
     * makes that creation thread-safe.
     */
    private static final class Holder {
        public static final SDKCenter singleton = new SDKCenter();
    }

    private SDKCenter() {
        mTaskExecutor = TaskExecutorImpl.getInstance();
    }


    public Future<?> put(Runnable e) {
        return mTaskExecutor.executeOnDiskIO(e);
    }

    public boolean put(Runnable runnable, long delay) {
        return mTaskExecutor.executeOnDiskIO(runnable, delay);
    }

    public boolean fixedDelayExecute(Runnable runnable, long delay) {
        return mTaskExecutor.fixedDelayExecute(runnable, delay);
    }


    public Activity getResumedActivity() {
        return mResumedActivity.get();
    }

    public void setResumedActivity(Activity activity) {
        mResumedActivity = new WeakReference<>(activity);
    }

    /**
     * Clears the current referent, so getResumedActivity returns null until setResumedActivity is
     * called again.
     */
    public void clearDestoryActivity() {
        mResumedActivity.clear();
    }


    @Override
    public void onEvent(Event event) {
        LogUtil.d(SDKCenter.class.getSimpleName(), "当前线程=>", Thread.currentThread().getName());
        if (event instanceof VPAEvent) {
            try {
                VPAEvent vpa = (VPAEvent) event;
                Message message = Message.obtain();
                message.what = Const.ACTION_EVENT;
                // putProperty runs here on the executor thread; any exception from it or from JSON
                // conversion is caught below, and that event is dropped after logging.
                String json = new JSONObject(vpa.putProperty()).toString();
                Bundle data = message.getData();
                data.putString("class", vpa.getClass().getSimpleName());
                data.putString("event", json);
                message.setData(data);

                sendOrQueue(message);

                LogUtil.d(SDKCenter.class.getSimpleName(), SDKCenter.class.getSimpleName(), " 发送=>", json);
            } catch (Exception e) {
                LogUtil.e(SDKCenter.class.getSimpleName(), e.getLocalizedMessage());
            }
        } else if (event instanceof ConfigEvent) {
            ConfigEvent config = (ConfigEvent) event;
            // sendServiceConfig only sends once the service is bound and init has run; before that
            // the edit stays local.
            config.editConfig(sConfig);
            sendServiceConfig();
        } else if (event instanceof OnInitEvent) {
            mInit = true;
            OnInitEvent onInitEvent = (OnInitEvent) event;
            sContext = onInitEvent.getContext();
            sConfig = onInitEvent.getConfig();
            sConfig.setPackageName(sContext.getPackageName());

            // A non-empty device id from DeviceUtils overrides the configured one; an empty result
            // leaves the config value unchanged.
            String deviceId = DeviceUtils.getDeviceM2(sContext);
            if (!TextUtils.isEmpty(deviceId)) {
                sConfig.setDeviceId(deviceId);
            }

            Intent intent = new Intent(sContext, SDKService.class);
            // Binding is asynchronous, and events arriving before onServiceConnected go into
            // mPending.
            sContext.bindService(intent, this, Service.BIND_AUTO_CREATE);
            sContext.registerActivityLifecycleCallbacks(new ActivityLifecycleObservable());
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // Sharing the lock with sendOrQueue means no message can be added to mPending between the
        // flush and the clear and be lost. Config is sent first so the service has it before any
        // queued event.
        synchronized (this) {
            mMessenger = new Messenger(service);
            sendServiceConfig();
            for (Message pending : mPending) {
                try {
                    mMessenger.send(pending);
                } catch (RemoteException e) {
                    LogUtil.e(SDKCenter.class.getSimpleName(), e.getLocalizedMessage());
                }
            }
            mPending.clear();
        }

        // Each location fix that resolves to an address updates province and city and pushes the
        // config again.
        startLocation();

        if (!TextUtils.isEmpty(sConfig.getMainClassName())) {
            // Goes through the normal send path; mMessenger is now set, so the message is sent
            // directly instead of queued.
            new OnStartAppEvent(sConfig.getMainClassName()).send();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Only logged; mMessenger keeps the old value.
        LogUtil.d(SDKCenter.class.getSimpleName(), name.toString());
    }

    /**
     * Exactly one of queueing or sending happens per message. A RemoteException propagates to
     * onEvent, which catches and logs it.
     */
    private synchronized void sendOrQueue(Message message) throws RemoteException {
        if (mMessenger == null) {
            mPending.add(message);
        } else {
            mMessenger.send(message);
        }
    }

    private void sendServiceConfig() {
        // Needs both a bound service and completed init.
        if (mMessenger != null && mInit) {
            Message message = Message.obtain();
            try {
                message.what = Const.ACTION_CONFIG;

                Bundle data = message.getData();
                data.putParcelable(Const.CONFIG_KEY, sConfig);
                message.setData(data);

                mMessenger.send(message);
            } catch (RemoteException e) {
                LogUtil.e(SDKCenter.class.getSimpleName(), e.getLocalizedMessage());
            }
        }
    }

    private void startLocation() {
        if (mInit) {
            LocationUtil.getInstance(sContext).refreshLocation((location, provider) -> {
                if (location != null) {
                    Address address = LocationUtil.getInstance(sContext).getAddress(sContext, location.getLatitude(), location.getLongitude());
                    if (address != null) {
                        sConfig.setProvince(address.getAdminArea());
                        sConfig.setCity(address.getLocality());
                        sendServiceConfig();
                    }
                }
            });
        }
    }

    public Application getContext() {
        return sContext;
    }

    public AbsTaskExecutor getTaskExecutor() {
        return mTaskExecutor;
    }

    /**
     * Returns false before init instead of touching the not-yet-set config.
     */
    public static boolean isContains(String className) {
        if (getInstance().mInit) {
            return getInstance().sConfig.isContains(className);
        }
        return false;
    }

    public static String getConfigMainClass() {
        return getInstance().getConfig().getMainClassName();
    }

    /**
     * Before init each call returns a new default config, so changes made to it are discarded.
     */
    public ZczyConfig getConfig() {
        if (mInit) {
            return sConfig;
        }
        return new ZczyConfig();
    }
}
