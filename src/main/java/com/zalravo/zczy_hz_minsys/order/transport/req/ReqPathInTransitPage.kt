package com.zalravo.zczy_hz_minsys.order.transport.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList
import com.zalravo.zczy_hz_minsys.order.transport.bean.PathInTransitBean

/**
 *@项目名 ZczyMinsys
 *@描述 行程轨迹
 */
class ReqPathInTransitPage(
    var pageSize: Int = 10,
    var nowPage: Int = 1,
    var orderId: String = ""
) : BaseNewRequest<BaseRsp<PageList<PathInTransitBean>>>("oms-app/order/consignor/pathInTransitPage")
