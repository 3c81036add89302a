package com.zalravo.zczy_hz_minsys.order.transport.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.zczy_hz_minsys.order.transport.bean.WayBillTracking

/**
 *@项目名 ZczyMinsys
 *@描述 运单轨迹
 */
data class ReqtransTrack(var orderId: String = "") :
    BaseNewRequest<BaseRsp<WayBillTracking>>("oms-app/order/consignorGis/listInTransitMap") {
}
