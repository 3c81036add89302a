/*
 * Request for the order-service path that updates a consignor back order's state; the constructor
 * binds that path and stores the caller's order id, push id and state as given.
 */
package com.zalravo.zczy_hz_minsys.message.req;

import com.zalravo.comm.http.entity.BaseNewRequest;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;

public class ReqUpdateConsignorBackOrderState extends BaseNewRequest<BaseRsp<ResultData>> {

    String orderId;
    String pushId;
    String state;

    public ReqUpdateConsignorBackOrderState(String orderId, String pushId, String state) {
        super("oms-app/order/consignor/updateConsignorBackOrderState");
        this.orderId = orderId;
        this.pushId = pushId;
        this.state = state;
    }
}
