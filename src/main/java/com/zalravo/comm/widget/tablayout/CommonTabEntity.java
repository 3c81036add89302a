/*
 * Tab entry for the tab layout library that holds only a title; both icon methods return 0, so no
 * icon resource is supplied.
 */
package com.zalravo.comm.widget.tablayout;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * 只有文字的 Tab
 */
public class CommonTabEntity implements CustomTabEntity {

    public String title;

    public CommonTabEntity() {
    }

    public CommonTabEntity(String title) {
        this.title = title;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return 0;
    }

    @Override
    public int getTabUnselectedIcon() {
        return 0;
    }
}
