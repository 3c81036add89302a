/*
 * Request for a waybill's start and end coordinates, sent to the order coordinate query path with
 * orderId; the reply is typed as BaseRsp of OrderCoordinate.
 */
package com.zalravo.mileage.req;

import com.zalravo.comm.http.entity.BaseNewRequest;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.zczy_hz_minsys.order.mileage.entity.OrderCoordinate;

/**
 * 查询运单起止地坐标
 */
public class ReqOrderCoordinate extends BaseNewRequest<BaseRsp<OrderCoordinate>> {

    String orderId;

    public ReqOrderCoordinate(String orderId) {
        super("oms-app/order/consignor/queryOrderCoordinate");
        this.orderId = orderId;
    }
}
