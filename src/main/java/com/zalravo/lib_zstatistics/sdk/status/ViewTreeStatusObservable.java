/*
 * Debounces layout and scroll callbacks on the main thread: each change cancels the pending send
 * and schedules it again, so one ViewTreeStatusChangeEvent fires 300 ms after the last change.
 */
package com.zalravo.lib_zstatistics.sdk.status;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewTreeObserver;

import com.zalravo.lib_zstatistics.sdk.event.ViewTreeStatusChangeEvent;

/**
 * 监听视图树绘制/滚动，合并短时间内的多次变化后发送 {@link ViewTreeStatusChangeEvent}
 */
public class ViewTreeStatusObservable implements ViewTreeObserver.OnGlobalLayoutListener, ViewTreeObserver.OnScrollChangedListener {

    /**
     * Quiet period in milliseconds; for example, scroll ticks at 0, 100 and 250 ms produce a
     * single event at 550 ms.
     */
    private static final long DELAY = 300;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single reused Runnable lets removeCallbacks find and cancel the pending send.
     */
    private final Runnable notifyTask = () -> new ViewTreeStatusChangeEvent().send();

    public static ViewTreeStatusObservable getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Holder idiom: the instance is created on the first getInstance call, and class
     * initialisation makes that creation thread-safe.
     */
    private static final class Holder {
        static final ViewTreeStatusObservable INSTANCE = new ViewTreeStatusObservable();
    }

    private ViewTreeStatusObservable() {
    }

    private void notifyChange() {
        handler.removeCallbacks(notifyTask);
        handler.postDelayed(notifyTask, DELAY);
    }

    @Override
    public void onGlobalLayout() {
        notifyChange();
    }

    @Override
    public void onScrollChanged() {
        notifyChange();
    }
}
