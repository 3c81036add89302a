/*
 * Tags each fragment's root view with the fragment's class name when the view is created, and
 * controls whether the shared ViewTreeStatusObservable watches that view. On ON_VIEW_CREATED with
 * manual set, the observable is added as a global-layout and scroll-changed listener. Every other
 * event type removes both listeners. A null fragment or a null root view is ignored in both
 * branches.
 */
package com.zalravo.lib_zstatistics.sdk.subscriber;

import android.support.v4.app.Fragment;
import android.view.View;

import com.zalravo.lib_zstatistics.sdk.base.Subscriber;
import com.zalravo.lib_zstatistics.sdk.event.FragmentLifecycleEvent;
import com.zalravo.lib_zstatistics.sdk.status.ViewTreeStatusObservable;

public class FragmentSubscriber extends BaseSubscriber implements Subscriber<FragmentLifecycleEvent> {

    @Override
    public void onEvent(FragmentLifecycleEvent event) {

        if (event.event_type == FragmentLifecycleEvent.EVENT_TYPE.ON_VIEW_CREATED) {
            Fragment fragment = event.getFragment();
            if (fragment != null) {
                View root = fragment.getView();
                if (root != null) {
                    String elementId = fragment.getClass().getName();
                    // The class name is stored under a fixed tag key on the root view, so it stays
                    // available from the view itself.
                    root.setTag(84159247, elementId);
                    if (event.manual) {
                        // The same singleton instance is registered here and removed below, so
                        // removal matches this registration.
                        root.getViewTreeObserver().addOnGlobalLayoutListener(ViewTreeStatusObservable.getInstance());
                        root.getViewTreeObserver().addOnScrollChangedListener(ViewTreeStatusObservable.getInstance());
                    }
                }
            }
        } else {
            // Every event type other than ON_VIEW_CREATED reaches this branch, not only a
            // destroy-type event.
            Fragment fragment = event.getFragment();
            if (fragment != null) {
                View root = fragment.getView();
                if (root != null) {
                    root.getViewTreeObserver().removeOnGlobalLayoutListener(ViewTreeStatusObservable.getInstance());
                    root.getViewTreeObserver().removeOnScrollChangedListener(ViewTreeStatusObservable.getInstance());
                }
            }
        }
    }

}
