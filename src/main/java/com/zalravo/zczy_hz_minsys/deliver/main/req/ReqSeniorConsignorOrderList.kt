package com.zalravo.zczy_hz_minsys.deliver.main.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList
import com.zalravo.zczy_hz_minsys.deliver.bean.DeliverMyOrderListData

/**
 * 查询高级货主订单列表
 */
data class ReqSeniorConsignorOrderList(
    var currentPage: Int = 1,
    var pageSize: Int = 10,
    var querySource:String="2",
    var queryType:String,
    var title: String=""
    ) : BaseNewRequest<BaseRsp<PageList<DeliverMyOrderListData>>>("oms-app/display/seniorConsignorOrderList")
