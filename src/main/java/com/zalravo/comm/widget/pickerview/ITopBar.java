/*
 * Supplies a picker's header view and its optional cancel and confirm buttons.
 * BasePicker.setTopBar adds the view above the wheels and wires any buttons that are not null.
 */
package com.zalravo.comm.widget.pickerview;

import android.support.annotation.Nullable;
import android.view.View;

/**
 * 选择器顶部栏：由选择器放在滚轮上方，取消/确定按钮由选择器处理
 */
public interface ITopBar {

    View getTopBarView();

    /** 取消按钮，没有时返回null */
    @Nullable
    View getBtnCancel();

    /** 确定按钮，没有时返回null（由调用方自己处理点击） */
    @Nullable
    View getBtnConfirm();
}
