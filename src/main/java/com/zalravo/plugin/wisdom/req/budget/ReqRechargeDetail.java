/*
 * Describes a recharge detail query on the shared order-detail path, filled through setOrdId and
 * setOrdType, whose reply payload is read as RspRechargeDetail.
 */
package com.zalravo.plugin.wisdom.req.budget;

import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.plugin.wisdom.BaseWisdomRequest;
import com.zalravo.plugin.wisdom.rsp.budget.RspRechargeDetail;

/**
 * 查看充值详情
 */
public class ReqRechargeDetail extends BaseWisdomRequest<BaseRsp<RspRechargeDetail>> {
    /**
     * The path matches ReqBudgetDetail and ReqCashDetail, so the three classes differ only in base
     * class or payload type, with ordId and ordType as the inputs for each call.
     */
    public ReqRechargeDetail() {
        super("pps-cal-platform/pps-app/account/ordDetail");
    }

    private String ordId;
    private String ordType;

    public void setOrdId(String ordId) {
        this.ordId = ordId;
    }

    public void setOrdType(String ordType) {
        this.ordType = ordType;
    }
}
