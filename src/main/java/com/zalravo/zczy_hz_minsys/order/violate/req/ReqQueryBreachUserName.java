/*
 * Asks the server for the breach user name data of the given order; the order id is the only field
 * carried.
 */
package com.zalravo.zczy_hz_minsys.order.violate.req;

import com.zalravo.comm.http.entity.BaseNewRequest;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.zczy_hz_minsys.order.violate.entity.EBreachUserName;

public class ReqQueryBreachUserName extends BaseNewRequest<BaseRsp<EBreachUserName>> {
    String orderId;

    public ReqQueryBreachUserName(String orderId) {
        super("/mms-app/order/toBreachAddV2");
        this.orderId = orderId;
    }
}
