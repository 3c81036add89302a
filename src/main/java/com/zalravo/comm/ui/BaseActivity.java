/*
 * Base activity that fixes the creation order for its subclasses and throttles their clicks.
 * onCreate is final: it sets a portrait window with the soft keyboard hidden and pan-adjusted,
 * inflates getLayout, applies the status bar, then calls bindView and initData. Views passed to
 * bindClickEvent deliver at most one click per window to onSingleClick.
 */
package com.zalravo.comm.ui;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;

import com.jakewharton.rxbinding2.view.RxView;
import com.sfh.lib.mvvm.service.BaseViewModel;
import com.sfh.lib.ui.AbstractLifecycleActivity;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public abstract class BaseActivity<VM extends BaseViewModel> extends AbstractLifecycleActivity<VM> {

    protected final String TAG = getClass().getSimpleName();

    /**
     * 默认界面防抖时间
     */
    protected long defaultWindowDuration = 500;

    @Override
    protected final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        // initStatus must run after setContentView because the status setup looks for the first
        // child of the content root, which exists only once the layout is inflated.
        setContentView(getLayout());
        initStatus();
        bindView(savedInstanceState);
        initData();
    }

    private void init() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * 布局文件
     *
     * @return
     */
    @LayoutRes
    protected abstract int getLayout();

    /**
     * 视图处理
     *
     * @param savedInstanceState
     */
    protected abstract void bindView(@Nullable Bundle savedInstanceState);

    /**
     * 数据初始化
     */
    protected abstract void initData();


///////////////////////////////////////////////////////////////////////////
// 点击事件处理
///////////////////////////////////////////////////////////////////////////

    private Observable<Object> bindClickEventOb(View v) {
        // throttleFirst passes the first click and drops the rest of each window. With 500 ms,
        // taps at 0, 200 and 600 ms fire at 0 and 600.
        return RxView.clicks(v).throttleFirst(defaultWindowDuration, TimeUnit.MILLISECONDS);
    }

    protected final void bindClickEvent(View v) {
        Disposable subscribe = bindClickEventOb(v).subscribe(aVoid -> {
            onSingleClick(v);
        });
        // The subscription is handed to putDisposable of the base class. defaultWindowDuration is
        // read here, at bind time, so any change must come before binding.
        putDisposable(subscribe);
    }

    protected void onSingleClick(@NonNull View v) {

    }


///////////////////////////////////////////////////////////////////////////
// 修改界面
///////////////////////////////////////////////////////////////////////////

    protected void initStatus() {
        UtilStatus.initStatus(this, Color.WHITE);
    }

}
