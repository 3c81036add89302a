/*
 * Base for statistics events built from a page id, a table id and an event type. putProperty puts
 * these three keys into the map returned by getCommonProperty, and subclasses add further keys to
 * that same map. pageIdOf works out the page for a clicked View from fragment tags on the view
 * chain and from the Activity behind the view's context.
 */
package com.zalravo.lib_zstatistics.sdk.center.models;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewParent;

import com.zalravo.lib_zstatistics.sdk.base.EventType;
import com.zalravo.lib_zstatistics.sdk.base.VPAEvent;
import com.zalravo.lib_zstatistics.sdk.center.Const;

import java.util.Map;

/**
 * pageId/tableId/event 三要素的统计事件，属性在构造时(调用线程)取好
 */
abstract class PageTableEvent extends VPAEvent {
    private final String pageId;
    private final String tableId;
    private final EventType eventType;

    PageTableEvent(String pageId, String tableId, EventType eventType) {
        this.pageId = pageId;
        this.tableId = tableId;
        this.eventType = eventType;
    }

    @Override
    public Map<String, Object> putProperty() {
        // Subclasses call super and then add keys to the returned map, as OnPageEvent does with
        // eventDuration.
        Map<String, Object> data = getCommonProperty();
        data.put("pageId", pageId);
        data.put("tableId", tableId);
        data.put("event", eventType.toString());
        return data;
    }

    /**
     * View 所在页面：Activity类名，在Fragment中时为 Activity类名/Fragment类名
     */
    static String pageIdOf(View view) {
        // Starts at the view itself and stops at the first view carrying Const.FRAGMENT_NAME_TAG,
        // so with nested fragments the nearest one wins.
        String fragment = null;
        View v = view;
        while (v != null && fragment == null) {
            Object tag = v.getTag(Const.FRAGMENT_NAME_TAG);
            if (tag != null) {
                fragment = tag.toString();
            }
            ViewParent parent = v.getParent();
            v = parent instanceof View ? (View) parent : null;
        }
        Context context = view.getContext();
        // Unwraps ContextWrapper layers until it reaches an Activity or a context that is not a
        // wrapper, so a view inflated with a themed wrapper still resolves to its Activity.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        // When no Activity is found, the page is the class name of the last context reached; only
        // a null context gives an empty string.
        String page = context == null ? "" : context.getClass().getName();
        if (fragment != null) {
            // Only the part after the last dot of the fragment tag is kept; for example, page
            // a.MainActivity with tag a.b.HomeFragment gives a.MainActivity/HomeFragment.
            page = page + "/" + fragment.substring(fragment.lastIndexOf('.') + 1);
        }
        return page;
    }
}
