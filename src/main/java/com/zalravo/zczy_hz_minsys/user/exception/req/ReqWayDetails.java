/*
 * Request for one exception waybill's detail, sent to the fixed path given to the superclass with
 * a String id, and typed so the response arrives as BaseRsp<WaybillDetails>.
 */
package com.zalravo.zczy_hz_minsys.user.exception.req;

import com.zalravo.comm.http.entity.BaseNewRequest;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.zczy_hz_minsys.user.exception.bean.WaybillDetails;

public class ReqWayDetails extends BaseNewRequest<BaseRsp<WaybillDetails>> {
    public ReqWayDetails() {
        super("oms-app/order/consignor/exception/exceptionOrderDetail");
    }

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
