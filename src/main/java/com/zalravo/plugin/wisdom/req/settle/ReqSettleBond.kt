/*
 * Builds a paged query for the freezeOrdList path, whose reply is a PageList of RspSettleBond.
 */
package com.zalravo.plugin.wisdom.req.settle

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList
import com.zalravo.plugin.wisdom.rsp.settle.RspSettleBond

class ReqSettleBond : BaseNewRequest<BaseRsp<PageList<RspSettleBond>>>("pps-cal-platform/pps-app/account/freezeOrdList") {
    var businessType: String? = null
    /**
     * Both paging fields start at 0, unlike the settled-list request, which starts at page 1 with
     * 10 rows.
     */
    var nowPage: Int = 0
    var pageSize: Int = 0
    var subsidiaryId: String? = null
}
