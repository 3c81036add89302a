package com.zalravo.zczy_hz_minsys.order.change.manage.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList

/**
 * 变更订单列表
 */
data class ReqQueryChangeList(
    var nowPage: Int = 1,
    var pageSize: Int = 10
) : BaseNewRequest<BaseRsp<PageList<RspQueryChangeListItem>>>("oms-app/consignor/changeApp/queryChangeList")
