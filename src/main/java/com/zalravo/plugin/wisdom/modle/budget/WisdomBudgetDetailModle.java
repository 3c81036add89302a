/*
 * Builds a detail request from an order id and an order type and runs it. It posts the response
 * data as onBudgetDetailSuccess, or shows the server's message as a dialog toast when the request
 * is rejected.
 */
package com.zalravo.plugin.wisdom.modle.budget;

import com.sfh.lib.mvvm.service.BaseViewModel;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.plugin.wisdom.req.budget.ReqBudgetDetail;

public class WisdomBudgetDetailModle extends BaseViewModel {

    public void querySettleDetail(String ordId,String ordType) {

        ReqBudgetDetail req = new ReqBudgetDetail();
        req.setOrdId(ordId);
        req.setOrdType(ordType);
        execute(req, rspBaseRsp -> {
            if (rspBaseRsp.success()) {
              setValue("onBudgetDetailSuccess", rspBaseRsp.getData());
            } else {
                showDialogToast(rspBaseRsp.getMsg());
            }
        });
    }
}
