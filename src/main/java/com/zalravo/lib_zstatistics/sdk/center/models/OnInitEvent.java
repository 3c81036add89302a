/*
 * Carries the Application and the SDK config to SDKCenter, the only subscriber this event adds,
 * when the statistics SDK is initialised.
 */
package com.zalravo.lib_zstatistics.sdk.center.models;

import android.app.Application;

import com.zalravo.lib_zstatistics.sdk.ZczyConfig;
import com.zalravo.lib_zstatistics.sdk.base.Event;
import com.zalravo.lib_zstatistics.sdk.base.Subscriber;
import com.zalravo.lib_zstatistics.sdk.center.SDKCenter;

import java.util.LinkedList;

/**
 * 初始化事件：交给 SDKCenter 保存配置并绑定上传服务
 */
public class OnInitEvent extends Event {
    /**
     * Typed as the Application, so this event cannot hold a reference to an Activity.
     */
    private final Application context;
    private final ZczyConfig config;

    public OnInitEvent(Application context, ZczyConfig config) {
        this.context = context;
        this.config = config;
    }

    /**
     * SDKCenter is the sole receiver; the getters below expose the context and config to it.
     */
    @Override
    protected void addSubscriber(LinkedList<Subscriber> list) {
        list.add(SDKCenter.getInstance());
    }

    public Application getContext() {
        return context;
    }

    public ZczyConfig getConfig() {
        return config;
    }
}
