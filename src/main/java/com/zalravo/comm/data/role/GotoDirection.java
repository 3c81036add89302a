/*
 * Four destination kinds chosen by AutoHelper.checkUserSkipStatus, each carrying a display label
 * that toString returns.
 */
package com.zalravo.comm.data.role;

public enum  GotoDirection {
    HZ("货主"),
    MERCHANT("物流企业"),
    CARRIER("个人司机"),
    BOSS("车队老板");

    GotoDirection(String value) {
        this.value = value;
    }

    String value;

    @Override
    public String toString() {
        return value;
    }
}
