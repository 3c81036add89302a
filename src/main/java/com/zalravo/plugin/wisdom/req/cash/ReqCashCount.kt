package com.zalravo.plugin.wisdom.req.cash

import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.plugin.wisdom.BaseWisdomRequest

/**
 * 查询当日剩余提现次数
 * * pps-cal-platform/pps-app/account/deposit/queryDepositLeftTimes
 */
class ReqCashCount(
        var depositType: String = "1"       //提现类型
) : BaseWisdomRequest<BaseRsp<RspCashCount>>("pps-cal-platform/pps-app/account/deposit/queryDepositLeftTimes")
