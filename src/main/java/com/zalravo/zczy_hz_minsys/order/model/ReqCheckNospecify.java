/*
 * A request carrying one order id to the breach check path; the response data is a bare
 * ResultData, so callers go by the success flag and code.
 */
package com.zalravo.zczy_hz_minsys.order.model;

import com.zalravo.comm.http.entity.BaseNewRequest;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;

public class ReqCheckNospecify extends BaseNewRequest<BaseRsp<ResultData>> {

    String orderId;

    public ReqCheckNospecify(String orderId) {
        super("mms-app/order/breach/checkNospecify");
        this.orderId = orderId;
    }
}
