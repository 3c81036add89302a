/*
 * Carries no data; it only tells the shared ActivitySubscriber, the instance
 * ActivityLifecycleEvent also uses, that the visible view tree has changed.
 */
package com.zalravo.lib_zstatistics.sdk.event;

import com.zalravo.lib_zstatistics.sdk.base.Event;
import com.zalravo.lib_zstatistics.sdk.base.Subscriber;

import java.util.LinkedList;

/**
 * 界面视图树变化(绘制/滚动)事件：重新查找可点击控件
 */
public class ViewTreeStatusChangeEvent extends Event {

    @Override
    protected void addSubscriber(LinkedList<Subscriber> list) {
        list.add(ActivityLifecycleEvent.sSubscriber);
    }
}
