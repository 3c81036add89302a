/*
 * Builds a paged query for the querySettledList path, whose reply is a BaseRsp wrapping a PageList
 * of RspSettle.
 */
package com.zalravo.plugin.wisdom.req.settle

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList
import com.zalravo.plugin.wisdom.rsp.settle.RspSettle

/**
 * Paging starts at page 1 with 10 rows, and the month and date-range filters default to empty
 * strings.
 */
class ReqSettle(var nowPage: Int = 1,
                       var pageSize: Int = 10,
                       var settleMonth: String = "",
                       var settleDateS: String = "",
                       var settleDateE: String = ""
) : BaseNewRequest<BaseRsp<PageList<RspSettle>>>("ams-cal-platform/ams-app/settlement/consignor/querySettledList")
