/*
 * Callback that Event.runTask invokes with each event it delivers.
 */
package com.zalravo.lib_zstatistics.sdk.base;

/**
 * @Description: Subscriber监听者接口
 */
public interface Subscriber<T extends Event> {
    void onEvent(T t);
}
