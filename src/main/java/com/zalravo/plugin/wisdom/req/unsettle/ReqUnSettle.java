/*
 * Describes a paged query for unsettled receivable orders. The constructor fixes the path and the
 * page number, optional setters add the delist month and date range, and the reply is a PageList
 * of RspUnSettle items.
 */
package com.zalravo.plugin.wisdom.req.unsettle;

import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.plugin.wisdom.BaseWisdomRequest;
import com.zalravo.plugin.wisdom.rsp.unsettle.RspUnSettle;

public class ReqUnSettle extends BaseWisdomRequest<BaseRsp<PageList<RspUnSettle>>> {

    /**
     * Field initializers run after super() and before this body, so nowPage is first set to 1 and
     * then replaced. For new ReqUnSettle(3) the request holds nowPage 3, and the default of 1
     * never survives construction.
     */
    public ReqUnSettle(int nowPage) {
        super("oms-app/order/query/carrier/queryPrepareReceiveMoneyList");
        this.nowPage = nowPage;
    }

    int nowPage = 1;
    /**
     * Fixed at 10 with no setter, so every page asks for ten rows, and changing the page size
     * means changing this value.
     */
    int pageSize = 10;
    /**
     * These three stay null unless set, and nothing here checks that delistDateS comes before
     * delistDateE.
     */
    private String delistMonth;
    private String delistDateS;
    private String delistDateE;

    public void setDelistMonth(String delistMonth) {
        this.delistMonth = delistMonth;
    }

    public void setDelistDateS(String delistDateS) {
        this.delistDateS = delistDateS;
    }

    public void setDelistDateE(String delistDateE) {
        this.delistDateE = delistDateE;
    }

}
