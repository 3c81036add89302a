/*
 * Shows a live countdown as HTML text in a TextView. startInterval picks which of three target
 * times still lies ahead of the given current time and converts the remaining span to whole
 * seconds. run then starts an Rx interval that emits once per second and maps each tick to the
 * days, hours, minutes and seconds left. The view is its own Observer: onSubscribe keeps the
 * Disposable, onNext renders the text, and onComplete or onError notifies the listener and
 * disposes. The shared disposable field is cleared before each new countdown and on detach, so a
 * new countdown replaces the old one.
 */
package com.zalravo.comm.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

@SuppressLint("AppCompatCustomView")
public class RxTimeTextView extends TextView implements Observer<String> {

    /**
     * Holds the running countdown's subscription, set in onSubscribe; it is null when no countdown
     * is active.
     */
    protected Disposable disposable;
    private OnCompleteListener intervalListener;
    String dayFormat = "<font color=\"#3c75ed\">%d</font>天<font color=\"#3c75ed\">%02d</font>时<font color=\"#3c75ed\">%02d</font>分<font color=\"#3c75ed\">%02d</font>秒";
    String hourFormat = "<font color=\"#3c75ed\">%02d</font>时<font color=\"#3c75ed\">%02d</font>分<font color=\"#3c75ed\">%02d</font>秒";

    public RxTimeTextView(Context context) {
        super(context);
    }

    public RxTimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RxTimeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Disposes the timer when the view leaves the window, so ticks stop reaching a detached view.
     */
    @Override
    protected void onDetachedFromWindow() {
        stopInterval();
        super.onDetachedFromWindow();
    }

    public void setOnCompleteListener(OnCompleteListener listener) {
        this.intervalListener = listener;
    }

    /**
     * 倒计时
     *
     * @param sysTime
     * @param time1
     * @param time2
     * @param time3
     */
    public void startInterval(long sysTime, String time1, String time2, String time3) {
        // A non-positive current time clears the text and starts no timer.
        if (sysTime <= 0) {
            setText("");
            return;
        }
        // Any time string that is empty or not all digits stays 0.
        long longdate1 = 0, longdate2 = 0, longdate3 = 0;
        if (!TextUtils.isEmpty(time1) && TextUtils.isDigitsOnly(time1)) {
            longdate1 = Long.valueOf(time1);
        }
        if (!TextUtils.isEmpty(time2) && TextUtils.isDigitsOnly(time2)) {
            longdate2 = Long.valueOf(time2);
        }
        if (!TextUtils.isEmpty(time3) && TextUtils.isDigitsOnly(time3)) {
            longdate3 = Long.valueOf(time3);
        }
        // The targets are tried in order, and the first one still ahead wins. Example: with
        // sysTime=5000, time1=3000 and time2=8000, the first branch fails and the second gives
        // 3000. The third comparison is strict, so a time equal to time3 gives 0.
        if (sysTime <= longdate1) {
            timeInterval = longdate1 - sysTime;
        } else if (sysTime > longdate1 && sysTime <= longdate2) {
            timeInterval = longdate2 - sysTime;
        } else if (sysTime > longdate2 && sysTime < longdate3) {
            timeInterval = longdate3 - sysTime;
        } else {
            timeInterval = 0;
        }
        if (disposable != null) {
            disposable.dispose();
        }

        if (timeInterval <= 0) {
            setText("");
            return;
        }
        // Integer division truncates: 3000 gives 3 seconds and 2500 gives 2.
        run(timeInterval / 1000);

    }

    private void stopInterval() {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }

    /**
     * Remaining span in the same unit as the inputs, divided by 1000 before counting down.
     */
    private long timeInterval;

    /**
     * 设置格式
     * @param dayFormat
     * @param hourFormat
     */
    public void showSimpleFormatter(String dayFormat, String hourFormat) {
        // dayFormat must take four numeric placeholders and hourFormat three. Both are parsed as
        // HTML in onNext and are read on every tick.
        this.dayFormat = dayFormat;
        this.hourFormat = hourFormat;
    }

    private void run(final long timeInterval) {
        if(timeInterval<=0){
            return;
        }
        int c;
        // One extra tick is taken so that the zero tick is shown too. Example: 3 seconds gives
        // c=4, displaying 3, 2, 1 and 0. The count is capped because c is an int.
        if (timeInterval > Integer.MAX_VALUE) {
            c = Integer.MAX_VALUE;
        } else {
            c = (int) (timeInterval + 1);
        }
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        compose(Observable.interval(0, 1, TimeUnit.SECONDS).take(c).map(new Function<Long, String>() {
            @Override
            public String apply(Long increaseTime) throws Exception {
                // Ticks count up from 0, so the displayed value counts down. Example: 90061
                // seconds gives 1501 minutes and 1 second, then 25 hours and 1 minute, then 1 day
                // and 1 hour, which uses dayFormat.
                long interval = timeInterval - increaseTime;
                long second = interval;
                long min = 0;
                long hour = 0;
                long day = 0;
                if (second >= 60) {
                    min = second / 60;
                    second = second % 60;
                }
                if (min >= 60) {
                    hour = min / 60;
                    min = min % 60;
                }
                if (hour >= 24) {
                    day = hour / 24;
                    hour = hour % 24;
                }
                String result;
                if (day > 0) {
                    result = dayFormat;
                    return String.format(result, day, hour, min, second);
                } else {
                    result = hourFormat;
                    return String.format(result, hour, min, second);
                }
            }
        }))
                .subscribe(this);

    }

    private <T> io.reactivex.Observable<T> compose(@NonNull io.reactivex.Observable<T> observable) {
        return observable.compose(new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // The timer is subscribed on the io scheduler, and values are delivered on the
                // Android main thread so setText runs there. onTerminateDetach drops the
                // references held across the chain when it ends.
                return upstream
                        .onTerminateDetach()
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .onTerminateDetach();
            }
        });
    }

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
    }

    @Override
    public void onNext(String s) {
        setText(Html.fromHtml(s));
    }

    @Override
    public void onError(Throwable e) {
        // Errors are treated as completion, so the listener also fires on failure.
        onComplete();
    }

    @Override
    public void onComplete() {
        // The listener is called before the subscription is disposed and cleared.
        if (intervalListener != null) {
            intervalListener.onComplete();
        }
       stopInterval();
    }

    public interface OnCompleteListener {
        void onComplete();
    }
}
