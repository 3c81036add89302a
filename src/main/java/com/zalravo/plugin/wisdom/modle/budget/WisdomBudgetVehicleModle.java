/*
 * Runs a paged vehicle query built by the caller and posts the outcome to the view. Success posts
 * the page as onQueryVehicleSuccess. A rejected response and a failed call both post
 * onQueryVehicleError with the message, so the view handles errors through one event name with the
 * text attached.
 */
package com.zalravo.plugin.wisdom.modle.budget;

import com.sfh.lib.exception.HandleException;
import com.sfh.lib.mvvm.service.BaseViewModel;
import com.sfh.lib.rx.IResult;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.plugin.wisdom.req.budget.ReqQueryVehicle;
import com.zalravo.plugin.wisdom.rsp.budget.RspBudgetVehilcle;

public class WisdomBudgetVehicleModle extends BaseViewModel {

    public void queryVehicle(ReqQueryVehicle req) {
        execute(req, new IResult<BaseRsp<PageList<RspBudgetVehilcle>>>() {
            @Override
            public void onSuccess(BaseRsp<PageList<RspBudgetVehilcle>> listBaseRsp) throws Exception {
                if (listBaseRsp.success()) {
                    setValue("onQueryVehicleSuccess", listBaseRsp.getData());
                } else {
                    setValue("onQueryVehicleError", listBaseRsp.getMsg());
                }

            }

            @Override
            public void onFail(HandleException e) {
                setValue("onQueryVehicleError", e.getMsg());
            }
        });
    }
}
