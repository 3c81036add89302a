/* Stand-in for com.sfh.lib.rx.ui.UtilRxView (com.sfh.lib MVVM/HTTP framework, not served). */
/*
 * Throttled clicks and debounced text changes (RxBinding) delivered to an IResultSuccess on the main thread.
 */
package com.sfh.lib.rx.ui;

import android.widget.TextView;

import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent;
import com.sfh.lib.rx.IResultSuccess;
import com.sfh.lib.utils.UtilLog;

import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public class UtilRxView {

    private static final Consumer<Throwable> LOG = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable e) {
            UtilLog.e(UtilRxView.class, String.valueOf(e));
        }
    };

    /** 点击防抖：windowDuration 毫秒内只响应第一次 */
    public static Disposable clicks(android.view.View view, long windowDuration, final IResultSuccess<Object> result) {
        return RxView.clicks(view).throttleFirst(windowDuration, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        result.onSuccess(o);
                    }
                }, LOG);
    }

    /** 输入停止 timeout 毫秒后回调当前文字 */
    public static Disposable afterTextChangeEvents(TextView view, long timeout, final IResultSuccess<CharSequence> result) {
        return RxTextView.afterTextChangeEvents(view).skipInitialValue()
                .debounce(timeout, TimeUnit.MILLISECONDS)
                .map(new Function<TextViewAfterTextChangeEvent, CharSequence>() {
                    @Override
                    public CharSequence apply(TextViewAfterTextChangeEvent e) {
                        return e.editable() == null ? "" : e.editable().toString();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CharSequence>() {
                    @Override
                    public void accept(CharSequence s) throws Exception {
                        result.onSuccess(s);
                    }
                }, LOG);
    }
}
