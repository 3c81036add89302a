/*
 * Shows a "skip" countdown on a TextView and calls IntervalListener.onCompleted when it reaches
 * zero or when the user taps it. startInterval builds an RxJava timer whose ticks arrive on the
 * main thread at accept, and whose completion arrives at run. The Disposable field holds the
 * current countdown, so stopInterval can cancel it before a restart or on a click.
 */
package com.zalravo.zczy_hz_minsys.splash;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

@SuppressLint("AppCompatCustomView")
public class AdvertRxTimeButton extends TextView implements Consumer<Integer>, Action, View.OnClickListener {
    private IntervalListener intervalListener;
    private Disposable disposable;

    public AdvertRxTimeButton(Context context) {
        super(context);
        // Each constructor makes the view its own click listener, so a tap always goes to onClick.
        setOnClickListener(this);
    }

    public AdvertRxTimeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public AdvertRxTimeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(this);
    }

    public void startInterval(int second) {
        if (second <= 0)
            throw new IllegalArgumentException("[startInterval] second <= 0");

        // The first label is set at once, before the first tick arrives.
        setText(String.format("跳过%ss", second));
        // Cancels any running countdown so two timers never update the same label.
        stopInterval();
        disposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Long, Integer>() {

                    @Override
                    public Integer apply(Long increaseTime) throws Exception {
                        // The interval emits 0, 1, 2 and so on, so for second = 3 this maps to 3,
                        // 2, 1, 0.
                        return second - increaseTime.intValue();
                    }
                }).take(second + 1)
                .subscribe(this, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On error the countdown is only disposed, and onCompleted is not called.
                        stopInterval();
                    }
                }, this);
    }

    @Override
    public void run() throws Exception {
        // Completion reaches the listener only while the view is shown and a listener is set.
        if (isShown() && intervalListener != null)
            intervalListener.onCompleted();
    }

    private void stopInterval() {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }

    @Override
    public void accept(Integer o) throws Exception {
        if (isShown()) {
            setText(String.format(" 跳过 %ss", o));
        }
    }

    @Override
    public void onClick(View v) {
        if (intervalListener != null) {
            // Disabling the view blocks a second tap, and stopping the timer first keeps run from
            // calling onCompleted a second time.
            v.setEnabled(false);
            stopInterval();
            intervalListener.onCompleted();
        }
    }

    public void setIntervalListener(IntervalListener intervalListener) {
        this.intervalListener = intervalListener;
    }

    public interface IntervalListener {
        void onCompleted();
    }

}
