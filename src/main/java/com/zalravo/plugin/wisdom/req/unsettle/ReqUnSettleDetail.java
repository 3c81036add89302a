/*
 * Describes the detail query for one unsettled order, keyed by detailId on the
 * queryPrepareReceiveMoneyDetail path and expecting a RspUnSettleDetail payload.
 */
package com.zalravo.plugin.wisdom.req.unsettle;

import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.plugin.wisdom.BaseWisdomRequest;
import com.zalravo.plugin.wisdom.rsp.unsettle.RspUnSettleDetail;

/**
 * 未结算详情
 */
public class ReqUnSettleDetail extends BaseWisdomRequest<BaseRsp<RspUnSettleDetail>> {

    /**
     * Package-private and null until setDetailId is called.
     */
    String detailId;

    public void setDetailId(String detailId) {
        this.detailId = detailId;
    }

    public ReqUnSettleDetail() {
        super("oms-app/order/query/carrier/queryPrepareReceiveMoneyDetail");
    }
}
