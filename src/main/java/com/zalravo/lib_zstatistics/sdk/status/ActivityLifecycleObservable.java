/*
 * Application-wide lifecycle callbacks that turn Activity and support-library Fragment changes
 * into statistics events. Classes for which SDKCenter.isContains returns true are skipped.
 * Fragment callbacks are registered recursively on each FragmentActivity when it is created. The
 * shared ViewTreeStatusObservable is attached to the decor view in onResume and detached in
 * onPause, so only the visible screen feeds view-tree events. On destroy, SDKCenter's
 * resumed-Activity reference is cleared if it points at the dying Activity.
 */
package com.zalravo.lib_zstatistics.sdk.status;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewTreeObserver;

import com.zalravo.lib_zstatistics.sdk.center.SDKCenter;
import com.zalravo.lib_zstatistics.sdk.event.ActivityLifecycleEvent;
import com.zalravo.lib_zstatistics.sdk.event.FragmentLifecycleEvent;

/**
 * Activity 生命周期监听：发送生命周期事件，界面可见期间监听视图树变化，Fragment 视图创建/销毁时发送事件
 * (过滤页面不统计)
 */
public class ActivityLifecycleObservable implements Application.ActivityLifecycleCallbacks {

    /**
     * One instance serves every FragmentActivity; it keeps no per-activity state.
     */
    private final FragmentManager.FragmentLifecycleCallbacks fragmentCallbacks = new FragmentManager.FragmentLifecycleCallbacks() {
        @Override
        public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
            if (!SDKCenter.isContains(f.getClass().getName())) {
                FragmentLifecycleEvent.createOnViewCreated(f).send();
            }
        }

        @Override
        public void onFragmentViewDestroyed(FragmentManager fm, Fragment f) {
            // Sent without the filter check, so a filtered fragment still produces a destroy event
            // with no matching create.
            FragmentLifecycleEvent.createOnViewDestroyed(f).send();
        }
    };

    private boolean filtered(Activity activity) {
        return SDKCenter.isContains(activity.getClass().getName());
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Registered before the filter check, so fragments inside a filtered Activity are still
        // reported unless they are filtered themselves; true also covers nested child fragments.
        if (activity instanceof FragmentActivity) {
            ((FragmentActivity) activity).getSupportFragmentManager().registerFragmentLifecycleCallbacks(fragmentCallbacks, true);
        }
        if (!filtered(activity)) {
            new ActivityLifecycleEvent(activity, ActivityLifecycleEvent.EVENT_TYPE.ON_CREATED).send();
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (filtered(activity)) {
            return;
        }
        new ActivityLifecycleEvent(activity, ActivityLifecycleEvent.EVENT_TYPE.ON_RESUMED).send();
        // Paired with the removal in onActivityPaused; because the observable is a singleton, the
        // same listener objects are removed there.
        ViewTreeObserver observer = activity.getWindow().getDecorView().getViewTreeObserver();
        observer.addOnGlobalLayoutListener(ViewTreeStatusObservable.getInstance());
        observer.addOnScrollChangedListener(ViewTreeStatusObservable.getInstance());
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Runs without the filter check, so it also executes for filtered activities.
        ViewTreeObserver observer = activity.getWindow().getDecorView().getViewTreeObserver();
        observer.removeOnGlobalLayoutListener(ViewTreeStatusObservable.getInstance());
        observer.removeOnScrollChangedListener(ViewTreeStatusObservable.getInstance());
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Compared by identity, so destroying an older Activity does not clear a newer one that is
        // now resumed.
        if (SDKCenter.getInstance().getResumedActivity() == activity) {
            SDKCenter.getInstance().clearDestoryActivity();
        }
        if (!filtered(activity)) {
            new ActivityLifecycleEvent(activity, ActivityLifecycleEvent.EVENT_TYPE.ON_DESTROYED).send();
        }
    }
}
