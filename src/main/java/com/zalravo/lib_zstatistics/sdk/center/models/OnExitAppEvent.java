/*
 * App quit event: the page is the main class name and the table id is ON_QUIT's string form.
 */
package com.zalravo.lib_zstatistics.sdk.center.models;

import com.zalravo.lib_zstatistics.sdk.base.EventType;

/**
 * APP退出事件
 */
public class OnExitAppEvent extends PageTableEvent {

    public OnExitAppEvent(Class mainClass) {
        super(mainClass.getName(), EventType.ON_QUIT.toString(), EventType.ON_QUIT);
    }
}
