/*
 * Sends a back-order state update request and relays the reply to the view.
 */
package com.zalravo.zczy_hz_minsys.message.model;

import com.sfh.lib.mvvm.service.BaseViewModel;
import com.sfh.lib.rx.IResultSuccess;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;
import com.zalravo.zczy_hz_minsys.message.req.ReqUpdateConsignorBackOrderState;

/**
 * 关联一呼百应承运方询价
 */

public class BossRelevanceCarrierModel extends BaseViewModel {

    public void handleInform(ReqUpdateConsignorBackOrderState req) {

        execute(false, req, new IResultSuccess<BaseRsp<ResultData>>() {
            @Override
            public void onSuccess(BaseRsp<ResultData> resultDataBaseRsp) throws Exception {
                showDialogToast(resultDataBaseRsp.getMsg());
                // The server message is toasted whatever success() reports; only a successful
                // reply posts the "onSuccess" string via setValue, which observers take as the
                // completion event.
                if (resultDataBaseRsp.success()) {
                    setValue("onSuccess");
                }

            }
        });
    }

}
