/*
 * App start event whose page is the main class name, given either as a Class or as a String, with
 * the table id set to ON_START.
 */
package com.zalravo.lib_zstatistics.sdk.center.models;

import com.zalravo.lib_zstatistics.sdk.base.EventType;

/**
 * APP启动事件
 */
public class OnStartAppEvent extends PageTableEvent {

    public OnStartAppEvent(Class mainClass) {
        this(mainClass.getName());
    }

    public OnStartAppEvent(String mainClassName) {
        super(mainClassName, EventType.ON_START.toString(), EventType.ON_START);
    }
}
