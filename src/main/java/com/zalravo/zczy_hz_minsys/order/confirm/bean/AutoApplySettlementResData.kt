package com.zalravo.zczy_hz_minsys.order.confirm.bean

/**
 * 自动申请结算结果数据
 */
data class AutoApplySettlementResData(
        val failedCount: String?,
        val succedCount: String?,
        ) {

}
