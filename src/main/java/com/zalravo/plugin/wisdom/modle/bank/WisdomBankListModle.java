/*
 * Fetches the paged bank-card list and changes a card's state through the base view model's
 * execute, and reports each outcome to the watching view as a named event posted with setValue.
 * The list query posts onQueryBankListError for both a failed call and a server rejection, so the
 * view has one error path. The state change only shows a toast when the server rejects it.
 */
package com.zalravo.plugin.wisdom.modle.bank;

import com.sfh.lib.exception.HandleException;
import com.sfh.lib.mvvm.service.BaseViewModel;
import com.sfh.lib.rx.IResult;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.plugin.wisdom.req.bank.ReqBankList;
import com.zalravo.plugin.wisdom.req.bank.ReqChangeBankState;
import com.zalravo.plugin.wisdom.rsp.bank.RspBankList;

public class WisdomBankListModle extends BaseViewModel {

    public void queryCardBank() {
        execute(new ReqBankList(), new IResult<BaseRsp<PageList<RspBankList>>>() {

            @Override
            public void onFail(HandleException e) {
                setValue("onQueryBankListError");
                showDialogToast(e.getMsg());
            }

            @Override
            public void onSuccess(BaseRsp<PageList<RspBankList>> rspBaseRsp) throws Exception {
                if (rspBaseRsp.success()) {
                    setValue("onQueryBankListSuccess", rspBaseRsp.getData());
                } else {
                    showDialogToast(rspBaseRsp.getMsg());
                    setValue("onQueryBankListError");
                }
            }
        });
    }

    /**
     * Unlike the list query, this passes false as execute's first argument. Success posts only the
     * event name and no data.
     */
    public void editBankState(ReqChangeBankState data) {
        execute(false, data, rspBaseRsp -> {
            if (rspBaseRsp.success()) {
                setValue("onChangeStateSuccess");
            } else {
                showDialogToast(rspBaseRsp.getMsg());
            }
        });
    }

}
