/*
 * Carries a configuration change to SDKCenter. editConfig applies only the fields that were
 * explicitly set on its Build, so an empty Build changes nothing.
 */
package com.zalravo.lib_zstatistics.sdk.event;

import com.zalravo.lib_zstatistics.sdk.ZczyConfig;
import com.zalravo.lib_zstatistics.sdk.base.Event;
import com.zalravo.lib_zstatistics.sdk.base.Subscriber;
import com.zalravo.lib_zstatistics.sdk.center.SDKCenter;

import java.util.LinkedList;

/**
 * 配置变更事件(如登录用户)，由 SDKCenter 写入配置并同步给上传服务
 */
public class ConfigEvent extends Event {
    private final Build build;

    public ConfigEvent(Build build) {
        this.build = build;
    }

    public void editConfig(ZczyConfig config) {
        // A missing config or Build makes this call a no-op.
        if (config == null || build == null) {
            return;
        }
        // userSet separates a deliberate setUserId call, even one that passes null ids to clear
        // the user, from never having called it.
        if (build.userSet) {
            config.setUserId(build.userId, build.account);
        }
    }

    @Override
    protected void addSubscriber(LinkedList<Subscriber> list) {
        list.add(SDKCenter.getInstance());
    }

    public static class Build {
        String userId;
        String account;
        /**
         * Set only by setUserId, so null ids are still applied when they were passed on purpose.
         */
        boolean userSet;

        public Build setUserId(String userId, String account) {
            this.userId = userId;
            this.account = account;
            this.userSet = true;
            return this;
        }
    }
}
