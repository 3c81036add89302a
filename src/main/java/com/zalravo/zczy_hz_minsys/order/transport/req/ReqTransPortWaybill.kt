package com.zalravo.zczy_hz_minsys.order.transport.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList
import com.zalravo.zczy_hz_minsys.order.transport.bean.TransportWaybill

/**
 *@项目名 ZczyMinsys
 *@描述 在途运单列表
 */
data class ReqTransPortWaybill(
    var pageSize: Int = 10,
    var nowPage: Int = 1,
    var despatchPro: String = "",
    var despatchCity: String = "",
    var searchStr: String = ""
) : BaseNewRequest<BaseRsp<PageList<TransportWaybill>>>("oms-app/order/consignor/pageInTransit")
