/*
 * Request for one huge order's QR code details, keyed by hugeOrderId; the reply is a BaseRsp
 * wrapping RspQueryHugeOrderDetailQrcodeForApp.
 */
package com.zalravo.zczy_hz_minsys.order.qrcode

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp

data class ReqQueryHugeOrderDetailQrcodeForApp(var hugeOrderId: String = "") : BaseNewRequest<BaseRsp<RspQueryHugeOrderDetailQrcodeForApp>>("oms-app/consignor/qrCode/queryHugeOrderDetailQrcodeForApp") {


}
