/*
 * Fetches one pending-settlement bond's detail by detail id. A successful response is published as
 * onSettleDetailSuccess; otherwise the server message appears as a dialog toast.
 */
package com.zalravo.plugin.wisdom.modle.unsettle;

import com.sfh.lib.mvvm.service.BaseViewModel;
import com.sfh.lib.rx.IResultSuccess;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.plugin.wisdom.req.unsettle.ReqUnSettleDetail;
import com.zalravo.plugin.wisdom.rsp.unsettle.RspUnSettleDetail;

/**
 * Description: 待结清保证金详情
 */

public class WisdomUnSettleDetailModle extends BaseViewModel {

    /**
     * 查询待结算保证金详情
     */
    public void querySettleDetail(String detailId) {
        // Unlike the settled-detail query, no loading indicator is shown or hidden around this
        // call, and transport failures get no handler here.
        ReqUnSettleDetail req = new ReqUnSettleDetail();
        req.setDetailId(detailId);
        execute(req, new IResultSuccess<BaseRsp<RspUnSettleDetail>>() {
            @Override
            public void onSuccess(BaseRsp<RspUnSettleDetail> rsp) throws Exception {
                if (rsp.success()) {
                    setValue("onSettleDetailSuccess", rsp.getData());
                } else {
                    showDialogToast(rsp.getMsg());
                }
            }
        });
    }

}
