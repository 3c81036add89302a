/*
 * Posts an exception explanation for one waybill to a fixed endpoint; all four fields are set once
 * in the constructor and have no setters.
 */
package com.zalravo.zczy_hz_minsys.user.exception.req;

import com.zalravo.comm.http.entity.BaseNewRequest;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;

/**
 * 提交运单异常说明 / 运输证明材料
 */
public class ReqWaybillSubmit extends BaseNewRequest<BaseRsp<ResultData>> {

    /**
     * The monitor id from the exception list row, separate from orderId.
     */
    private String id;
    private String orderId;
    private String message;
    /** 附件路径，多个以英文逗号隔开 */
    private String fileUrl;

    public ReqWaybillSubmit(String id, String orderId, String message, String fileUrl) {
        super("oms-app/order/consignor/exception/exceptionOrderSubmit");
        this.id = id;
        this.orderId = orderId;
        this.message = message;
        this.fileUrl = fileUrl;
    }
}
