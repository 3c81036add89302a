/*
 * A TextView that counts down in whole seconds. startInterval builds an RxJava interval stream
 * that counts from the given number of seconds down to zero and delivers each value on the main
 * thread to accept. While counting, accept disables the view and shows the running text and color;
 * at zero it re-enables the view with the start text and color. startInterval and
 * onDetachedFromWindow share one Disposable, so starting again or detaching cancels the previous
 * countdown. Set the texts and colors before starting, since accept reads them on every tick.
 */
package com.zalravo.comm.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * 倒计时RxJava2
 */
@SuppressLint("AppCompatCustomView")
public class RxTimeCountView extends TextView implements Consumer<Long> {

    /**
     * Called from accept on the main thread: onRun with each remaining count above zero, and
     * onComplete once the count reaches zero.
     */
    public interface OnTimeListenter{
        void onRun(long time);
        void onComplete();
    }

    private Disposable mDisposable;
    private int startTextColor= Color.parseColor("#709CFA");
    private int runningTextColor=Color.parseColor("#666666");
    /**
     * runningText is a String.format pattern that gets the remaining seconds as a Long, so it
     * needs a matching specifier such as %d.
     */
    private String startText,runningText;
    private OnTimeListenter listenter;

    public RxTimeCountView(Context context) {
        super(context);
    }

    public RxTimeCountView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RxTimeCountView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置文本常量
     * @param text
     * @param runningText
     */
    public RxTimeCountView setTextContent(String text,String runningText){
        startText=text;
        this.runningText=runningText;
        return this;
    }

    /**
     * 设置文本颜色
     * @param startTextColor
     * @param runningTextColor
     */
    public RxTimeCountView setColortContent(int startTextColor,int runningTextColor){
        this.startTextColor=startTextColor;
        this.runningTextColor=runningTextColor;
        return this;
    }

    public void startInterval(final long second) {
        // A duration of zero or less is ignored and leaves any running countdown as it is.
        if(second<=0){ return;}
        if (mDisposable != null) {
            mDisposable.dispose();
        }

        mDisposable = Observable.interval(1, TimeUnit.SECONDS)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        // The first tick arrives after one second with index 0, so for second = 3
                        // the values are 3, 2, 1, 0, and take(second + 1) ends the stream right
                        // after 0.
                        return second - aLong;
                    }
                })
                .take(second+1)
                .onTerminateDetach()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onTerminateDetach()
                .subscribe(this);
    }


    @Override
    protected void onDetachedFromWindow() {
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        super.onDetachedFromWindow();
    }

    public RxTimeCountView setListenter(OnTimeListenter listenter) {
        this.listenter = listenter;
        return this;
    }

    @Override
    public void accept(Long time) throws Exception {
        if(0>=time){
            setEnabled(true);
            setText(startText);
            setTextColor(startTextColor);
            if (null!=listenter){
                listenter.onComplete();
            }
        }else{
            setEnabled(false);
            setText(String.format(runningText, time));
            setTextColor(runningTextColor);
            if (null!=listenter){
                listenter.onRun(time);
            }
        }
    }





}
