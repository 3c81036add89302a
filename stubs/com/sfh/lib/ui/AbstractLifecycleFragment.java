/* Stand-in for com.sfh.lib.ui.AbstractLifecycleFragment (com.sfh.lib MVVM/HTTP framework, not served). */
/*
 * A support Fragment that creates the ViewModel named by its type argument (getViewModel()), inflates getLayout() and calls
 * initData(view) once the view exists, receives the model's setValue/loading/toast/dialog calls and @RxBusEvent events while it
 * lives.
 */
package com.sfh.lib.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sfh.lib.mvvm.IViewHost;
import com.sfh.lib.mvvm.service.BaseViewModel;
import com.sfh.lib.ui.dialog.DialogBuilder;

import io.reactivex.disposables.Disposable;

public abstract class AbstractLifecycleFragment<VM extends BaseViewModel> extends Fragment implements IViewHost {

    private final ViewHostHelper helper = new ViewHostHelper(this, AbstractLifecycleFragment.class);
    private boolean destroyed;

    /** 布局文件（0 = 由子类自己创建视图） */
    protected int getLayout() {
        return 0;
    }

    /** 视图创建后调用 */
    protected void initData(View view) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        helper.onCreate();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layout = getLayout();
        return layout == 0 ? super.onCreateView(inflater, container, savedInstanceState) : inflater.inflate(layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData(view);
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        helper.onDestroy();
        super.onDestroy();
    }

    /** 视图（onCreateView 之后才有），没有时抛出异常 */
    public View requireView() {
        View view = getView();
        if (view == null) {
            throw new IllegalStateException("Fragment " + this + " did not return a View from onCreateView() or this was called before onCreateView().");
        }
        return view;
    }

    public VM getViewModel() {
        return helper.getViewModel();
    }

    public <T extends BaseViewModel> T getViewModel(Class<T> cls) {
        return helper.getViewModel(cls);
    }

    @Override
    public boolean isHostDestroyed() {
        return destroyed || getActivity() == null || getView() == null;
    }

    @Override
    public void showLoading(boolean cancel) {
        if (!isHostDestroyed()) helper.showLoading(getActivity(), cancel);
    }

    @Override
    public void hideLoading() {
        helper.hideLoading();
    }

    @Override
    public void showToast(CharSequence msg) {
        Context c = getContext();
        ViewHostHelper.showToast(c == null ? null : c.getApplicationContext(), msg);
    }

    @Override
    public void showDialogToast(CharSequence msg) {
        if (!isHostDestroyed()) ViewHostHelper.showDialogToast(getActivity(), msg);
    }

    @Override
    public void showDialog(DialogBuilder dialog) {
        if (!isHostDestroyed()) ViewHostHelper.showDialog(getActivity(), dialog);
    }

    @Override
    public void putDisposable(Disposable disposable) {
        helper.putDisposable(disposable);
    }
}
