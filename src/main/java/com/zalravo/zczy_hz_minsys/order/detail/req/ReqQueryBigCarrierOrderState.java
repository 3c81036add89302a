/*
 * Request for the status list of a big-carrier order, sent to its own path with orderId as the
 * only field. It uses the same paged EWaybillStatus response type.
 */
package com.zalravo.zczy_hz_minsys.order.detail.req;

import com.zalravo.comm.http.entity.BaseNewRequest;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.zczy_hz_minsys.order.detail.bean.EWaybillStatus;

public class ReqQueryBigCarrierOrderState extends BaseNewRequest<BaseRsp<PageList<EWaybillStatus>>> {
    String orderId;

    public ReqQueryBigCarrierOrderState(String orderId) {
        super("oms-app/order/bigCarrier/queryBigCarrierOrderStateOfMobile");
        this.orderId = orderId;
    }
}
