package com.zalravo.zczy_hz_minsys.order.change.manage.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList

/**
 * 变更历史
 */
data class ReqQueryChangeHistory(
    var nowPage: Int = 1,
    var pageSize: Int = 10,
    var selectType: String = "",
    var title: String = ""
) : BaseNewRequest<BaseRsp<PageList<RspQueryChangeHistoryItem>>>("oms-app/consignor/changeApp/queryChangeHistory")
