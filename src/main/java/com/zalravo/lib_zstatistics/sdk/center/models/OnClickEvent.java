/*
 * Click event for a view: the page comes from pageIdOf and the table id is the view's id name,
 * empty when it has none.
 */
package com.zalravo.lib_zstatistics.sdk.center.models;

import android.view.View;

import com.zalravo.lib_zstatistics.sdk.base.EventType;
import com.zalravo.lib_zstatistics.sdk.utils.Util;

/**
 * 控件点击事件
 */
public class OnClickEvent extends PageTableEvent {

    public OnClickEvent(View view) {
        super(pageIdOf(view), Util.getIdName(view), EventType.ON_CLICK);
    }
}
