/*
 * Requests one page of orders that are waiting for payment. The page number comes from the caller
 * and the page size is fixed at 10.
 */
package com.zalravo.plugin.wisdom.req;

import com.zalravo.comm.http.entity.BaseNewRequest;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.plugin.wisdom.rsp.home.RspAccount;

public class ReqAccount extends BaseNewRequest<BaseRsp<PageList<RspAccount>>>{
    /**
     * The constructor always replaces this default of 1, and pageSize has no setter.
     */
    int nowPage = 1;
    int pageSize = 10;

    public ReqAccount(int nowPage) {
        super("oms-app/consignor/queryOrderListToPay");
        this.nowPage = nowPage;

    }
}
