/*
 * Asks the server whether a breach application may be added for the given order; the order id is
 * the only field carried.
 */
package com.zalravo.zczy_hz_minsys.order.violate.req;

import com.zalravo.comm.http.entity.BaseNewRequest;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;

public class ReqCheckAddBreachApply extends BaseNewRequest<BaseRsp<ResultData>> {
    String orderId;

    public ReqCheckAddBreachApply(String orderId) {
        super("mms-app/order/breach/checkAddBreachApply");
        this.orderId = orderId;
    }
}
