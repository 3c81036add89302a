/*
 * Validates a huge-order request before it is submitted. Each function returns an empty string
 * when the input passes, or a user-facing error message when it fails. checkTime requires the
 * loading start to be at least one hour after the cached server time. checkCommit applies its
 * rules in a fixed order and reports only the first one that fails, and its oil-credit cap depends
 * on formatRealTotalMoney.
 */
package com.zalravo.zczy_hz_minsys.deliver.addorder.req.batch.ex

import com.sfh.lib.utils.UtilLog
import com.zalravo.comm.CommServer
import com.zalravo.comm.utils.ex.StringUtil
import com.zalravo.comm.utils.json.JsonUtil
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.batch.ReqAddHugeOrderForSeniorConsignor
import java.util.Calendar

fun ReqAddHugeOrderForSeniorConsignor.checkTime(): String {
    // The current time comes from the cache server's system time, not from the device clock.
    val currentTime = Calendar.getInstance().apply { timeInMillis = CommServer.getCacheServer().systemTime }
    val startTime = hugeOrderInfo.despatchStart
    if (startTime.isEmpty()) {
        return "请输入装货开始时间"
    } else {
        // A null result means the text did not match the yyyy-MM-dd HH:mm pattern.
        val calendar = StringUtil.toCalendar(startTime, "yyyy-MM-dd HH:mm")
        if (calendar == null) {
            return "装货开始时间错误"
        } else {
            // Now is moved forward one hour before the comparison. At 10:00, a start of 10:30
            // fails, while exactly 11:00 passes because after is strict.
            currentTime.add(Calendar.HOUR, 1)
            if (currentTime.after(calendar)) {
                return "装货开始时间需在当前时间1小时之后"
            }
        }
    }
    return ""
}

fun ReqAddHugeOrderForSeniorConsignor.checkCommit(): String {
    UtilLog.e("ReqAddHugeOrderForSeniorConsignor", "check = ${JsonUtil.toJson(this)}")
    var msg = "请输入正确的油品固定额度,固定额度必须为大于0的正整数并且不能超过含税价的40%"
    // Branches are tried from top to bottom, so an earlier empty field hides any later problems.
    // The else branch clears the message when every rule passes.
    when {
        hugeOrderAddressInfo.despatchPlace.length == 0 -> msg = "请输入发货地"
        hugeOrderAddressInfo.despatchCompanyName.isEmpty() -> msg = "发货单位名称现在是必填项，请在发货地址里修改"
        hugeOrderAddressInfo.deliverCompanyName.isEmpty() -> msg = "收货单位名称现在是必填项，请在收货地址里修改"
        hugeOrderAddressInfo.deliverPlace.isEmpty() -> msg = "请输入收货地"
        hugeCargoInfo.weight.isEmpty() -> msg = "请输入货物明细"
        hugeOrderInfo.vehicleType.isEmpty() -> msg = "请输入车型车长"
        hugeOrderInfo.despatchStart.isEmpty() -> msg = "请输入装货开始时间"
        hugeOrderInfo.orderModel.isEmpty() -> msg = "请选择定价模式"
        hugeOrderInfo.settleBasisType.isEmpty() -> msg = "请选择结算依据"
        hugeOrderInfo.orderModel == "0" && hugeOrderInfo.totalAmount.isEmpty() -> msg = "请输入运费报价"
        hugeOrderInfo.cargoUnitMoney.isEmpty() -> msg = "请输入单位货值"
        hugeOrderInfo.policyFlag.isEmpty() -> msg = "请选择是否购买保障服务"
        hugeOrderInfo.receiptFlag.isEmpty() -> msg = "请选择是否押回单"
        // A return address is required only when StringUtil.isTrue accepts the receipt flag.
        StringUtil.isTrue(hugeOrderInfo.receiptFlag) && hugeOrderReceiptInfo.receiptPlace.isEmpty() -> msg = "请选择回单收件地址"
        hugeOrderInfo.supportSdOilCardFlag.isEmpty() -> msg = "请选择是否支持含油卡"
        hugeOrderInfo.supportSdOilCardFlag == "1" && (hugeOrderInfo.oilCalculateType != "0" && hugeOrderInfo.oilCalculateType != "1" && hugeOrderInfo.oilCalculateType != "2") -> msg = "请选择油品计算方式"
        hugeOrderInfo.supportSdOilCardFlag == "1" && hugeOrderInfo.oilCalculateType == "0" -> msg = "请选择油品比例"
        hugeOrderInfo.supportSdOilCardFlag == "1" && hugeOrderInfo.oilCalculateType == "1" && hugeOrderInfo.oilPercent.isEmpty() -> msg = "请选择油品比例"
        hugeOrderInfo.supportSdOilCardFlag == "1" && hugeOrderInfo.oilCalculateType == "2" && hugeOrderInfo.oilFixedCredit.isEmpty() -> msg = "请输入正确的油品固定额度,固定额度必须为大于0的正整数并且不能超过含税价的40%"
        // Elvis binds tighter than >, so a non-numeric credit counts as 0. This cap is checked
        // whatever the oil-card flag is. For example, a total of 1000 allows at most 400, and 401
        // fails.
        hugeOrderInfo.oilFixedCredit.toIntOrNull() ?: 0 > (formatRealTotalMoney().toDoubleOrNull() ?: 0.0) * 0.4 -> msg = "请输入正确的油品固定额度,固定额度必须为大于0的正整数并且不能超过含税价的40%"
        hugeOrderInfo.contactName.isEmpty() -> msg = "请输入紧急联系人"
        hugeOrderInfo.contactPhone.isEmpty() -> msg = "请输入紧急联系人电话"
        else -> msg = ""
    }
    return msg
}
