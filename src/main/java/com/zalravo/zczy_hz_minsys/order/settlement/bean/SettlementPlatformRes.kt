/*
 * Response carrying a nullable list of SettlementPlatform entries plus a string flag, extending
 * ResultData.
 */
package com.zalravo.zczy_hz_minsys.order.settlement.bean

import com.zalravo.comm.http.entity.ResultData

data class SettlementPlatformRes(val dataList: List<SettlementPlatform>?, // 子承租商模式的线上平台是否开启结算申请
                                 val isChildSettleApplyFlag: String?) : ResultData() {

}
