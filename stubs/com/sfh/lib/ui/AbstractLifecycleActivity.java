/* Stand-in for com.sfh.lib.ui.AbstractLifecycleActivity (com.sfh.lib MVVM/HTTP framework, not served). */
/*
 * An AppCompatActivity that creates the ViewModel named by its type argument (getViewModel()), receives that model's
 * setValue/loading/toast/dialog calls and @RxBusEvent events while it lives, and releases disposables when destroyed.
 */
package com.sfh.lib.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.sfh.lib.mvvm.IViewHost;
import com.sfh.lib.mvvm.service.BaseViewModel;
import com.sfh.lib.ui.dialog.DialogBuilder;

import io.reactivex.disposables.Disposable;

public abstract class AbstractLifecycleActivity<VM extends BaseViewModel> extends AppCompatActivity implements IViewHost {

    private final ViewHostHelper helper = new ViewHostHelper(this, AbstractLifecycleActivity.class);
    private boolean destroyed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        helper.onCreate();
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        helper.onDestroy();
        super.onDestroy();
    }

    public VM getViewModel() {
        return helper.getViewModel();
    }

    public <T extends BaseViewModel> T getViewModel(Class<T> cls) {
        return helper.getViewModel(cls);
    }

    @Override
    public boolean isHostDestroyed() {
        return destroyed;
    }

    @Override
    public void showLoading(boolean cancel) {
        if (!destroyed) helper.showLoading(this, cancel);
    }

    @Override
    public void hideLoading() {
        helper.hideLoading();
    }

    @Override
    public void showToast(CharSequence msg) {
        ViewHostHelper.showToast(this, msg);
    }

    @Override
    public void showDialogToast(CharSequence msg) {
        if (!destroyed) ViewHostHelper.showDialogToast(this, msg);
    }

    @Override
    public void showDialog(DialogBuilder dialog) {
        if (!destroyed) ViewHostHelper.showDialog(this, dialog);
    }

    @Override
    public void putDisposable(Disposable disposable) {
        helper.putDisposable(disposable);
    }
}
