/*
 * Activity lifecycle event delivered to one static ActivitySubscriber, the same instance that
 * ViewTreeStatusChangeEvent uses, so a single subscriber sees both kinds of event.
 */
package com.zalravo.lib_zstatistics.sdk.event;

import android.app.Activity;

import com.zalravo.lib_zstatistics.sdk.base.Event;
import com.zalravo.lib_zstatistics.sdk.base.Subscriber;
import com.zalravo.lib_zstatistics.sdk.subscriber.ActivitySubscriber;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

/**
 * Activity 生命周期事件
 */
public class ActivityLifecycleEvent extends Event {

    public enum EVENT_TYPE {
        ON_CREATED, ON_RESUMED, ON_DESTROYED
    }

    /**
     * Package-visible so that ViewTreeStatusChangeEvent can register this same instance.
     */
    static final ActivitySubscriber sSubscriber = new ActivitySubscriber();

    public final EVENT_TYPE event_type;
    public final Class tagClass;
    /**
     * Weak so a pending event does not keep a destroyed Activity alive; getActivity can return
     * null, while tagClass is captured up front and stays available.
     */
    private final WeakReference<Activity> activity;

    public ActivityLifecycleEvent(Activity activity, EVENT_TYPE eventType) {
        this.activity = new WeakReference<>(activity);
        this.tagClass = activity.getClass();
        this.event_type = eventType;
    }

    public Activity getActivity() {
        return activity.get();
    }

    @Override
    protected void addSubscriber(LinkedList<Subscriber> list) {
        list.add(sSubscriber);
    }
}
