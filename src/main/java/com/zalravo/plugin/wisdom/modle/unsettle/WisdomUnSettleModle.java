/*
 * Loads one page of pending-settlement bonds from the caller-built paging request and publishes
 * either the page list or an error event.
 */
package com.zalravo.plugin.wisdom.modle.unsettle;

import com.sfh.lib.exception.HandleException;
import com.sfh.lib.mvvm.service.BaseViewModel;
import com.sfh.lib.rx.IResult;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.plugin.wisdom.req.unsettle.ReqUnSettle;
import com.zalravo.plugin.wisdom.rsp.unsettle.RspUnSettle;

/**
 * Description: 待结算保证金列表
 */
public class WisdomUnSettleModle extends BaseViewModel {

    /**
     * 分页查询待结算列表
     */
    public void queryUnSettle(ReqUnSettle reqUnSettle){
        execute(reqUnSettle, new IResult<BaseRsp<PageList<RspUnSettle>>>() {
            @Override
            public void onFail(HandleException e) {
                setValue("onUnSettleError");
            }

            @Override
            public void onSuccess(BaseRsp<PageList<RspUnSettle>> listBaseRsp) throws Exception {
                if (listBaseRsp.success()) {
                    setValue("onUnSettleSuccess", listBaseRsp.getData());
                } else {
                    setValue("onUnSettleError");
                }
            }
        });
    }

}
