/*
 * Builds an unreceived-money request on a fixed endpoint path, typed to return BaseRsp of
 * RspUnReceiveMoney.
 */
package com.zalravo.plugin.wisdom.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.plugin.wisdom.rsp.home.RspUnReceiveMoney

class ReqQueryUnReceiveMoneys(subsidiaryId: String = "") : BaseNewRequest<BaseRsp<RspUnReceiveMoney>>("pps-cal-platform/pps-app/account/queryAppUnReceiveMoney") {

    /**
     * Has no initializer, so the init block must assign it; it defaults to an empty string.
     */
    var subsidiaryId: String //分子公司id

    init {
        this.subsidiaryId = subsidiaryId
    }
}
