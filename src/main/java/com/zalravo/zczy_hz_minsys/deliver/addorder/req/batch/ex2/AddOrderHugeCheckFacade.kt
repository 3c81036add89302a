/*
 * Validates a senior consignor's batch huge-order request through private checks that each return
 * an error message, or an empty string when the field passes. Each public extension builds an
 * insertion-ordered map from AddOrderBatchCheckMenu keys to these messages and drops the passing
 * entries, so the caller gets only the failures, in the order the checks ran. checkAll runs every
 * check and passes the flags from Rsp24QueryMobileHugeOrderCommonInfo to the checks that depend on
 * them. The other entry points run smaller subsets. The checks only read the request, except
 * checkCargoList, which writes a default package value into it.
 */
package com.zalravo.zczy_hz_minsys.deliver.addorder.req.batch.ex2

import android.util.Log
import com.zalravo.comm.CommServer
import com.zalravo.comm.utils.ex.isTrue
import com.zalravo.comm.utils.ex.toCalendar
import com.zalravo.comm.utils.ex.toDoubleRoundDown
import com.zalravo.zczy_hz_minsys.deliver.addorder.bean.isDeliverEmpty
import com.zalravo.zczy_hz_minsys.deliver.addorder.bean.isDespatchEmpty
import com.zalravo.zczy_hz_minsys.deliver.addorder.bean.isAddressEmpty
import com.zalravo.zczy_hz_minsys.deliver.addorder.bean.isEmpty
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.batch.ReqAddHugeOrderForSeniorConsignor
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.batch.ex.formatRealTotalMoney
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.comm.Rsp24QueryMobileHugeOrderCommonInfo
import java.util.Calendar

/**
 * Runs the checks for start address, end address and emergency contact. The address checks get
 * checkEmpty = false, so an untouched address passes and only a partly filled one is reported.
 */
fun ReqAddHugeOrderForSeniorConsignor.checkInit(): Map<AddOrderBatchCheckMenu, String> {
    val menuList = LinkedHashMap<AddOrderBatchCheckMenu, String>()
    //发货地
    menuList[AddOrderBatchCheckMenu.批_从] = checkStartAddress(this, false)
    //收货地
    menuList[AddOrderBatchCheckMenu.批_到] = checkEndAddress(this, false)
    //紧急联系人
    menuList[AddOrderBatchCheckMenu.批_紧急联系人] = checkContactName(this)
    //紧急联系人手机
    menuList[AddOrderBatchCheckMenu.批_紧急联系人手机] = checkContactPhone(this)
    // Map.filter returns a LinkedHashMap, so the surviving entries keep their insertion order. An
    // empty result means every check in this set passed.
    return menuList.filter { it.value.isNotEmpty() }
}

/**
 * Reports only cargo-detail errors. The next two entry points run the same single check.
 */
fun ReqAddHugeOrderForSeniorConsignor.checkEnableValidity(): Map<AddOrderBatchCheckMenu, String> {
    val menuList = LinkedHashMap<AddOrderBatchCheckMenu, String>()
    //货物明细
    menuList[AddOrderBatchCheckMenu.批_货物明细] = checkCargoList(this, false)
    return menuList.filter { it.value.isNotEmpty() }
}

fun ReqAddHugeOrderForSeniorConsignor.checkEnableTotalAmount(): Map<AddOrderBatchCheckMenu, String> {
    val menuList = LinkedHashMap<AddOrderBatchCheckMenu, String>()
    //货物明细
    menuList[AddOrderBatchCheckMenu.批_货物明细] = checkCargoList(this, false)

    return menuList.filter { it.value.isNotEmpty() }
}

fun ReqAddHugeOrderForSeniorConsignor.checkEnableCargoMoney(): Map<AddOrderBatchCheckMenu, String> {
    val menuList = LinkedHashMap<AddOrderBatchCheckMenu, String>()
    //货物明细
    menuList[AddOrderBatchCheckMenu.批_货物明细] = checkCargoList(this, false)

    return menuList.filter { it.value.isNotEmpty() }
}

/**
 * Collects the cargo, unit cargo value, freight quote, charter price and per-vehicle weight
 * errors. The last three checks return empty unless orderModel or freightType is "0".
 */
fun ReqAddHugeOrderForSeniorConsignor.checkEnablePolicyFlag(): Map<AddOrderBatchCheckMenu, String> {
    val menuList = LinkedHashMap<AddOrderBatchCheckMenu, String>()
    //货物明细
    menuList[AddOrderBatchCheckMenu.批_货物明细] = checkCargoList(this, false)
    //单位货值
    menuList[AddOrderBatchCheckMenu.批_单位货值] = checkCargoMoney(this)

    //运费报价
    menuList[AddOrderBatchCheckMenu.批_运费报价] = checkTotalAmount(this)
    //包车价
    menuList[AddOrderBatchCheckMenu.批_包车价] = checkBaoChaJia(this)
    //单车重量
    menuList[AddOrderBatchCheckMenu.批_单车重量] = checkVehicleWeight(this)

    return menuList.filter { it.value.isNotEmpty() }
}

/**
 * Collects the cargo-detail and freight-quote errors. The quote is only checked when orderModel is
 * "0".
 */
fun ReqAddHugeOrderForSeniorConsignor.checkEnableOilFixedCredit(): Map<AddOrderBatchCheckMenu, String> {
    val menuList = LinkedHashMap<AddOrderBatchCheckMenu, String>()
    //货物明细
    menuList[AddOrderBatchCheckMenu.批_货物明细] = checkCargoList(this, false)
    //运费报价
    menuList[AddOrderBatchCheckMenu.批_运费报价] = checkTotalAmount(this)

    return menuList.filter { it.value.isNotEmpty() }
}

/**
 * Runs every check, including those switched by hugeOrderCommonInfo (settlement basis, receipt,
 * oil). Both address checks use their default checkEmpty = true, so an empty address is reported
 * here, unlike in checkInit.
 */
fun ReqAddHugeOrderForSeniorConsignor.checkAll(
    hugeOrderCommonInfo: Rsp24QueryMobileHugeOrderCommonInfo
): Map<AddOrderBatchCheckMenu, String> {
    // Logs the request at error level under the tag "checkAll" before validating.
    Log.e("checkAll", toJson(this))
    val menuList = LinkedHashMap<AddOrderBatchCheckMenu, String>()
    //从
    menuList[AddOrderBatchCheckMenu.批_从] = checkStartAddress(this)
    //到
    menuList[AddOrderBatchCheckMenu.批_到] = checkEndAddress(this)
    //货物明细
    menuList[AddOrderBatchCheckMenu.批_货物明细] = checkCargoList(this, false)
    //车长车型
    menuList[AddOrderBatchCheckMenu.批_车长车型] = checkVehicleInfo(this)
    //发货时间
    menuList[AddOrderBatchCheckMenu.批_装货时间] = checkDespatchTime(this)
    //发货时间_校验
    menuList[AddOrderBatchCheckMenu.批_装货时间_校验] = checkDespatchTimeVerify(this)
    //有效期
    menuList[AddOrderBatchCheckMenu.批_有效期] = checkValidityTime(this)
    //有效期_校验
    menuList[AddOrderBatchCheckMenu.批_有效期_校验] = checkValidityTimeVerify(this)
    //定价模式
    menuList[AddOrderBatchCheckMenu.批_定价模式] = checkOrderModel(this)
    //结算依据
    menuList[AddOrderBatchCheckMenu.批_结算依据] = checkSettleBasisType(this, hugeOrderCommonInfo)
    //运费报价
    menuList[AddOrderBatchCheckMenu.批_运费报价] = checkTotalAmount(this)
    //包车价
    menuList[AddOrderBatchCheckMenu.批_包车价] = checkBaoChaJia(this)
    //单车重量
    menuList[AddOrderBatchCheckMenu.批_单车重量] = checkVehicleWeight(this)
    //报价结束时间
    menuList[AddOrderBatchCheckMenu.批_报价结束时间] = checkExpectTime(this)
    //报价结束时间_校验
    menuList[AddOrderBatchCheckMenu.批_报价结束时间_校验] = checkExpectTimeVerify(this)
    //单位货值
    menuList[AddOrderBatchCheckMenu.批_单位货值] = checkCargoMoney(this)

    //是否需要货物保障服务
    menuList[AddOrderBatchCheckMenu.批_购买货物保障服务] = checkPolicyFlag(this)
    //是否需要货物保障服务_条约
    menuList[AddOrderBatchCheckMenu.批_购买货物保障服务_条约] = checkPolicyFlagTiaoyue(this)
    //是否押回单
    menuList[AddOrderBatchCheckMenu.批_是否押回单] = checkReceiptFlag(this, hugeOrderCommonInfo)
    //回单押金
    menuList[AddOrderBatchCheckMenu.批_回单押金] = checkReceiptMoney(this, hugeOrderCommonInfo)
    //押回单收件地址
    menuList[AddOrderBatchCheckMenu.批_押回单收件地址] = checkReceiptAddress(this, hugeOrderCommonInfo)
    //是否包含油品
    menuList[AddOrderBatchCheckMenu.批_是否包含油品] = checkOilCardFlag(this, hugeOrderCommonInfo)
    //油品计算方式
    menuList[AddOrderBatchCheckMenu.批_油品计算方式] = checkOilCalculateType(this, hugeOrderCommonInfo)
    //油品比例
    menuList[AddOrderBatchCheckMenu.批_油品比例] = checkOilPercent(this, hugeOrderCommonInfo)
    //油品固定额度
    menuList[AddOrderBatchCheckMenu.批_油品固定额度] = checkOilFixedCredit(this, hugeOrderCommonInfo)

    //紧急联系人
    menuList[AddOrderBatchCheckMenu.批_紧急联系人] = checkContactName(this)
    //紧急联系人手机
    menuList[AddOrderBatchCheckMenu.批_紧急联系人手机] = checkContactPhone(this)

    //是否VIP运力池承运
    menuList[AddOrderBatchCheckMenu.批_是否VIP运力池承运] = checkAppointCarrier(this)

    return menuList.filter { it.value.isNotEmpty() }
}

/**
 * Checks only the two addresses and the cargo details, with isDraft = true passed to
 * checkCargoList. It logs under the same "checkAll" tag as checkAll.
 */
fun ReqAddHugeOrderForSeniorConsignor.checkDraft(
    hugeOrderCommonInfo: Rsp24QueryMobileHugeOrderCommonInfo
): Map<AddOrderBatchCheckMenu, String> {
    Log.e("checkAll", toJson(this))
    val menuList = LinkedHashMap<AddOrderBatchCheckMenu, String>()
    //从
    menuList[AddOrderBatchCheckMenu.批_从] = checkStartAddress(this)
    //到
    menuList[AddOrderBatchCheckMenu.批_到] = checkEndAddress(this)
    //货物明细
    menuList[AddOrderBatchCheckMenu.批_货物明细] = checkCargoList(this, true)

    return menuList.filter { it.value.isNotEmpty() }
}

/**
 * Returns an empty string when the despatch address is blank and checkEmpty is false. Otherwise a
 * blank address asks for input. A filled address fails if any one of company, name, mobile,
 * province, city, district, place or either coordinate is empty.
 */
private fun checkStartAddress(receiver: ReqAddHugeOrderForSeniorConsignor, checkEmpty: Boolean = true): String {
    val errorMsg2 = "您的发货地需要完善,请重新编辑"
    return if (receiver.hugeOrderAddressInfo.isDespatchEmpty()) {
        if (checkEmpty) {
            "请输入发货地"
        } else {
            ""
        }
    } else if (receiver.hugeOrderAddressInfo.despatchCompanyName.isEmpty()
        || receiver.hugeOrderAddressInfo.despatchName.isEmpty()
        || receiver.hugeOrderAddressInfo.despatchMobile.isEmpty()
        || receiver.hugeOrderAddressInfo.despatchPro.isEmpty()
        || receiver.hugeOrderAddressInfo.despatchCity.isEmpty()
        || receiver.hugeOrderAddressInfo.despatchDis.isEmpty()
        || receiver.hugeOrderAddressInfo.despatchPlace.isEmpty()
        || receiver.hugeOrderAddressInfo.despatchCoordinateX.isEmpty()
        || receiver.hugeOrderAddressInfo.despatchCoordinateY.isEmpty()
    ) {
        // Partial address, for example coordinates missing after a manual edit: one generic "needs
        // completing" message is returned instead of naming the field.
        errorMsg2
    } else {
        ""
    }
}

/**
 * Mirrors checkStartAddress for the delivery side, with the same checkEmpty behaviour and the same
 * nine required fields.
 */
private fun checkEndAddress(receiver: ReqAddHugeOrderForSeniorConsignor, checkEmpty: Boolean = true): String {
    val errorMsg2 = "您的收货地需要完善,请重新编辑"
    return if (receiver.hugeOrderAddressInfo.isDeliverEmpty()) {
        if (checkEmpty) {
            "请输入收货地"
        } else {
            ""
        }
    } else if (receiver.hugeOrderAddressInfo.deliverCompanyName.isEmpty()
        || receiver.hugeOrderAddressInfo.deliverName.isEmpty()
        || receiver.hugeOrderAddressInfo.deliverMobile.isEmpty()
        || receiver.hugeOrderAddressInfo.deliverPro.isEmpty()
        || receiver.hugeOrderAddressInfo.deliverCity.isEmpty()
        || receiver.hugeOrderAddressInfo.deliverDis.isEmpty()
        || receiver.hugeOrderAddressInfo.deliverPlace.isEmpty()
        || receiver.hugeOrderAddressInfo.deliverCoordinateX.isEmpty()
        || receiver.hugeOrderAddressInfo.deliverCoordinateY.isEmpty()
    ) {
        errorMsg2
    } else {
        ""
    }
}

/**
 * Before checking, fills an empty pack with "无" on the request itself, so running any entry point
 * changes the request. An empty cargo block asks for input. Otherwise name, category, weight and
 * unit must all be present.
 */
private fun checkCargoList(receiver: ReqAddHugeOrderForSeniorConsignor, isDraft: Boolean): String {
    val errorMsg = "您的货物明细需要完善,请重新编辑"
    //包装为空时默认为“无”
    if (receiver.hugeCargoInfo.pack.isEmpty()){
        // This assignment persists on the shared request object that later checks and the caller
        // see.
        receiver.hugeCargoInfo.pack = "无"
    }
    return if (receiver.hugeCargoInfo.isEmpty()) {
        "请输入货物明细"
    } else if (receiver.hugeCargoInfo.cargoName.isEmpty()
        || receiver.hugeCargoInfo.cargoCategory.isEmpty()
        || receiver.hugeCargoInfo.weight.isEmpty()
        || receiver.hugeCargoInfo.unit.isEmpty()
        || (receiver.hugeCargoInfo.pack.isEmpty() && !isDraft)
    ) {
        errorMsg
    } else {
        ""
    }
}

/**
 * Both fields empty gives a "please choose" message. Exactly one empty gives the "needs
 * completing" message.
 */
private fun checkVehicleInfo(receiver: ReqAddHugeOrderForSeniorConsignor): String {
    return if (receiver.hugeOrderInfo.vehicleLength.isEmpty() && receiver.hugeOrderInfo.vehicleType.isEmpty()) {
        "请选择车长车型"
    } else if (receiver.hugeOrderInfo.vehicleLength.isEmpty() || receiver.hugeOrderInfo.vehicleType.isEmpty()) {
        "您的车型车长需要完善,请重新编辑"
    } else {
        ""
    }
}

private fun checkDespatchTime(receiver: ReqAddHugeOrderForSeniorConsignor): String {
    return if (receiver.hugeOrderInfo.despatchStart.isEmpty()) {
        "请选择装货时间"
    } else {
        ""
    }
}

private fun checkValidityTime(receiver: ReqAddHugeOrderForSeniorConsignor): String {
    return if (receiver.hugeOrderInfo.validityTime.isEmpty()) {
        "请选择有效期"
    } else ""
}

/**
 * Only the values "0" and "1" pass. The quote checks depend on "0", and the quote-end-time checks
 * depend on "1".
 */
private fun checkOrderModel(receiver: ReqAddHugeOrderForSeniorConsignor): String {
    return if (receiver.hugeOrderInfo.orderModel != "0" && receiver.hugeOrderInfo.orderModel != "1") {
        "请选择定价模式"
    } else {
        ""
    }
}

/**
 * Skipped when the server config shows neither the settlement-basis choice nor the smaller-receipt
 * support. Otherwise settleBasisType must be "1", "2" or "3".
 */
private fun checkSettleBasisType(
    receiver: ReqAddHugeOrderForSeniorConsignor,
    hugeOrderCommonInfo: Rsp24QueryMobileHugeOrderCommonInfo
): String {
    if (!hugeOrderCommonInfo.whetherShowSettleBasisChoise.isTrue()
        && !hugeOrderCommonInfo.supportReceiptSmallerFlag.isTrue()) {
        return ""
    }
    return when (receiver.hugeOrderInfo.settleBasisType) {
        "1", "2", "3" -> ""
        else -> {
            "请选择运费计算模式"
        }
    }
}

private fun checkTotalAmount(receiver: ReqAddHugeOrderForSeniorConsignor): String {
    //小于等于0时 必须为大于0的数字，小数点前最多7位，小数点后最多4位
    val totalAmount = receiver.hugeOrderInfo.totalAmount.toDoubleRoundDown(4)
    if (receiver.hugeOrderInfo.orderModel != "0") {
        return ""
    }
    if (totalAmount <= 0) {
        return "运费报价必须为大于0的数字，小数点前最多7位，小数点后最多4位"
    }
    return if (receiver.hugeOrderInfo.totalAmount.isEmpty()) {
        "请输入运费报价"
    } else {
        ""
    }
}

/**
 * Applies only when freightType is "0". The charter price is read from the same totalAmount field
 * that checkTotalAmount uses.
 */
private fun checkBaoChaJia(receiver: ReqAddHugeOrderForSeniorConsignor): String {
    return if (receiver.hugeOrderInfo.freightType != "0") {
        ""
    } else if (receiver.hugeOrderInfo.totalAmount.isEmpty()) {
        "请输入包车价"
    } else {
        ""
    }
}

/**
 * Applies only when freightType is "0", and then requires vehicleWeight to be non-empty.
 */
private fun checkVehicleWeight(receiver: ReqAddHugeOrderForSeniorConsignor): String {
    return if (receiver.hugeOrderInfo.freightType != "0") {
        ""
    } else if (receiver.hugeOrderInfo.vehicleWeight.isEmpty()) {
        "请输入单车货物总量"
    } else {
        ""
    }
}

/**
 * Applies only when orderModel is "1", and then requires an expectTime.
 */
private fun checkExpectTime(receiver: ReqAddHugeOrderForSeniorConsignor): String {
    return if (receiver.hugeOrderInfo.orderModel != "1") {
        ""
    } else if (receiver.hugeOrderInfo.expectTime.isEmpty()) {
        "请选择报价结束时间"
    } else {
        ""
    }
}

private fun checkCargoMoney(receiver: ReqAddHugeOrderForSeniorConsignor): String {
    return if (receiver.hugeOrderInfo.cargoUnitMoney.isEmpty()) {
        "请输入单位货值"
    } else ""
}

private fun checkPolicyFlag(receiver: ReqAddHugeOrderForSeniorConsignor): String {
    return if (receiver.hugeOrderInfo.policyFlag.isEmpty()) {
        "请选择是否需要货物保障服务"
    } else {
        ""
    }
}

/**
 * Fails only when policyFlag is "0", changePolicyToCarrier is "0" and the agreement box is not
 * ticked. Any other combination passes.
 */
private fun checkPolicyFlagTiaoyue(receiver: ReqAddHugeOrderForSeniorConsignor): String {
    return if (receiver.hugeOrderInfo.policyFlag == "0" &&
        receiver.hugeOrderInfo.changePolicyToCarrier == "0" &&
        !receiver.hugeOrderInfo.agreeChangePolicyToCarrier
    ) {
        "请阅读并勾选《星河物流平台交易规则一货物保障服务费》"
    } else {
        ""
    }
}

/**
 * Required only when the server config turns on the receipt-deposit choice.
 */
private fun checkReceiptFlag(
    receiver: ReqAddHugeOrderForSeniorConsignor,
    hugeOrderCommonInfo: Rsp24QueryMobileHugeOrderCommonInfo
): String {
    return if (!hugeOrderCommonInfo.whetherShowBackOrderChoose.isTrue()) {
        ""
    } else if (receiver.hugeOrderInfo.receiptFlag.isEmpty()) {
        "请选择是否需要押回单"
    } else {
        ""
    }
}

/**
 * Needs the config switch on and a true receiptFlag. Only then must receiptMoney be filled.
 */
private fun checkReceiptMoney(
    receiver: ReqAddHugeOrderForSeniorConsignor,
    hugeOrderCommonInfo: Rsp24QueryMobileHugeOrderCommonInfo
): String {

    return if (!hugeOrderCommonInfo.whetherShowBackOrderChoose.isTrue()) {
        ""
    } else if (!receiver.hugeOrderInfo.receiptFlag.isTrue()) {
        ""
    } else if (receiver.hugeOrderReceiptInfo.receiptMoney.isEmpty()) {
        "请选择回单押金"
    } else {
        ""
    }
}

/**
 * Uses the same two gates as checkReceiptMoney. A blank receipt address asks for input. Otherwise
 * label, name, mobile, province, city, district and place must all be present, and no coordinates
 * are required.
 */
private fun checkReceiptAddress(
    receiver: ReqAddHugeOrderForSeniorConsignor,
    hugeOrderCommonInfo: Rsp24QueryMobileHugeOrderCommonInfo
): String {
    val errorMsg = "您的押回单收件地址需要完善,请重新编辑"
    if (!hugeOrderCommonInfo.whetherShowBackOrderChoose.isTrue()) {
        return ""
    }
    if (!receiver.hugeOrderInfo.receiptFlag.isTrue()) {
        return ""
    }
    return if (receiver.hugeOrderReceiptInfo.isAddressEmpty()) {
        "请输入押回单地址"
    } else if (receiver.hugeOrderReceiptInfo.receiptLabel.isEmpty()
        || receiver.hugeOrderReceiptInfo.receiptName.isEmpty()
        || receiver.hugeOrderReceiptInfo.receiptMobile.isEmpty()
        || receiver.hugeOrderReceiptInfo.receiptPro.isEmpty()
        || receiver.hugeOrderReceiptInfo.receiptCity.isEmpty()
        || receiver.hugeOrderReceiptInfo.receiptDis.isEmpty()
        || receiver.hugeOrderReceiptInfo.receiptPlace.isEmpty()
    ) {
        errorMsg
    } else {
        ""
    }
}

/**
 * Only oilConfig "1" requires the oil-card choice. "0", "2" and any other value pass.
 */
private fun checkOilCardFlag(receiver: ReqAddHugeOrderForSeniorConsignor, hugeOrderCommonInfo: Rsp24QueryMobileHugeOrderCommonInfo): String {
    return when (hugeOrderCommonInfo.oilConfig) {
        "0" -> {
            ""
        }
        "2" -> {
            ""
        }
        "1" -> {
            if (receiver.hugeOrderInfo.supportSdOilCardFlag.isEmpty()) {
                "请选择是否需要包含油品"
            } else {
                ""
            }
        }
        else -> {
            ""
        }
    }
}

/**
 * When isSelectSocial is true, at least one of the carrier or staff id list strings must be
 * non-empty. A null info object counts as empty.
 */
private fun checkAppointCarrier(receiver: ReqAddHugeOrderForSeniorConsignor): String {
    return if (receiver.hugeOrderInfo.isSelectSocial.isTrue()) {
        val appointCarrierUserIdListStr = receiver.hugeAppointCarrierInfo?.appointCarrierUserIdListStr
        val appointStaffUserIdListStr = receiver.hugeAppointStaffInfo?.appointStaffUserIdListStr
        if (appointCarrierUserIdListStr.isNullOrEmpty()) {
            if (appointStaffUserIdListStr.isNullOrEmpty()) {
                return "请指定VIP运力池承运方"
            }
        }
        ""
    } else {
        ""
    }

}

/**
 * Skipped when oilConfig is "0" or when the user chose not to include oil ("0"). An empty choice
 * does not skip the check. A calculation type that is empty or "0" counts as unselected.
 */
private fun checkOilCalculateType(receiver: ReqAddHugeOrderForSeniorConsignor, hugeOrderCommonInfo: Rsp24QueryMobileHugeOrderCommonInfo): String {
    if (hugeOrderCommonInfo.oilConfig == "0") {
        return ""
    }
    if (receiver.hugeOrderInfo.supportSdOilCardFlag == "0") {
        return ""
    }
    return if (receiver.hugeOrderInfo.oilCalculateType.isEmpty() || receiver.hugeOrderInfo.oilCalculateType == "0") {
        "请选择油品计算方式"
    } else {
        ""
    }
}

/**
 * Applies only for calculation type "1". Either an oil percent or a gas percent is enough to pass.
 */
private fun checkOilPercent(receiver: ReqAddHugeOrderForSeniorConsignor, hugeOrderCommonInfo: Rsp24QueryMobileHugeOrderCommonInfo): String {
    if (hugeOrderCommonInfo.oilConfig == "0") {
        return ""
    }
    if (receiver.hugeOrderInfo.oilCalculateType != "1") {
        return ""
    }
    return if (receiver.hugeOrderInfo.oilPercent.isEmpty() && receiver.hugeOrderInfo.gasPercent.isEmpty()) {
        "请选择油/气品比例"
    } else {
        ""
    }
}

/**
 * Applies only when oil is enabled, the server supports a fixed credit and the calculation type is
 * "2". The value must then be a whole number and no more than 40% of the real total money.
 */
private fun checkOilFixedCredit(receiver: ReqAddHugeOrderForSeniorConsignor, hugeOrderCommonInfo: Rsp24QueryMobileHugeOrderCommonInfo): String {
    if (hugeOrderCommonInfo.oilConfig == "0") {
        return ""
    }
    if (!hugeOrderCommonInfo.whetherSupportOilFixedCreditFlag.isTrue()) {
        return ""
    }
    if (receiver.hugeOrderInfo.oilCalculateType != "2") {
        return ""
    }
    if (receiver.hugeOrderInfo.oilFixedCredit.isEmpty()) {
        return "请输入油品固定额度"
    } else {
        // matches() must cover the whole string. It accepts "0" or digits with no leading zero,
        // and rejects "05", "1.5" and "-3".
        if (!"^[1-9]\\d*|0$".toRegex().matches(receiver.hugeOrderInfo.oilFixedCredit)) {
            return "油品固定额度必须为大于0的正整数"
        }
        // An unparsable total falls back to 0.0. A positive credit then always exceeds the cap.
        val realTotalMoney = receiver.formatRealTotalMoney().toDoubleOrNull() ?: 0.0
        val oilFixedCredit = receiver.hugeOrderInfo.oilFixedCredit.toIntOrNull() ?: 0
        // Example: a real total of 1000.0 gives a cap of 400.0. A credit of 400 passes and 401
        // fails.
        if (oilFixedCredit > realTotalMoney * 0.4) {
            return "油品固定额度不能超过含税价的40%"
        }
        return ""
    }
}

private fun checkContactName(receiver: ReqAddHugeOrderForSeniorConsignor): String {
    return if (receiver.hugeOrderInfo.contactName.isEmpty()) {
        return "请输入紧急联系人"
    } else {
        ""
    }
}

private fun checkContactPhone(receiver: ReqAddHugeOrderForSeniorConsignor): String {
    return if (receiver.hugeOrderInfo.contactPhone.isEmpty()) {
        return "请输入紧急联系人手机"
    } else {
        ""
    }
}


/**
 * Compares against the cached server time, not the device clock. A time string that does not parse
 * as "yyyy-MM-dd HH:mm" is reported as an error.
 */
private fun checkDespatchTimeVerify(receiver: ReqAddHugeOrderForSeniorConsignor): String {
    val systemTime: Calendar = Calendar.getInstance()
    systemTime.timeInMillis = CommServer.getCacheServer().systemTime
    val despatchStartCalender = receiver.hugeOrderInfo.despatchStart.toCalendar("yyyy-MM-dd HH:mm")
    if (despatchStartCalender != null) {
        // Example: server time 10:00 becomes 11:00. Loading at 10:59 fails, and 11:00 passes
        // because after() is false for equal times.
        systemTime.add(Calendar.HOUR, 1)
        if (systemTime.after(despatchStartCalender)) {
            return "装货开始时间需在当前时间1小时之后"
        }
    } else {
        return "装货开始时间错误"
    }

    return ""
}


/**
 * Uses the device clock. The seconds are set to 59, so the whole chosen minute counts as valid.
 * With a validity time of 10:30, a check at 10:30:40 still passes.
 */
private fun checkValidityTimeVerify(receiver: ReqAddHugeOrderForSeniorConsignor): String {
    val newCalendar = Calendar.getInstance()
    val validityTimeCalender = receiver.hugeOrderInfo.validityTime.toCalendar("yyyy-MM-dd HH:mm")?.apply {
        set(Calendar.SECOND, 59)
        set(Calendar.MILLISECOND, 0)
    }
    if (validityTimeCalender != null) {
        if (newCalendar.after(validityTimeCalender)) {
            return "有效期至时间不能低于实际发布时间"
        }
    } else {
        return "有效期至时间错误"
    }
    return ""
}


/**
 * Only for orderModel "1". The quote end must be at least one hour after the cached server time.
 * That end time plus one hour must also not be after the validity end.
 */
private fun checkExpectTimeVerify(receiver: ReqAddHugeOrderForSeniorConsignor): String {
    if (receiver.hugeOrderInfo.orderModel != "1") {
        return ""
    } else {
        val systemTime: Calendar = Calendar.getInstance()
        systemTime.timeInMillis = CommServer.getCacheServer().systemTime
        val expectTimeCalender = receiver.hugeOrderInfo.expectTime.toCalendar("yyyy-MM-dd HH:mm")
        if (expectTimeCalender != null) {
            if (systemTime.after(expectTimeCalender)) {
                return "报价结束时间不得早于当前时间"
            }
            systemTime.add(Calendar.HOUR, 1)
            if (systemTime.after(expectTimeCalender)) {
                return "报价结束时间需在当前时间1小时之后"
            }
        } else {
            return "报价结束时间错误"
        }
        // The validity time is padded to second 59 here, as in checkValidityTimeVerify.
        val validityTimeCalender = receiver.hugeOrderInfo.validityTime.toCalendar("yyyy-MM-dd HH:mm")?.apply {
            set(Calendar.SECOND, 59)
            set(Calendar.MILLISECOND, 0)
        }
        if (validityTimeCalender != null) {
            // Example: a quote end of 14:00 becomes 15:00:00. A validity of 15:00 (15:00:59)
            // passes, while 14:59 (14:59:59) fails.
            expectTimeCalender.add(Calendar.HOUR, 1)
            if (expectTimeCalender.after(validityTimeCalender)) {
                return "报价结束时间需在有效期结束时间1小时之前"
            }
        } else {
            return "有效期至时间错误"
        }

    }
    return ""
}
