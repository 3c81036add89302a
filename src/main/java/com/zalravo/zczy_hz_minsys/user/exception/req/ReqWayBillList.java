/*
 * Request for one page of exception waybills: the endpoint is fixed, nowPage and type come from
 * the caller, and pageSize stays 10 because nothing here changes it.
 */
package com.zalravo.zczy_hz_minsys.user.exception.req;

import com.zalravo.comm.http.entity.BaseNewRequest;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.zczy_hz_minsys.user.exception.bean.WaybillException;

/**
 * 运单异常列表（type 1 填写异常 2 异常历史）
 */
public class ReqWayBillList extends BaseNewRequest<BaseRsp<PageList<WaybillException>>> {

    private int nowPage;
    private int pageSize = 10;
    private String type;

    public ReqWayBillList(int nowPage, String type) {
        super("oms-app/order/consignor/exception/exceptionOrderAuditList");
        this.nowPage = nowPage;
        this.type = type;
    }
}
