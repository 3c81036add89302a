package com.zalravo.zczy_hz_minsys.order.transport.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList
import com.zalravo.zczy_hz_minsys.order.transport.bean.CityBean

/**
 *@项目名 ZczyMinsys
 */
data class ReqAreaList(
    var parentId: Int
) : BaseNewRequest<BaseRsp<PageList<CityBean>>>("/oms-app/order/consignor/getAreaList")
