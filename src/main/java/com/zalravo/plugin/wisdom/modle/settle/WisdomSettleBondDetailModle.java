/*
 * Requests a settled bond's detail by freeze id with a loading indicator around the call. On
 * success it publishes the data as onSettleBondDetailSuccess, and on failure it shows the server
 * message in a dialog toast.
 */
package com.zalravo.plugin.wisdom.modle.settle;

import com.sfh.lib.mvvm.service.BaseViewModel;
import com.zalravo.plugin.wisdom.req.settle.ReqSettleBondDetail;

/**
 * 已结清保证金详情
 */
public class WisdomSettleBondDetailModle extends BaseViewModel {


    /**
     * 查询已结算保证金详情
     */
    public void querySettleBondDetail(String freezeId) {
        showLoading(true);
        ReqSettleBondDetail req = new ReqSettleBondDetail();
        req.setFreezeId(freezeId);
        execute(req, rsp -> {
            hideLoading();
            if (rsp.success()) {
                setValue("onSettleBondDetailSuccess", rsp.getData());
            } else {
                showDialogToast(rsp.getMsg());
            }
        });
    }
}
