/*
 * Base for events whose work runs off the caller's thread. send hands a fixed Runnable to
 * SDKCenter's disk-IO executor, which calls beforeTask, gathers subscribers through addSubscriber,
 * delivers the event to each in list order, then calls afterSubscriberTask.
 */
package com.zalravo.lib_zstatistics.sdk.base;

import com.zalravo.lib_zstatistics.sdk.center.SDKCenter;

import java.util.LinkedList;

/**
 * @Description: Event的抽象类
 */
public abstract class Event {

    /**
     * Each event holds one Runnable, so sending the same event twice queues this same task twice.
     */
    final private Runnable mRunnable = this::runTask;

    private void runTask() {
        beforeTask();
        LinkedList<Subscriber> list = new LinkedList<>();
        addSubscriber(list);
        if (!list.isEmpty()) {
            for (Subscriber subscriber : list) {
                subscriber.onEvent(this);
            }
        }
        afterSubscriberTask();
    }

    /**
     * @Description: 子任务之前的操作
     */
    protected void beforeTask() {
    }

    /**
     * @Description: 添加订阅者
     */
    protected void addSubscriber(LinkedList<Subscriber> list) {
    }

    /**
     * @Description: 子任务之后的操作
     */
    protected void afterSubscriberTask() {
    }


    /**
     * @Description: 发送事件
     */
    final public void send() {
        SDKCenter.getInstance().put(mRunnable);
    }
}
