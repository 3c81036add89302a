/*
 * Activity view event carrying the stay time: the page id is the full class name and the table id
 * is the simple class name.
 */
package com.zalravo.lib_zstatistics.sdk.center.models;

import android.app.Activity;

import com.zalravo.lib_zstatistics.sdk.base.EventType;

import java.util.Map;

/**
 * 界面事件：页面停留时长(毫秒)
 */
public class OnPageEvent extends PageTableEvent {
    private final long eventDuration;

    public OnPageEvent(Activity activity, long eventDuration) {
        super(activity.getClass().getName(), activity.getClass().getSimpleName(), EventType.ON_VIEW);
        this.eventDuration = eventDuration;
    }

    /**
     * Adds eventDuration to the base fields; for example, a 4500 ms stay is sent as
     * eventDuration=4500.
     */
    @Override
    public Map<String, Object> putProperty() {
        Map<String, Object> data = super.putProperty();
        data.put("eventDuration", eventDuration);
        return data;
    }
}
