/*
 * Carries a single checkState text value, which this class maps to no fixed set of states and
 * leaves null until set.
 */
package com.zalravo.plugin.wisdom.rsp.home;

import com.zalravo.comm.http.entity.ResultData;

public class RspHomeCashState extends ResultData {
    private  String checkState;

    public String getCheckState() {
        return checkState;
    }

    public void setCheckState(String checkState) {
        this.checkState = checkState;
    }
}
