/* Stand-in for com.flyco.tablayout.listener.CustomTabEntity (FlycoTabLayout, not served): one tab's title and icons. */
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
