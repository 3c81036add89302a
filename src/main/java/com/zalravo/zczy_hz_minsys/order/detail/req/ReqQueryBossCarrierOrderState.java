/*
 * Request for a consignor order's status list, carrying orderId and queryType.
 * WaybillStatusModel.queryStatus sends it and receives the paged EWaybillStatus response.
 */
package com.zalravo.zczy_hz_minsys.order.detail.req;

import com.zalravo.comm.http.entity.BaseNewRequest;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.zczy_hz_minsys.order.detail.bean.EWaybillStatus;

public class ReqQueryBossCarrierOrderState extends BaseNewRequest<BaseRsp<PageList<EWaybillStatus>>> {
    String orderId;
    String queryType;

    public ReqQueryBossCarrierOrderState(String orderId,String queryType) {
        super("oms-app/order/consignor/queryConsignorOrderStateOfMobile");
        this.orderId = orderId;
        this.queryType=queryType;
    }
}
