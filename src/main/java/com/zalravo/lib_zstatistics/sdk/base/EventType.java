/*
 * Event kinds, each pairing a type code with a description.
 */
package com.zalravo.lib_zstatistics.sdk.base;

public enum EventType {
    ON_CLICK("click", "点击事件"),
    ON_VIEW("view", "界面事件"),
    ON_QUIT("quit", "APP退出事件"),
    ON_START("appStart", "APP启动事件");

    String desc;
    String type;

    EventType(String type, String desc) {
        this.desc = desc;
        this.type = type;
    }

    /**
     * Yields the type code; for example, ON_START prints appStart.
     */
    @Override
    public String toString() {
        return type;
    }
}
