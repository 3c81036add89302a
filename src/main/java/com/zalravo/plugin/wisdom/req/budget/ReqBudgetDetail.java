/*
 * Describes a budget-detail query. The constructor fixes the endpoint path, the two setters fill
 * the order id and type, and the type argument names RspBudgetDetail as the payload expected
 * inside BaseRsp.
 */
package com.zalravo.plugin.wisdom.req.budget;

import com.zalravo.comm.http.entity.BaseNewRequest;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.plugin.wisdom.rsp.budget.RspBudgetDetail;

/**
 * 查看预算详情
 */
public class ReqBudgetDetail extends BaseNewRequest<BaseRsp<RspBudgetDetail>> {
    public ReqBudgetDetail() {
        super("pps-cal-platform/pps-app/account/ordDetail");
    }

    /**
     * Both fields stay null until their setters run, and nothing here rejects a missing or empty
     * value.
     */
    private String ordId;
    private String ordType;

    public void setOrdId(String ordId) {
        this.ordId = ordId;
    }

    public void setOrdType(String ordType) {
        this.ordType = ordType;
    }
}
