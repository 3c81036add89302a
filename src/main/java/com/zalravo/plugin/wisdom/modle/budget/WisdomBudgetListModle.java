/*
 * Runs a paged income-record query built by the caller and reports the result to the view through
 * setValue events. A server rejection and a failed call both post getBudgetRecordListError with a
 * message, so the view handles every error through one event that carries text. Success posts the
 * page data as getBudgetRecordListSuccess.
 */
package com.zalravo.plugin.wisdom.modle.budget;

import com.sfh.lib.exception.HandleException;
import com.sfh.lib.mvvm.service.BaseViewModel;
import com.sfh.lib.rx.IResult;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.plugin.wisdom.req.budget.ReqQueryBudget;
import com.zalravo.plugin.wisdom.rsp.budget.RspBudgetIncome;

public class WisdomBudgetListModle extends BaseViewModel {



    public void queryBudget(ReqQueryBudget req){
        execute(req, new IResult<BaseRsp<PageList<RspBudgetIncome>>>() {
            @Override
            public void onSuccess(BaseRsp<PageList<RspBudgetIncome>> listBaseRsp) throws Exception {
                if (listBaseRsp.success()) {
                    setValue("getBudgetRecordListSuccess", listBaseRsp.getData());
                } else {
                    setValue("getBudgetRecordListError", listBaseRsp.getMsg());
                }

            }

            @Override
            public void onFail(HandleException e) {
                setValue("getBudgetRecordListError", e.getMsg());
            }
        });
    }

}
