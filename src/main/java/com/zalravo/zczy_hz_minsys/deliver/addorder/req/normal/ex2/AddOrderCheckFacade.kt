/*
 * Validates a senior-consignor add-order request, both before it is saved and before dependent
 * options are unlocked. Each public entry point fills a LinkedHashMap, in a fixed order, that maps
 * a menu key to the message from one private single-field check, then keeps only the non-empty
 * messages. An empty result means every check in that set passed, and the first entry is the
 * earliest failing field. The full submit set covers addresses, cargo, vehicle, times, pricing,
 * cargo protection, advance, receipt, oil and contact fields; the draft, init and enable sets
 * reuse a subset of the same checks. Limits and switches come from the common-info response, and
 * two checks write normalised values back into the request.
 */
package com.zalravo.zczy_hz_minsys.deliver.addorder.req.normal.ex2

import com.zalravo.comm.CommServer
import com.zalravo.comm.utils.ex.StringUtil
import com.zalravo.zczy_hz_minsys.deliver.addorder.bean.getAllWeight
import com.zalravo.zczy_hz_minsys.deliver.addorder.bean.isDeliverEmpty
import com.zalravo.zczy_hz_minsys.deliver.addorder.bean.isDespatchEmpty
import com.zalravo.zczy_hz_minsys.deliver.addorder.bean.isAddressEmpty
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.comm.Rsp23QueryMobileOrderCommonInfo
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.normal.ReqAddOrderForSeniorConsignor
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.normal.ex.formatRealTotalMoney

import java.util.Calendar

/*
*   初始化校验
*/
fun ReqAddOrderForSeniorConsignor.checkInit(): Map<AddOrderNormalCheckMenu, String> = LinkedHashMap<AddOrderNormalCheckMenu, String>().apply {
    // 始发地
    put(AddOrderNormalCheckMenu.普_从, this@checkInit.checkStartAddress(false))

    // 目的地
    put(AddOrderNormalCheckMenu.普_到, this@checkInit.checkEndAddress(false))

    // 紧急联系人
    put(AddOrderNormalCheckMenu.普_紧急联系人, this@checkInit.checkContactName())
    // 紧急联系人手机
    put(AddOrderNormalCheckMenu.普_紧急联系人手机, this@checkInit.checkContactPhone())

}.filterValues { it.isNotEmpty() }

// 是否允许修改总额
fun ReqAddOrderForSeniorConsignor.checkEnableTotalAmount(orderCommonInfo: Rsp23QueryMobileOrderCommonInfo): Map<AddOrderNormalCheckMenu, String> = LinkedHashMap<AddOrderNormalCheckMenu, String>().apply {
    // 货物明细
    put(AddOrderNormalCheckMenu.普_货物明细, this@checkEnableTotalAmount.checkCargoList(false, orderCommonInfo))

}.filterValues { it.isNotEmpty() }

// 是否允许购买货物保障
fun ReqAddOrderForSeniorConsignor.checkEnableCargoMoney(orderCommonInfo: Rsp23QueryMobileOrderCommonInfo): Map<AddOrderNormalCheckMenu, String> = LinkedHashMap<AddOrderNormalCheckMenu, String>().apply {
    // 货物明细
    put(AddOrderNormalCheckMenu.普_货物明细, this@checkEnableCargoMoney.checkCargoList(false, orderCommonInfo))
    // 运费报价
    put(AddOrderNormalCheckMenu.普_运费报价, this@checkEnableCargoMoney.checkTotalAmount())
}.filterValues { it.isNotEmpty() }

// 是否允许货物保障开关
fun ReqAddOrderForSeniorConsignor.checkEnablePolicyFlag(orderCommonInfo: Rsp23QueryMobileOrderCommonInfo): Map<AddOrderNormalCheckMenu, String> = LinkedHashMap<AddOrderNormalCheckMenu, String>().apply {
    // 货物明细
    put(AddOrderNormalCheckMenu.普_货物明细, this@checkEnablePolicyFlag.checkCargoList(false, orderCommonInfo))
    // 运费报价
    put(AddOrderNormalCheckMenu.普_运费报价, this@checkEnablePolicyFlag.checkTotalAmount())
    // 整车货值
    put(AddOrderNormalCheckMenu.普_整车货值, this@checkEnablePolicyFlag.checkCargoMoney())
}.filterValues { it.isNotEmpty() }

// 校验下单保险开关V1
fun ReqAddOrderForSeniorConsignor.checkEnablePolicyFlagV1(): Map<AddOrderNormalCheckMenu, String> = LinkedHashMap<AddOrderNormalCheckMenu, String>().apply {
    // 运费报价
    put(AddOrderNormalCheckMenu.普_运费报价, this@checkEnablePolicyFlagV1.checkTotalAmountV1())
    // 整车货值
    put(AddOrderNormalCheckMenu.普_整车货值, this@checkEnablePolicyFlagV1.checkCargoMoneyV1())

}.filterValues { it.isNotEmpty() }


/**
 * Lighter variant of checkCargoMoney with a message explaining why the value is needed; it only
 * tests for an empty string, not whether the value is numeric.
 */
private fun ReqAddOrderForSeniorConsignor.checkCargoMoneyV1(): String {
    val errorMsg = "请填写整车货值，以便平台为您估算货物保障服务费的金额"
    return if (orderInfo.cargoMoney.isEmpty()) errorMsg else ""
}

/**
 * Unlike checkTotalAmount, this only requires a non-empty quote and does no numeric or range
 * check. It applies only when orderModel is "0"; for any other model, including an unset one, it
 * returns "".
 */
private fun ReqAddOrderForSeniorConsignor.checkTotalAmountV1(): String {
    val errorMsg = "请填写运费报价，以便平台为您估算货物保障服务费的金额"
    return if (orderInfo.orderModel == "0") {
        return if (orderInfo.totalAmount.isEmpty()) errorMsg else ""
    } else {
        return ""
    }
}

// 是否允许预付权限
fun ReqAddOrderForSeniorConsignor.checkEnableAdvance(orderCommonInfo: Rsp23QueryMobileOrderCommonInfo): Map<AddOrderNormalCheckMenu, String> = LinkedHashMap<AddOrderNormalCheckMenu, String>().apply {
    // 始发地
    put(AddOrderNormalCheckMenu.普_从, this@checkEnableAdvance.checkStartAddress())
    // 目的地
    put(AddOrderNormalCheckMenu.普_到, this@checkEnableAdvance.checkEndAddress())
    // 货物明细
    put(AddOrderNormalCheckMenu.普_货物明细, this@checkEnableAdvance.checkCargoList(false, orderCommonInfo))
    // vip运力池承运方
    put(AddOrderNormalCheckMenu.普_VIP运力池承运方, this@checkEnableAdvance.checkSpecifyFlag())

}.filterValues { it.isNotEmpty() }

// 是否允许油品固定额度
fun ReqAddOrderForSeniorConsignor.checkEnableOilFixedCredit(orderCommonInfo: Rsp23QueryMobileOrderCommonInfo): Map<AddOrderNormalCheckMenu, String> = LinkedHashMap<AddOrderNormalCheckMenu, String>().apply {
    // 货物明细
    put(AddOrderNormalCheckMenu.普_货物明细, this@checkEnableOilFixedCredit.checkCargoList(false, orderCommonInfo))
    // 运费报价
    put(AddOrderNormalCheckMenu.普_运费报价, this@checkEnableOilFixedCredit.checkTotalAmount())
}.filterValues { it.isNotEmpty() }


/**
 * 货源校验
 * 涉及字段
 * 【发货地/收货地/货物明细/车型车长/装卸货时间/定价模式/运费计算模式/运费报价/报价结束时间/货值/货物保障开关*2/是否预付款/预付比例/是否押回单/回单押金/回单收件地址/是否包含油品/油品计算方式/油品比例/油品固定额度/联系人信息/VIP运力池承运】
 *
 */
fun ReqAddOrderForSeniorConsignor.checkNew(orderCommonInfo: Rsp23QueryMobileOrderCommonInfo): Map<AddOrderNormalCheckMenu, String> = LinkedHashMap<AddOrderNormalCheckMenu, String>().apply {
    // 始发地
    put(AddOrderNormalCheckMenu.普_从, this@checkNew.checkStartAddress())
    // 目的地
    put(AddOrderNormalCheckMenu.普_到, this@checkNew.checkEndAddress())
    // 货物明细
    put(AddOrderNormalCheckMenu.普_货物明细, this@checkNew.checkCargoList(false, orderCommonInfo))
    // 车长车型
    put(AddOrderNormalCheckMenu.普_车长车型, this@checkNew.checkVehicleInfo())
    // 装货时间
    put(AddOrderNormalCheckMenu.普_装货时间, this@checkNew.checkDespatchTime())
    // 到货时间
    put(AddOrderNormalCheckMenu.普_到货时间, this@checkNew.checkReceiveTime())
    // 定价模式
    put(AddOrderNormalCheckMenu.普_定价模式, this@checkNew.checkOrderModel())
    // 运费计算模式
    put(AddOrderNormalCheckMenu.普_运费计算模式, this@checkNew.checkFreightType())
    // 运费报价
    put(AddOrderNormalCheckMenu.普_运费报价, this@checkNew.checkTotalAmount())
    // 报价结束时间
    put(AddOrderNormalCheckMenu.普_报价结束时间, this@checkNew.checkExpectTime())
    // 整车货值
    put(AddOrderNormalCheckMenu.普_整车货值, this@checkNew.checkCargoMoney())
    // 是否购买货物保障服务
    put(AddOrderNormalCheckMenu.普_购买货物保障服务, this@checkNew.checkPolicyFlag())
    // 【是否购买货物保障服务】条约
    put(AddOrderNormalCheckMenu.普_购买货物保障服务_条约, this@checkNew.checkPolicyFlagTiaoyue())
    // 是否预付款
    put(AddOrderNormalCheckMenu.普_是否预付款, this@checkNew.checkAdvanceFlag())
    // 预付比例
    put(AddOrderNormalCheckMenu.普_预付比例, this@checkNew.checkAdvanceRatio())
    // 是否押回单
    put(AddOrderNormalCheckMenu.普_是否押回单, this@checkNew.checkReceiptFlag(orderCommonInfo))
    // 回单押金（校验选择 押回单）
    put(AddOrderNormalCheckMenu.普_回单押金, this@checkNew.checkReceiptMoney(orderCommonInfo))
    // 押回单收件地址（校验选择 押回单）
    put(AddOrderNormalCheckMenu.普_押回单收件地址, this@checkNew.checkReceiptAddress(orderCommonInfo))
    // 【是否包含油品】
    put(AddOrderNormalCheckMenu.普_是否包含油品, this@checkNew.checkOilCardFlag(orderCommonInfo))
    // 【油品计算方式】
    put(AddOrderNormalCheckMenu.普_油品计算方式, this@checkNew.checkOilCalculateType(orderCommonInfo))
    // 【油品比例】（校验选择 计算方式为比例）是否区分油/气
    put(AddOrderNormalCheckMenu.普_油品比例, this@checkNew.checkOilPercent(orderCommonInfo))
    // 【油品固定额度】（校验选择 计算方式为固定额度）是否区分油/气
    put(AddOrderNormalCheckMenu.普_油品固定额度, this@checkNew.checkOilFixedCredit(orderCommonInfo))
    // 紧急联系人
    put(AddOrderNormalCheckMenu.普_紧急联系人, this@checkNew.checkContactName())
    // 紧急联系人手机
    put(AddOrderNormalCheckMenu.普_紧急联系人手机, this@checkNew.checkContactPhone())
    // 装货时间校验
    put(
        AddOrderNormalCheckMenu.普_装货时间_校验,
        this@checkNew.checkDespatchTimeVerify(orderCommonInfo)
    )
    // 到货时间校验
    put(AddOrderNormalCheckMenu.普_到货时间_校验, this@checkNew.checkReceiveDateVerify())
    // 报价时间校验
    put(
        AddOrderNormalCheckMenu.普_报价时间_校验,
        this@checkNew.checkExpectTimeVerify(orderCommonInfo)
    )
    // VIP运力池承运方（可选）
    put(AddOrderNormalCheckMenu.普_是否VIP运力池承运, this@checkNew.checkAppointCarrier())


}.filterValues { it.isNotEmpty() }

/**
 * 草稿校验
 * 涉及字段
 * 【发货地/收货地/货物明细】
 *
 */
fun ReqAddOrderForSeniorConsignor.checkDraft(orderCommonInfo: Rsp23QueryMobileOrderCommonInfo): Map<AddOrderNormalCheckMenu, String> = LinkedHashMap<AddOrderNormalCheckMenu, String>().apply {
    // 始发地
    put(AddOrderNormalCheckMenu.普_从, this@checkDraft.checkStartAddress())
    // 目的地
    put(AddOrderNormalCheckMenu.普_到, this@checkDraft.checkEndAddress())
    // 货物明细
    put(AddOrderNormalCheckMenu.普_货物明细, this@checkDraft.checkCargoList(true, orderCommonInfo))

}.filterValues { it.isNotEmpty() }

/**
 * 检查发货地
 */
private fun ReqAddOrderForSeniorConsignor.checkStartAddress(checkEmpty: Boolean = true): String {
    // An empty despatch address passes when checkEmpty is false, so checkInit tolerates an
    // unfilled origin. Once anything is entered, all nine fields, coordinates included, must be
    // non-empty, otherwise this message is returned.
    val errorMsg2 = "您的发货地需要完善,请重新编辑"
    return if (orderAddressInfo.isDespatchEmpty()) if (checkEmpty) "请输入发货地" else "" else {
        if (
            orderAddressInfo.despatchCompanyName.isEmpty() ||
            orderAddressInfo.despatchName.isEmpty() ||
            orderAddressInfo.despatchMobile.isEmpty() ||
            orderAddressInfo.despatchPro.isEmpty() ||
            orderAddressInfo.despatchCity.isEmpty() ||
            orderAddressInfo.despatchDis.isEmpty() ||
            orderAddressInfo.despatchPlace.isEmpty() ||
            orderAddressInfo.despatchCoordinateX.isEmpty() ||
            orderAddressInfo.despatchCoordinateY.isEmpty()
        ) errorMsg2 else ""
    }
}

/**
 * 检查收货地
 * @param checkEmpty 检查空
 */
private fun ReqAddOrderForSeniorConsignor.checkEndAddress(checkEmpty: Boolean = true): String {
    // Same pattern as checkStartAddress, for the deliver side: with checkEmpty false a fully empty
    // destination passes, while a partly filled one must have all nine fields, including both
    // coordinates.
    val errorMsg2 = "您的收货地需要完善,请重新编辑"
    return if (orderAddressInfo.isDeliverEmpty()) if (checkEmpty) "请输入收货地" else "" else {
        if (
            orderAddressInfo.deliverCompanyName.isEmpty() ||
            orderAddressInfo.deliverName.isEmpty() ||
            orderAddressInfo.deliverMobile.isEmpty() ||
            orderAddressInfo.deliverPro.isEmpty() ||
            orderAddressInfo.deliverCity.isEmpty() ||
            orderAddressInfo.deliverDis.isEmpty() ||
            orderAddressInfo.deliverPlace.isEmpty() ||
            orderAddressInfo.deliverCoordinateX.isEmpty() ||
            orderAddressInfo.deliverCoordinateY.isEmpty()
        ) errorMsg2 else ""
    }
}

/**
 * 检查货物明细
 * @param isDraft 草稿模式不校验包装
 */
private fun ReqAddOrderForSeniorConsignor.checkCargoList(isDraft: Boolean, orderCommonInfo: Rsp23QueryMobileOrderCommonInfo): String {
    // Per-item completeness is checked first and returns on the first incomplete cargo; only then
    // is the summed amount checked against the limit.
    val errorMsg = "您的货物明细需要完善,请重新编辑"
    val data = cargoList
    if (data.isEmpty()) return "请输入货物明细"
    for (cargo in data) {
        // This writes into the request itself, so a blank pack is stored as "无" even on a draft
        // check, and later code sees that value.
        if (cargo.pack.isEmpty()) cargo.pack = "无"
        val incomplete = cargo.cargoName.isEmpty() || cargo.cargoCategory.isEmpty() || cargo.weight.isEmpty() || cargo.unit.isEmpty() || (cargo.pack.isEmpty() && !isDraft)
        if (incomplete) {
            return errorMsg
        }
    }
    // If the summed amount cannot be parsed it becomes 0.0 and is reported as "must be greater
    // than 0", not as a format error.
    val allWeight = data.getAllWeight().toDoubleOrNull() ?: 0.0
    val maxKg: Double
    // Only the first item's category chooses the limit. Category "1" is compared with
    // maxOrderWeight and any other category with maxOrderVolume. When the server value is missing
    // or unparsable, the defaults 200 and 400 apply; for example, a category "1" total of 250 with
    // no server limit fails against 200.
    if (data[0].cargoCategory == "1") {
        maxKg = orderCommonInfo.maxOrderWeight.toDoubleOrNull() ?: 200.0
        if (allWeight <= 0.0) return "填写货物明细必须大于0，请重新输入"
        if (allWeight > maxKg) return "填写货物明细超过${maxKg}吨/方限制，请重新输入"
    } else {
        maxKg = orderCommonInfo.maxOrderVolume.toDoubleOrNull() ?: 400.0
        if (allWeight <= 0.0) return "填写货物明细必须大于0，请重新输入"
        if (allWeight > maxKg) return "填写货物明细超过${maxKg}吨/方限制，请重新输入"
    }
    return ""
}

/**
 * 车型车长
 */
private fun ReqAddOrderForSeniorConsignor.checkVehicleInfo(): String {
    // Both empty asks the user to choose; exactly one filled counts as incomplete; both filled
    // passes.
    return if (orderInfo.vehicleLength.isEmpty() && orderInfo.vehicleType.isEmpty()) {
        "请选择车长车型"
    } else if (orderInfo.vehicleLength.isNotEmpty() && orderInfo.vehicleType.isNotEmpty()) {
        ""
    } else {
        "您的车型车长需要完善,请重新编辑"
    }
}

/**
 * 装货时间
 */
private fun ReqAddOrderForSeniorConsignor.checkDespatchTime(): String {
    // Both ends of the loading window are required; their order and distance from now are checked
    // separately in checkDespatchTimeVerify.
    val errorMsg = "请选择装货时间"
    return if (orderInfo.despatchStart.isEmpty() || orderInfo.despatchEnd.isEmpty()) errorMsg else ""
}

/**
 * 到货时间
 */
private fun ReqAddOrderForSeniorConsignor.checkReceiveTime(): String {
    // Only checks presence; ordering against the loading end is done in checkReceiveDateVerify.
    val errorMsg = "请选择到货时间"
    return if (orderInfo.receiveDate.isEmpty()) errorMsg else ""
}

/**
 * 定价模式
 */
private fun ReqAddOrderForSeniorConsignor.checkOrderModel(): String {
    // Only "0" and "1" are accepted. Other checks treat "0" as the fixed-quote model (freight
    // quote required) and "1" as the model that needs a quote end time.
    val errorMsg = "请选择定价模式"
    return if (orderInfo.orderModel != "0" && orderInfo.orderModel != "1") errorMsg else ""
}


/**
 * 拦标价
 */
private fun ReqAddOrderForSeniorConsignor.checkLabiaojia(): String {
    // Applies only when orderModel is "1". The value is rounded down to four decimals and must lie
    // in (0, 9,999,999.9999].
    val errorMsg = "拦标价必须是大于0的数字，小数点前最多7位，小数点后最多4位"
    val labiaojia = StringUtil.toDoubleRoundDown(orderInfo.blockMoney, 4)
    return if (orderInfo.orderModel == "1" && (labiaojia <= 0 || labiaojia > 9_999_999.9999)) errorMsg else ""
}

/**
 * 运费计算模式
 */
private fun ReqAddOrderForSeniorConsignor.checkFreightType(): String {
    // Only "0" and "1" are valid; an empty or other value fails.
    val errorMsg = "请选择运费计算模式"
    return if (orderInfo.freightType != "0" && orderInfo.freightType != "1") errorMsg else ""
}

/**
 * 运费报价
 */
private fun ReqAddOrderForSeniorConsignor.checkTotalAmount(): String {
    val errorMsg = "请输入运费报价"
    val totalAmount = StringUtil.toDoubleRoundDown(orderInfo.totalAmount, 4)
    return if (orderInfo.orderModel == "0") {
        if (totalAmount <= 0) "运费报价必须为大于0的数字，小数点前最多7位，小数点后最多4位"
        else if (orderInfo.totalAmount.isEmpty()) errorMsg
        else ""
    } else ""
}

/**
 * 报价结束时间（报价截止时间）
 */
private fun ReqAddOrderForSeniorConsignor.checkExpectTime(): String {
    // A quote end time is required only for orderModel "1"; its timing is checked in
    // checkExpectTimeVerify.
    val errorMsg = "请选择报价结束时间"
    return if (orderInfo.orderModel == "1") {
        if (orderInfo.expectTime.isEmpty()) errorMsg else ""
    } else ""
}

/**
 * 整车货值
 */
private fun ReqAddOrderForSeniorConsignor.checkCargoMoney(): String {
    // Presence only; no numeric or range check is made on the cargo value.
    val errorMsg = "请输入整车货值"
    return if (orderInfo.cargoMoney.isEmpty()) errorMsg else ""
}

/**
 * 是否购买货物保障服务
 */
private fun ReqAddOrderForSeniorConsignor.checkPolicyFlag(): String {
    // Fails if policyFlag is empty. It also fails if protection is not bought (policyFlag not
    // true) and changePolicyToCarrier has not been chosen, so declining requires that second
    // choice.
    val errorMsg = "请选择是否需要货物保障服务"
    return if (orderInfo.policyFlag.isEmpty()
        || (!StringUtil.isTrue(orderInfo.policyFlag) && orderInfo.changePolicyToCarrier.isEmpty())
    ) errorMsg else ""
}

/**
 * 【是否购买货物保障服务】条约
 */
private fun ReqAddOrderForSeniorConsignor.checkPolicyFlagTiaoyue(): String {
    // Applies only when changePolicyToCarrier is "0"; in that case the agreement checkbox must be
    // ticked.
    val errorMsg = "请阅读并勾选《示例平台交易规则一货物保障服务费》"
    return if (orderInfo.changePolicyToCarrier == "0" && !orderInfo.agreeChangePolicyToCarrier) errorMsg else ""
}

/**
 * 是否VIP运力池承运
 */
private fun ReqAddOrderForSeniorConsignor.checkSpecifyFlag(): String {
    // Used by checkEnableAdvance. The VIP flag must be true. When isSelectSocial is also true, at
    // least one appointed carrier list or staff list must be non-empty; a null info object counts
    // as empty. Without isSelectSocial, the flag alone passes.
    val errorMsg = "请指定VIP运力池承运方"
    return if (!StringUtil.isTrue(orderInfo.specifyFlag)) errorMsg else if (StringUtil.isTrue(orderInfo.isSelectSocial)) {
        // 校验社会车队+社会承运方
        if (!appointCarrierInfo?.appointCarrierUserIdListStr.isNullOrEmpty() || !appointStaffInfo?.appointStaffUserIdListStr.isNullOrEmpty()) "" else errorMsg
    } else {
        ""
    }

}

/**
 * 是否VIP运力池承运
 */
private fun ReqAddOrderForSeniorConsignor.checkAppointCarrier(): String {
    // Submit-time variant that does not require specifyFlag. It only enforces a non-empty carrier
    // or staff list when isSelectSocial is true, and null info objects count as empty.
    val errorMsg = "请指定VIP运力池承运方"
    return if (StringUtil.isTrue(orderInfo.isSelectSocial)) {
        if (!appointCarrierInfo?.appointCarrierUserIdListStr.isNullOrEmpty() || !appointStaffInfo?.appointStaffUserIdListStr.isNullOrEmpty()) "" else errorMsg
    } else {
        ""
    }
}

/**
 * 是否预付款
 */
private fun ReqAddOrderForSeniorConsignor.checkAdvanceFlag(): String {
    // Any non-empty value counts as chosen; the ratio check depends on this flag being true.
    return if (orderInfo.advanceFlag.isEmpty()) "请选择是否需要预付款" else ""
}

/**
 * 预付比例
 */
private fun ReqAddOrderForSeniorConsignor.checkAdvanceRatio(): String {
    // A ratio is required only when advanceFlag is true; otherwise an empty ratio passes.
    return if (StringUtil.isTrue(orderInfo.advanceFlag) && orderAdvanceInfo.advanceRatio.isEmpty()) "请选择预付比例" else ""
}

/**
 * 是否需要押回单
 */
private fun ReqAddOrderForSeniorConsignor.checkReceiptFlag(orderCommonInfo: Rsp23QueryMobileOrderCommonInfo): String {
    // Presence only. The receipt money and address checks below run only when this flag is true.
    return if (orderInfo.receiptFlag.isEmpty()) "请选择是否需要押回单" else ""
}

/**
 * 回单押金（校验选择 押回单）
 */
private fun ReqAddOrderForSeniorConsignor.checkReceiptMoney(orderCommonInfo: Rsp23QueryMobileOrderCommonInfo): String {
    // The deposit is required only when receiptFlag is true.
    return if (StringUtil.isTrue(orderInfo.receiptFlag) && orderReceiptInfo.receiptMoney.isEmpty()) "请选择回单押金" else ""
}

/**
 * 押回单收件地址（校验选择 押回单）
 */
private fun ReqAddOrderForSeniorConsignor.checkReceiptAddress(orderCommonInfo: Rsp23QueryMobileOrderCommonInfo): String {
    // Skipped unless receiptFlag is true. A wholly empty address gets the "please enter" message,
    // while a partly filled one must have all seven fields; no coordinates are required here,
    // unlike the despatch and deliver addresses.
    val errorMsg = "您的押回单收件地址需要完善,请重新编辑"
    return if (!StringUtil.isTrue(orderInfo.receiptFlag)) "" else {
        if (orderReceiptInfo.isAddressEmpty()) "请输入押回单地址" else {
            if (
                orderReceiptInfo.receiptLabel.isEmpty() ||
                orderReceiptInfo.receiptName.isEmpty() ||
                orderReceiptInfo.receiptMobile.isEmpty() ||
                orderReceiptInfo.receiptPro.isEmpty() ||
                orderReceiptInfo.receiptCity.isEmpty() ||
                orderReceiptInfo.receiptDis.isEmpty() ||
                orderReceiptInfo.receiptPlace.isEmpty()
            ) errorMsg else ""
        }
    }

}

/**
 * 【是否包含油品】
 */
private fun ReqAddOrderForSeniorConsignor.checkOilCardFlag(hugeOrderCommonInfo: Rsp23QueryMobileOrderCommonInfo): String {
    // Only oilConfig "1" requires the consignor to choose whether oil is included; "0", "2" and
    // any other value pass.
    return when (hugeOrderCommonInfo.oilConfig) {
        "0" -> ""
        "1" -> if (orderInfo.supportSdOilCardFlag.isEmpty()) "请选择是否需要包含油品" else ""
        "2" -> ""
        else -> ""
    }
}

/**
 * 【油品计算方式】
 */
private fun ReqAddOrderForSeniorConsignor.checkOilCalculateType(orderCommonInfo: Rsp23QueryMobileOrderCommonInfo): String {
    // Skipped when oilConfig is empty or oil is explicitly excluded ("0"). Otherwise
    // oilCalculateType must be non-empty and not "0", so "0" counts as no choice.
    if (orderCommonInfo.oilConfig.isEmpty()) return ""
    if (orderInfo.supportSdOilCardFlag == "0") return ""
    if (orderInfo.oilCalculateType.isNotEmpty() && orderInfo.oilCalculateType != "0") return ""
    return "请选择油品计算方式"
}

/**
 * 【油品比例】（校验选择 计算方式为比例）是否区分油/气
 */
private fun ReqAddOrderForSeniorConsignor.checkOilPercent(orderCommonInfo: Rsp23QueryMobileOrderCommonInfo): String {
    // Runs only for oilCalculateType "1".
    if (orderCommonInfo.oilConfig.isEmpty()) return ""
    if (orderInfo.oilCalculateType != "1") return ""
    // These two lines write into the request: a "0" ratio is stored as empty. After that, at least
    // one of oil or gas must remain, so 0 and 0 fails.
    if (orderInfo.oilPercent == "0") orderInfo.oilPercent = ""
    if (orderInfo.gasPercent == "0") orderInfo.gasPercent = ""
    if (orderInfo.oilPercent.isEmpty() && orderInfo.gasPercent.isEmpty()) return "请选择油/气品比例"
    return ""
}

/**
 * 【油品固定额度】（校验选择 计算方式为固定额度）是否区分油/气
 */
private fun ReqAddOrderForSeniorConsignor.checkOilFixedCredit(orderCommonInfo: Rsp23QueryMobileOrderCommonInfo): String {
    // Skipped when oilConfig is empty, when the server supports neither fixed oil nor fixed gas,
    // or when oilCalculateType is not "2". Each remaining branch then matches exactly one support
    // combination.
    if (orderCommonInfo.oilConfig.isEmpty()) return ""
    if (!StringUtil.isTrue(orderCommonInfo.whetherSupportOilFixedCreditFlag) && !StringUtil.isTrue(orderCommonInfo.whetherSupportGasFixedCreditFlag)) return ""
    if (orderInfo.oilCalculateType != "2") return ""
    // 两者都支持：两者都填，支持其中一者填写
    // 不支持任何一者：校验为空字符串

    val oilRegex = Regex("^[1-9]\\d*|0$")
    // 两者都支持
    if (StringUtil.isTrue(orderCommonInfo.whetherSupportOilFixedCreditFlag) && StringUtil.isTrue(orderCommonInfo.whetherSupportGasFixedCreditFlag)) {
        // When both kinds are supported, the user may fill either or both, but not neither.
        if (orderInfo.oilFixedCredit.isEmpty() && orderInfo.gasFixedCredit.isEmpty()) return "请填写固定额度油品/气品"
        if (orderInfo.oilFixedCredit.isEmpty() && orderInfo.gasFixedCredit.isNotEmpty()) {
            // 气品
            if (!orderInfo.gasFixedCredit.matches(oilRegex)) return "气品固定额度必须为大于0的正整数"
            // Each filled credit is capped at 40% of formatRealTotalMoney. For example, a total of
            // 1000 allows at most 400, so 401 fails. If the total cannot be parsed it becomes 0.0,
            // and any positive credit then exceeds the cap.
            val total = this.formatRealTotalMoney().toDoubleOrNull() ?: 0.0
            val oilFixed = orderInfo.gasFixedCredit.toIntOrNull() ?: 0
            if (oilFixed > total * 0.4) return "气品固定额度不能超过含税价的40%"
        } else if (orderInfo.oilFixedCredit.isNotEmpty() && orderInfo.gasFixedCredit.isEmpty()) {
            // 油品
            if (!orderInfo.oilFixedCredit.matches(oilRegex)) return "油品固定额度必须为大于0的正整数"
            val total = formatRealTotalMoney().toDoubleOrNull() ?: 0.0
            val oilFixed = orderInfo.oilFixedCredit.toIntOrNull() ?: 0
            if (oilFixed > total * 0.4) return "油品固定额度不能超过含税价的40%"
        } else {
            // 油品与气品
            if (!orderInfo.oilFixedCredit.matches(oilRegex)) return "油品固定额度必须为大于0的正整数"
            if (!orderInfo.gasFixedCredit.matches(oilRegex)) return "气品固定额度必须为大于0的正整数"
            val total = formatRealTotalMoney().toDoubleOrNull() ?: 0.0
            val oilFixed = orderInfo.oilFixedCredit.toIntOrNull() ?: 0
            if (oilFixed > total * 0.4) return "油品固定额度不能超过含税价的40%"
            val gasFixed = orderInfo.gasFixedCredit.toIntOrNull() ?: 0
            if (gasFixed > total * 0.4) return "气品固定额度不能超过含税价的40%"
        }
    }

    // 仅支持油品
    if (StringUtil.isTrue(orderCommonInfo.whetherSupportOilFixedCreditFlag) && !StringUtil.isTrue(orderCommonInfo.whetherSupportGasFixedCreditFlag)) {
        // Only oil is supported, so the oil credit must be filled, because an empty string fails
        // the regex. Any gas value is ignored.
        if (!orderInfo.oilFixedCredit.matches(oilRegex)) return "油品固定额度必须为大于0的正整数"
        val total = formatRealTotalMoney().toDoubleOrNull() ?: 0.0
        val oilFixed = orderInfo.oilFixedCredit.toIntOrNull() ?: 0
        if (oilFixed > total * 0.4) return "油品固定额度不能超过含税价的40%"
    }

    // 仅支持气品
    if (!StringUtil.isTrue(orderCommonInfo.whetherSupportOilFixedCreditFlag) && StringUtil.isTrue(orderCommonInfo.whetherSupportGasFixedCreditFlag)) {
        // Only gas is supported, so the gas credit must be filled and fit the 40% cap. Any oil
        // value is ignored.
        if (!orderInfo.gasFixedCredit.matches(oilRegex)) return "气品固定额度必须为大于0的正整数"
        val total = formatRealTotalMoney().toDoubleOrNull() ?: 0.0
        val oilFixed = orderInfo.gasFixedCredit.toIntOrNull() ?: 0
        if (oilFixed > total * 0.4) return "气品固定额度不能超过含税价的40%"
    }

    return ""
}

/**
 * 紧急联系人
 */
private fun ReqAddOrderForSeniorConsignor.checkContactName(): String {
    // Presence only; the phone number's format is not checked here.
    return if (orderInfo.contactName.isEmpty()) "请输入紧急联系人" else ""
}

/**
 * 紧急联系人手机
 */
private fun ReqAddOrderForSeniorConsignor.checkContactPhone(): String {
    // Only tests for an empty phone; no pattern or length rule is applied.
    return if (orderInfo.contactPhone.isEmpty()) "请输入紧急联系人手机" else ""
}

/**
 * 装货时间校验
 */
private fun ReqAddOrderForSeniorConsignor.checkDespatchTimeVerify(orderCommonInfo: Rsp23QueryMobileOrderCommonInfo): String {
    // "Now" is taken from CommServer's cache server systemTime, not from Calendar's default time,
    // so these checks follow that value.
    val now = Calendar.getInstance().apply {
        timeInMillis = CommServer.getCacheServer().systemTime
    }
    val start = StringUtil.toCalendar(orderInfo.despatchStart, "yyyy-MM-dd HH:mm")
    if (start != null) {
        // now is advanced in place, and the validity hours are added on top of it later. With
        // validity 3, the loading end must not be before now + 4 hours.
        now.add(Calendar.HOUR, 1)
        if (now.after(start)) return "装货开始时间需在当前时间1小时之后"

        // Validity that is missing or unparsable becomes 0, which switches to the plain
        // start-before-end ordering rule.
        val validity = orderCommonInfo.validity.toIntOrNull() ?: 0
        val end = StringUtil.toCalendar(orderInfo.despatchEnd, "yyyy-MM-dd HH:mm")
        if (end != null) {
            // 无有效期时，校验装货结束在装货开始后
            if (validity == 0) {
                // after() is strict, so an end equal to the start passes.
                if (start.after(end)) return "装货结束时间需在装货开始时间之后"
            } else {
                now.add(Calendar.HOUR, validity)
                if (now.after(end)) return "装货结束时间需在当前时间${validity}小时之后"
            }
        } else return "装货结束时间错误"

    } else return "装货开始时间错误"

    return ""
}

/**
 * 到货时间校验
 */
private fun ReqAddOrderForSeniorConsignor.checkReceiveDateVerify(): String {
    // Arrival must not be before the loading end; after() is strict, so equal times pass. A
    // loading end that cannot be parsed is reported before the arrival date is parsed.
    val endCalendar = StringUtil.toCalendar(orderInfo.despatchEnd, "yyyy-MM-dd HH:mm")
    if (endCalendar != null) {
        val receiveCalendar = StringUtil.toCalendar(orderInfo.receiveDate, "yyyy-MM-dd HH:mm")
        if (receiveCalendar != null) {
            if (endCalendar.after(receiveCalendar)) {
                return "到货时间需在装货结束时间之后"
            }
        } else return "到货时间错误"
    } else return "装货结束时间错误"

    return ""
}
/**
 * 报价时间校验
 */
private fun ReqAddOrderForSeniorConsignor.checkExpectTimeVerify(orderCommonInfo: Rsp23QueryMobileOrderCommonInfo): String {
    // Only bidding orders (orderModel "1") have a quote end time to verify.
    if (orderInfo.orderModel != "1") return ""
    val now = Calendar.getInstance().apply {
        timeInMillis = CommServer.getCacheServer().systemTime
    }

    val expect = StringUtil.toCalendar(orderInfo.expectTime, "yyyy-MM-dd HH:mm")
    if (expect != null) {
        if (now.after(expect)) {
            return "报价结束时间不得早于当前时间"
        }

        // When releaseExpectTimeFlag is "1", only the not-in-the-past rule applies. Otherwise, the
        // quote end must also be at least 1 hour from now and must be checked against the loading
        // end.
        if (orderCommonInfo.releaseExpectTimeFlag != "1") {
            now.add(Calendar.HOUR, 1)
            if (now.after(expect)) {
                return "报价结束时间需在当前时间1小时之后"
            }
            val end = StringUtil.toCalendar(orderInfo.despatchEnd, "yyyy-MM-dd HH:mm")
            if (end == null) return "装货结束时间错误"

            // This shifts the parsed quote time itself by two hours; the check fails when expect +
            // 2h is strictly after despatchEnd. For example, with a loading end of 12:00, a quote
            // end of 10:00 passes and 10:01 fails.
            expect.add(Calendar.HOUR, 2)
            if (expect.after(end)) {
                return "报价结束时间需在有效期结束时间1小时之前"
            }
        }
    } else return "报价结束时间错误"

    return ""
}
