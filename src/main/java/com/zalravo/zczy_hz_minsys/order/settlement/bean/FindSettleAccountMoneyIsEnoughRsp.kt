/*
 * Balance-check reply carrying the applied settlement amount, enough-money flag and recharge
 * prompt, all as strings.
 */
package com.zalravo.zczy_hz_minsys.order.settlement.bean

import com.zalravo.comm.http.entity.ResultData

data class FindSettleAccountMoneyIsEnoughRsp(
    //货主申请申请结算金额
    var consignorCommitSettleMoney: String = "",
    //是否足额 1是，0否
    var moneyEnoughFlag: String = "",
    //充值提示金额文本
    var rechargeMongyMsg: String = ""
): ResultData()
