package com.zalravo.zczy_hz_minsys.order.confirm.bean

import com.zalravo.comm.http.entity.ResultData

/**
 * 自动申请结算结果
 */
data class AutoApplySettlementRes(
        val data: AutoApplySettlementResData?
) : ResultData()
