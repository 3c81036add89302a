/*
 * Title, left-icon and right-icon callbacks default to no-ops, so a listener overrides only the
 * ones it needs.
 */
package com.zalravo.comm.widget.inputv2;

import android.support.annotation.NonNull;

public abstract class BaseListener<T extends BaseInputView> {
    public void onClickTitle(int viewId, @NonNull T view) {
    }

    public void onClickTitleRight(int viewId, @NonNull T view) {
    }

    public void onClickTitleLeft(int viewId, @NonNull T view) {
    }
}
