/*
 * Base fragment that inflates a layout, hands it to bindView, and calls initData once, the first
 * time the fragment is actually visible. It then calls onVisible each time it becomes visible.
 * Visibility is checked through checkVisible from onResume, from being un-hidden, and from a true
 * user-visible hint while resumed. bindClickEvent adds throttled click handling whose subscription
 * is passed to putDisposable.
 */
package com.zalravo.comm.ui;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jakewharton.rxbinding2.view.RxView;
import com.sfh.lib.mvvm.service.BaseViewModel;
import com.sfh.lib.ui.AbstractLifecycleFragment;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * Fragment 基类：可见时才加载数据（initData 只在第一次可见时调用）
 */
public abstract class BaseFragment<VM extends BaseViewModel> extends AbstractLifecycleFragment<VM> {

    protected final String TAG = getClass().getSimpleName();

    /**
     * 默认界面防抖时间
     */
    protected long defaultWindowDuration = 500;

    /**
     * 是否还未加载过数据
     */
    private boolean firstLoad = true;

    /**
     * Guards checkVisible so initData never runs before bindView has a view. It turns false again
     * when the view is destroyed.
     */
    private boolean viewCreated = false;

    /**
     * 布局文件
     */
    @LayoutRes
    protected abstract int getLayout();

    /**
     * 视图处理
     */
    protected abstract void bindView(@NonNull View view, @Nullable Bundle bundle);

    /**
     * 数据初始化（第一次可见时）
     */
    protected abstract void initData();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayout(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        bindView(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        checkVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            checkVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) {
            checkVisible();
        }
    }

    private void checkVisible() {
        // All three must hold: a view exists, the fragment is not hidden, and the user-visible
        // hint, true by default, has not been cleared.
        if (!viewCreated || isHidden() || !getUserVisibleHint()) {
            return;
        }
        // firstLoad is not reset in onDestroyView, so a recreated view gets bindView and onVisible
        // but no second initData.
        if (firstLoad) {
            firstLoad = false;
            initData();
        }
        onVisible();
    }

    /**
     * 是否还未加载过数据
     */
    public boolean isFirstLoad() {
        return firstLoad;
    }

    /**
     * 界面可见
     */
    protected void onVisible() {
    }

    /**
     * 刷新界面数据
     */
    public void refresh() {
    }

///////////////////////////////////////////////////////////////////////////
// 点击事件处理
///////////////////////////////////////////////////////////////////////////

    protected final void bindClickEvent(View v) {
        // throttleFirst passes the first click and drops the rest within defaultWindowDuration,
        // read when this is called. At 500ms, two taps 200ms apart call onSingleClick once.
        Disposable subscribe = RxView.clicks(v).throttleFirst(defaultWindowDuration, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> onSingleClick(v));
        putDisposable(subscribe);
    }

    protected void onSingleClick(@NonNull View v) {

    }
}
