/* Stand-in for com.sfh.lib.rx.RetrofitManager (com.sfh.lib MVVM/HTTP framework, not served). */
/*
 * Runs an Observable on Schedulers.io and hands the result to an IResult/IResultSuccess/IResultSuccessNoFail on the main thread,
 * errors turned into HandleException.
 */
package com.sfh.lib.rx;

import com.sfh.lib.exception.HandleException;
import com.sfh.lib.utils.UtilLog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class RetrofitManager {

    public static <T> Disposable executeSigin(Observable<T> observable, IResultSuccess<T> result) {
        return subscribe(observable, result, null);
    }

    /** onFail：IResult 走自己的 onFail；IResultSuccessNoFail 忽略；其他交给 defaultFail（可为空） */
    public static <T> Disposable subscribe(Observable<T> observable, final IResultSuccess<T> result, final Consumer<HandleException> defaultFail) {
        final Consumer<Throwable> fail = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                HandleException e = HandleException.handleException(throwable);
                UtilLog.e(RetrofitManager.class, "request fail: " + e.getCode() + " " + e.getMsg());
                if (result instanceof IResult) {
                    ((IResult<T>) result).onFail(e);
                } else if (!(result instanceof IResultSuccessNoFail) && defaultFail != null) {
                    defaultFail.accept(e);
                }
            }
        };
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<T>() {
                    @Override
                    public void accept(T t) throws Exception {
                        if (result == null) {
                            return;
                        }
                        try {
                            result.onSuccess(t);
                        } catch (Throwable ex) {
                            UtilLog.e(RetrofitManager.class, "onSuccess error: " + android.util.Log.getStackTraceString(ex));
                            fail.accept(ex);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (result != null) {
                            fail.accept(throwable);
                        }
                    }
                });
    }
}
