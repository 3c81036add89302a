/*
 * Declares the order receipt query request, typed to return a BaseRsp of RspQueryOrderReceipt.
 */
package com.zalravo.zczy_hz_minsys.deliver.addorder.req.comm

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp

class Req10QueryOrderReceipt : BaseNewRequest<BaseRsp<RspQueryOrderReceipt>>("oms-app/order/addOuterCommonOrder/queryOrderReceipt") {
}
