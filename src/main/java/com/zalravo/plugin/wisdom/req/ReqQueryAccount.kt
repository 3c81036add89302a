/*
 * Builds a query-account request on a fixed endpoint path, typed so its response is a BaseRsp
 * wrapping RspHomeAccount.
 */
package com.zalravo.plugin.wisdom.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.plugin.wisdom.rsp.home.RspHomeAccount

/**
 * Both filters default to null and may be omitted; the constructor values seed mutable properties.
 */
class ReqQueryAccount(
        subsidiaryId: String? = null, businessType: String? = null
) : BaseNewRequest<BaseRsp<RspHomeAccount>>("pps-cal-platform/pps-app/accountConsignor/queryAccount") {
    /**
     * 子公司 id
     */
    var subsidiaryId: String? = subsidiaryId

    /**
     *业务类型
     */
    var businessType: String? = businessType
}
