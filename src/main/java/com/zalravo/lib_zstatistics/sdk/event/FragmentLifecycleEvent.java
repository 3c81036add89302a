/*
 * Fragment view created and destroyed events, delivered to one static FragmentSubscriber.
 * Instances come only from the two factory methods, because the constructor is private. The
 * fragment is held weakly, and the manual flag travels with the event to the subscriber.
 */
package com.zalravo.lib_zstatistics.sdk.event;

import android.support.v4.app.Fragment;

import com.zalravo.lib_zstatistics.sdk.base.Event;
import com.zalravo.lib_zstatistics.sdk.base.Subscriber;
import com.zalravo.lib_zstatistics.sdk.subscriber.FragmentSubscriber;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

/**
 * Fragment 视图生命周期事件
 */
public class FragmentLifecycleEvent extends Event {

    public enum EVENT_TYPE {
        ON_VIEW_CREATED, ON_VIEW_DESTROYED
    }

    private static final FragmentSubscriber sSubscriber = new FragmentSubscriber();

    public final EVENT_TYPE event_type;
    /** 手动注册(需自行监听视图树变化) */
    public boolean manual;
    /**
     * Weak reference: getFragment returns null once the fragment has been collected, so receivers
     * must check for null.
     */
    private final WeakReference<Fragment> fragment;

    private FragmentLifecycleEvent(Fragment fragment, EVENT_TYPE eventType) {
        this.fragment = new WeakReference<>(fragment);
        this.event_type = eventType;
    }

    /**
     * ActivityLifecycleObservable calls this when the view of an unfiltered fragment is created.
     */
    public static FragmentLifecycleEvent createOnViewCreated(Fragment f) {
        return new FragmentLifecycleEvent(f, EVENT_TYPE.ON_VIEW_CREATED);
    }

    public static FragmentLifecycleEvent createOnViewDestroyed(Fragment f) {
        return new FragmentLifecycleEvent(f, EVENT_TYPE.ON_VIEW_DESTROYED);
    }

    /**
     * Defaults to false; ActivityLifecycleObservable never sets it, so only other callers mark an
     * event as manual.
     */
    public void setManual(boolean manual) {
        this.manual = manual;
    }

    public Fragment getFragment() {
        return fragment.get();
    }

    @Override
    protected void addSubscriber(LinkedList<Subscriber> list) {
        list.add(sSubscriber);
    }
}
