/*
 * Click event for a list item: the page comes from the item's view hierarchy, and the table id
 * comes from the item's id name, or from its parent's when the item has none.
 */
package com.zalravo.lib_zstatistics.sdk.center.models;

import android.text.TextUtils;
import android.view.View;

import com.zalravo.lib_zstatistics.sdk.base.EventType;
import com.zalravo.lib_zstatistics.sdk.utils.Util;

/**
 * 列表项点击事件：item 无id时取列表控件的id
 */
public class OnItemEvent extends PageTableEvent {

    public OnItemEvent(View view) {
        super(pageIdOf(view), itemId(view), EventType.ON_CLICK);
    }

    /**
     * Looks only one level up; a parent that is not a View, or that also has no id, leaves the id
     * empty.
     */
    private static String itemId(View view) {
        String id = Util.getIdName(view);
        if (TextUtils.isEmpty(id) && view.getParent() instanceof View) {
            id = Util.getIdName((View) view.getParent());
        }
        return id;
    }
}
