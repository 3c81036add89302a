/*
 * Queries a cash detail record and posts it as onSettleBondDetailSuccess, or toasts the server
 * message. The callback calls hideLoading first, so the indicator is cleared on either outcome.
 */
package com.zalravo.plugin.wisdom.modle.budget;

import com.sfh.lib.mvvm.service.BaseViewModel;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.plugin.wisdom.req.budget.ReqCashDetail;

public class WisdomCashDetailModle extends BaseViewModel {

    public void querySettleBondDetail(ReqCashDetail req) {

        execute(true, req, rspBaseRsp -> {
            hideLoading();
            if (rspBaseRsp.success()) {
                setValue("onSettleBondDetailSuccess", rspBaseRsp.getData());
            } else {
                showDialogToast(rspBaseRsp.getMsg());
            }
        });
    }
}
