/*
 * Describes a deposit-detail query on the freezeDetail path, identified by a single freezeId and
 * expecting a RspSettleBondDetail payload.
 */
package com.zalravo.plugin.wisdom.req.settle;

import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.plugin.wisdom.BaseWisdomRequest;
import com.zalravo.plugin.wisdom.rsp.settle.RspSettleBondDetail;

/**
 * 获取保证金详情
 */
public class ReqSettleBondDetail extends BaseWisdomRequest<BaseRsp<RspSettleBondDetail>> {
    /**
     * Package-private and null until setFreezeId is called; the setter stores the value unchanged.
     */
    String freezeId;

    public void setFreezeId(String freezeId) {
        this.freezeId = freezeId;
    }

    public ReqSettleBondDetail() {
        super("pps-cal-platform/pps-app/account/freezeDetail");
    }
}
