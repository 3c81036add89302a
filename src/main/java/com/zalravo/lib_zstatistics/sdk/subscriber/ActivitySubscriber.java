/*
 * Times each activity from creation to destruction, sends app start and exit events for the
 * configured main class, and rescans the resumed activity's views to wrap click listeners.
 * ON_CREATED stores a start time keyed by the activity's identity hash, and ON_DESTROYED reads
 * that time back, sends an OnPageEvent with the elapsed milliseconds and drops the entry.
 * ON_RESUMED stores the activity in SDKCenter, and the ViewTreeStatusChangeEvent branch reads it
 * back there, so that branch does nothing until some activity has resumed. Start and exit events
 * fire only when the event's tagClass name equals SDKCenter.getConfigMainClass().
 */
package com.zalravo.lib_zstatistics.sdk.subscriber;

import android.app.Activity;
import android.text.TextUtils;
import android.util.SparseArray;

import com.zalravo.lib_zstatistics.sdk.base.Event;
import com.zalravo.lib_zstatistics.sdk.base.Subscriber;
import com.zalravo.lib_zstatistics.sdk.center.SDKCenter;
import com.zalravo.lib_zstatistics.sdk.center.models.OnExitAppEvent;
import com.zalravo.lib_zstatistics.sdk.center.models.OnPageEvent;
import com.zalravo.lib_zstatistics.sdk.center.models.OnStartAppEvent;
import com.zalravo.lib_zstatistics.sdk.event.ActivityLifecycleEvent;
import com.zalravo.lib_zstatistics.sdk.event.ViewTreeStatusChangeEvent;
import com.zalravo.lib_zstatistics.sdk.utils.LogUtil;

public class ActivitySubscriber extends BaseSubscriber implements Subscriber<Event> {

    /**
     * Static, so every subscriber instance shares it: maps an activity's identity hash to its
     * creation time in ms. If an activity is destroyed without a stored creation time, no page
     * event is sent for it.
     */
    static SparseArray<Long> sClsActivityAction = new SparseArray<>(10);

    @Override
    public void onEvent(Event event) {
        if (event instanceof ActivityLifecycleEvent) {
            ActivityLifecycleEvent eventLife = (ActivityLifecycleEvent) event;
            Activity activity = eventLife.getActivity();
            if (activity == null) {
                LogUtil.d(ActivitySubscriber.class.getSimpleName(), "Activity is null");
                return;
            }
            // The identity hash ignores any hashCode override in the activity, so the create and
            // destroy events for one instance map to the same key.
            int key = System.identityHashCode(activity);
            if (eventLife.event_type == ActivityLifecycleEvent.EVENT_TYPE.ON_RESUMED) {
                SDKCenter.getInstance().setResumedActivity(activity);
            } else if (eventLife.event_type == ActivityLifecycleEvent.EVENT_TYPE.ON_DESTROYED) {
                Long time = sClsActivityAction.get(key);
                if (time != null) {
                    // For example, created at 1000 ms and destroyed at 6500 ms gives eventDuration
                    // 5500.
                    long eventDuration = System.currentTimeMillis() - time;
                    new OnPageEvent(activity, eventDuration).send();
                    // Removing the entry keeps the map from growing and stops a second destroy
                    // event for the same key from sending another duration.
                    sClsActivityAction.remove(key);
                    LogUtil.d(ActivitySubscriber.class.getSimpleName(), "Activity 界面时长 eventDuration=", eventDuration);
                }
                if (TextUtils.equals(((ActivityLifecycleEvent) event).tagClass.getName(), SDKCenter.getConfigMainClass())) {
                    new OnExitAppEvent(((ActivityLifecycleEvent) event).tagClass).send();
                }
            } else if (eventLife.event_type == ActivityLifecycleEvent.EVENT_TYPE.ON_CREATED) {
                sClsActivityAction.put(key, System.currentTimeMillis());

                if (TextUtils.equals(eventLife.tagClass.getName(), SDKCenter.getConfigMainClass())) {
                    new OnStartAppEvent(eventLife.tagClass).send();
                }
            }
        } else if (event instanceof ViewTreeStatusChangeEvent) {
            // This is the activity last stored by the ON_RESUMED branch, not one carried by this
            // event.
            Activity activity = SDKCenter.getInstance().getResumedActivity();
            if (activity != null) {
                //界面绘制通知
                LogUtil.d(ActivitySubscriber.class.getSimpleName(), "Activity is 界面视图绘制通知:", activity.getClass().getSimpleName());
                findOnClickListener(activity.getWindow().getDecorView());
            }
        }
    }


}
