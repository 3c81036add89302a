/*
 * Asks whether a cash operation is enabled for the account. It takes no parameters and parses the
 * reply as RspHomeCashState.
 */
package com.zalravo.plugin.wisdom.req;

import com.zalravo.comm.http.entity.BaseNewRequest;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.plugin.wisdom.rsp.home.RspHomeCashState;

public class ReqCashCheck extends BaseNewRequest<BaseRsp<RspHomeCashState>> {

    public ReqCashCheck() {
        super("pps-cal-platform/pps-app/account/checkCashOptEnable");
    }
}
