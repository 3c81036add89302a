/* Part of the stand-in for the com.sfh.lib MVVM framework (not served). */
/*
 * What a BaseViewModel asks of the Activity/Fragment that owns it.
 */
package com.sfh.lib.mvvm;

import com.sfh.lib.ui.dialog.DialogBuilder;

import io.reactivex.disposables.Disposable;

public interface IViewHost {
    void showLoading(boolean cancel);

    void hideLoading();

    void showToast(CharSequence msg);

    void showDialogToast(CharSequence msg);

    void showDialog(DialogBuilder dialog);

    void putDisposable(Disposable disposable);

    /** 是否已销毁 */
    boolean isHostDestroyed();
}
