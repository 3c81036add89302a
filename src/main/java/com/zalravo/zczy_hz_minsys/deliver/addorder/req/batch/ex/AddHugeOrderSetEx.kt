/*
 * Extension functions on ReqAddHugeOrderForSeniorConsignor that fill and reconcile the request's
 * hugeOrderInfo, address, cargo, receipt and appointed-carrier fields from server responses and UI
 * selections. setJumpData loads a saved order through
 * setJumpToMobileSeniorConsignorUpdateHugeOrder, which replaces the order objects and rebuilds the
 * appoint lists through setAppointCarrierList. It then adjusts flags against the current
 * configuration in initData. The oil-card fields (supportSdOilCardFlag, oilCalculateType,
 * oilPercent, gasPercent, oilFixedCredit) are rewritten by several of these functions according to
 * oilConfig "0", "1" or "2" and orderModel, so whichever runs last decides them. Because the load
 * replaces hugeOrderInfo wholesale, fields set on the old object before it are lost.
 */
package com.zalravo.zczy_hz_minsys.deliver.addorder.req.batch.ex

import android.text.TextUtils
import com.zalravo.comm.utils.ex.CollectionUtil
import com.zalravo.comm.utils.ex.StringUtil
import com.zalravo.zczy_hz_minsys.deliver.addorder.bean.AppointCarrierInfo
import com.zalravo.zczy_hz_minsys.deliver.addorder.bean.AppointCarrierInfoStr
import com.zalravo.zczy_hz_minsys.deliver.addorder.bean.AppointCarrierSocialInfoStr
import com.zalravo.zczy_hz_minsys.deliver.addorder.bean.CargoInfo
import com.zalravo.zczy_hz_minsys.deliver.addorder.bean.OrderReceiptInfo
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.batch.JumpHugeData
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.batch.ReqAddHugeOrderForSeniorConsignor
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.batch.RspJumpToMobileSeniorConsignorUpdateHugeOrder
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.batch.formatOrderAddressInfo
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.comm.Rsp24QueryMobileHugeOrderCommonInfo
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.comm.RspReceiptInfo
import com.zalravo.zczy_hz_minsys.deliver.addorder.widget.OilCardView
import com.zalravo.zczy_hz_minsys.deliver.bean.DeliverAddressData
import com.zalravo.zczy_hz_minsys.deliver.bean.DeliverCargoDetailsData
import com.zalravo.zczy_hz_minsys.deliver.bean.DeliverReceiptData
import com.zalravo.zczy_hz_minsys.deliver.bean.DeliverVehicleTypeData
import java.util.Calendar

/**
 * Copies contact, both addresses, oil defaults, giftMoney and the delist phone from the common
 * info. Only oil fields depend on oilConfig, and branches "1" and "2" behave the same here.
 */
fun ReqAddHugeOrderForSeniorConsignor.setRsp24QueryMobileHugeOrderCommonInfo(data: Rsp24QueryMobileHugeOrderCommonInfo) {
    val common = data
    hugeOrderInfo.contactName = common.contactName
    hugeOrderInfo.contactPhone = common.contactPhone
    setAddressStart(common.despatchbean)
    setAddressEnd(common.deliverybean)
    // "0" turns the card off. "1" and "2" turn it on, choosing fixed-credit type "0" when
    // whetherSupportOilFixedCreditFlag is true and otherwise proportional type "1". Any other
    // oilConfig leaves every oil field untouched.
    when (common.oilConfig) {
        "0" -> { //0 禁用
            hugeOrderInfo.supportSdOilCardFlag = "0"
            hugeOrderInfo.oilCalculateType = "0"
        }

        "1" -> { //可用
            hugeOrderInfo.supportSdOilCardFlag = "1"
            if (StringUtil.isTrue(common.whetherSupportOilFixedCreditFlag)) {
                hugeOrderInfo.oilCalculateType = "0"
            } else {
                hugeOrderInfo.oilCalculateType = "1"
                // A percent of "0" is not copied, so the earlier value is kept. Example:
                // oilPercent "0" keeps whatever hugeOrderInfo held, while "30" overwrites it.
                if (common.oilPercent != "0") {
                    hugeOrderInfo.oilPercent = common.oilPercent
                }
                if (common.gasPercent != "0") {
                    hugeOrderInfo.gasPercent = common.gasPercent
                }
            }
        }

        "2" -> { //可选
            hugeOrderInfo.supportSdOilCardFlag = "1"
            if (StringUtil.isTrue(common.whetherSupportOilFixedCreditFlag)) {
                hugeOrderInfo.oilCalculateType = "0"
            } else {
                hugeOrderInfo.oilCalculateType = "1"
                if (common.oilPercent != "0") {
                    hugeOrderInfo.oilPercent = common.oilPercent
                }
                if (common.gasPercent != "0") {
                    hugeOrderInfo.gasPercent = common.gasPercent
                }
            }
        }
    }

    hugeOrderInfo.giftMoney = common.giftMoney
    hugeOrderInfo.delistConsultMobile = common.latestDelistConsultMobile
}

/**
 * The saved order is loaded first because the load replaces hugeOrderInfo. Every later adjustment
 * therefore acts on the loaded object. With no jumpData, the same adjustments act on the current
 * hugeOrderInfo.
 */
fun ReqAddHugeOrderForSeniorConsignor.setJumpData(data: JumpHugeData) {
    data.jumpData?.let { jumpData ->
        setJumpToMobileSeniorConsignorUpdateHugeOrder(jumpData, data.initData)
    }
    // Set after the load so initData wins over the saved order; a missing initData gives "0".
    hugeOrderInfo.giftMoney = data.initData?.giftMoney ?: "0"

    // Settle-basis reset: "3" is cleared when whetherShowSettleBasisChoise is true, and "1" or "2"
    // are cleared when supportReceiptSmallerFlag is true, leaving an empty type.
    data.initData?.let { commitData ->

        if (StringUtil.isTrue(commitData.whetherShowSettleBasisChoise) && hugeOrderInfo.settleBasisType == "3") {
            hugeOrderInfo.settleBasisType = ""
        }

        if (StringUtil.isTrue(commitData.supportReceiptSmallerFlag) && hugeOrderInfo.settleBasisType == "1") {
            hugeOrderInfo.settleBasisType = ""
        }

        if (StringUtil.isTrue(commitData.supportReceiptSmallerFlag) && hugeOrderInfo.settleBasisType == "2") {
            hugeOrderInfo.settleBasisType = ""
        }


        //回单信息
        if (!StringUtil.isTrue(commitData.whetherShowBackOrderChoose) && StringUtil.isTrue(hugeOrderInfo.receiptFlag)) {
            // The receipt is switched off only if it was on and the chooser is not shown; the
            // receipt details are replaced by a fresh OrderReceiptInfo.
            hugeOrderInfo.receiptFlag = "0"
            hugeOrderReceiptInfo = OrderReceiptInfo()
        }

        //油卡配置 0 禁用
        if (commitData.oilConfig == "0" && StringUtil.isTrue(hugeOrderInfo.supportSdOilCardFlag)) {
            // A disabled configuration forces the card off and the type to "0", whatever the saved
            // order held.
            hugeOrderInfo.supportSdOilCardFlag = "0"
            hugeOrderInfo.oilCalculateType = "0"
        }

        //可用但未开启油卡时，重置 oilCalculateType
        if (commitData.oilConfig == "1" && hugeOrderInfo.supportSdOilCardFlag == "0" && hugeOrderInfo.oilCalculateType != "0") {
            // With oilConfig "1" and the card off, a leftover non-"0" calculate type is reset.
            hugeOrderInfo.oilCalculateType = "0"
        }

        // 2 可选
        if (commitData.oilConfig == "2" && hugeOrderInfo.supportSdOilCardFlag == "0") {
            // With oilConfig "2", a saved order that had the card off is switched on. Percents are
            // copied only when non-empty and not "0".
            hugeOrderInfo.supportSdOilCardFlag = "1"
            if (StringUtil.isTrue(commitData.whetherSupportOilFixedCreditFlag)) {
                hugeOrderInfo.oilCalculateType = "0"
            } else {
                hugeOrderInfo.oilCalculateType = "1"
                if (commitData.gasPercent.isNotEmpty() && commitData.gasPercent != "0") {
                    hugeOrderInfo.gasPercent = commitData.gasPercent
                }
                if (commitData.oilPercent.isNotEmpty() && commitData.oilPercent != "0") {
                    hugeOrderInfo.oilPercent = commitData.oilPercent
                }
            }
        }

        // Final oil pass, applied after the config-specific steps. When the card is on and either
        // orderModel is "1" or fixed credit is unsupported, the type is forced to proportional.
        // Example: orderModel "1", type "0", fixed credit supported gives type "1", with percents
        // taken from commitData when non-empty and not "0".
        if (hugeOrderInfo.supportSdOilCardFlag == "1"  // 油卡选中
            && (hugeOrderInfo.orderModel == "1" || !StringUtil.isTrue(commitData.whetherSupportOilFixedCreditFlag))
            && hugeOrderInfo.oilCalculateType != "1"
        ) {
            hugeOrderInfo.oilCalculateType = "1"
            if (commitData.gasPercent.isNotEmpty() && commitData.gasPercent != "0") {
                hugeOrderInfo.gasPercent = commitData.gasPercent
            }
            if (commitData.oilPercent.isNotEmpty() && commitData.oilPercent != "0") {
                hugeOrderInfo.oilPercent = commitData.oilPercent
            }
        }


        //指定承运商 "appointCarrierSwitch": "0" 关闭指定承运商
        //单独指定承运商
        val appointCarrierSwitch = StringUtil.isTrue(commitData.appointCarrierSwitch)

        //是否支持指定社会司机，如果为“0”，则只支持指定承运商；如果为“1”，则支持指定承运商+社会司机
        val supportSocailofCarrier = StringUtil.isTrue(commitData.supportSocialAppointFlag)

        //承运商指示是否指定
        val supportCarrier = StringUtil.isTrue(hugeOrderInfo.specifyFlag)


        // Whether anything is appointed follows from the info that setAppointCarrierList left
        // behind. With nothing appointed, receiptFlag is also turned off.
        if (hugeAppointStaffInfo == null && hugeAppointCarrierInfo == null) {
            hugeOrderInfo.selectAppointFlag = "0"
            hugeOrderInfo.receiptFlag = "0"
        } else {
            hugeOrderInfo.selectAppointFlag = "1"
        }

        // Social selection needs all four conditions true: the switch, social support, specifyFlag
        // and selectAppointFlag. When it is chosen, the staff list is dropped.
        if (appointCarrierSwitch && supportSocailofCarrier && supportCarrier && StringUtil.isTrue(
                hugeOrderInfo.selectAppointFlag
            )
        ) {
            hugeOrderInfo.isSelectSocial = "1"
            hugeAppointStaffInfo = null
        } else {
            hugeOrderInfo.isSelectSocial = "0"
        }

        //强制重置
        if (TextUtils.equals(commitData.appointCarrierSwitch, "0") && TextUtils.equals(
                commitData.supportSocialAppointFlag, "0"
            )
        ) {
            // The forced reset compares exact "0"/"1" strings rather than using isTrue. Staff info
            // is cleared for switch "0" with social "0", for switch "1" with social "0", and for
            // both "1" when social is selected. Other combinations, such as switch "0" with social
            // "1", keep it.
            hugeAppointStaffInfo = null
        } else if (TextUtils.equals(commitData.appointCarrierSwitch, "1") && TextUtils.equals(
                commitData.supportSocialAppointFlag, "0"
            )
        ) {
            hugeAppointStaffInfo = null
        } else if (TextUtils.equals(commitData.appointCarrierSwitch, "1") && TextUtils.equals(
                commitData.supportSocialAppointFlag, "1"
            ) && StringUtil.isTrue(hugeOrderInfo.isSelectSocial)
        ) {
            hugeAppointStaffInfo = null
        }
    }

    // These policy rules run even without initData. policyFlag "1" clears changePolicyToCarrier.
    // policyFlag "0" sets it to "0" unless it is already "1", and it forces policyTimes to "1".
    if (hugeOrderInfo.policyFlag == "1") {
        hugeOrderInfo.changePolicyToCarrier = "0"
    }
    if ((hugeOrderInfo.policyFlag == "0") && (hugeOrderInfo.changePolicyToCarrier != "1")) {
        hugeOrderInfo.changePolicyToCarrier = "0"
    }
    if (hugeOrderInfo.policyFlag == "0" && hugeOrderInfo.policyTimes != "1") {
        hugeOrderInfo.policyTimes = "1"
    }
}

/**
 * @param data 批量订单的数据实体
 */
fun ReqAddHugeOrderForSeniorConsignor.setJumpToMobileSeniorConsignorUpdateHugeOrder(
    data: RspJumpToMobileSeniorConsignorUpdateHugeOrder,
    commonInfo: Rsp24QueryMobileHugeOrderCommonInfo?
) {
    // All four objects are replaced by the response's instances, so earlier edits to them are
    // discarded.
    hugeOrderInfo = data.hugeOrderInfo
    hugeCargoInfo = data.hugeCargoInfo
    hugeOrderAddressInfo = data.formatOrderAddressInfo()
    hugeOrderReceiptInfo = data.hugeOrderReceiptInfo
    //设置指定承运商ID数组和备案司机ID数组
    //已指定且已选择指定时，标记为指定社会司机
    val specifyFlag = hugeOrderInfo.specifyFlag
    val selectAppointFlag = hugeOrderInfo.selectAppointFlag
    // isSelectSocial is set before setAppointCarrierList because that function reads it to decide
    // specifyFlag.
    if (StringUtil.isTrue(specifyFlag) && StringUtil.isTrue(selectAppointFlag)) {
        hugeOrderInfo.isSelectSocial = "1"
    }
    // Rebuilds specifyFlag, selectAppointFlag and both comma-joined appoint strings from the
    // response lists.
    setAppointCarrierList(
        data.hugeAppointCarrierInfo, data.hugeAppointStaffInfo, commonInfo
    )
    //如果有效期开始时间早于当前时间，则置空
    val now = Calendar.getInstance()
    val nowMillis = now.timeInMillis
    // A null calendar falls back to 0 millis, so the comparison holds and the fields are cleared.
    // Example: a start of an hour ago also clears despatchStart and validityTime.
    val despatchStart = StringUtil.toCalendar(hugeOrderInfo.despatchStart, "yyyy-MM-dd HH:mm")
    val despatchStartMillis = despatchStart?.timeInMillis ?: 0L
    if (nowMillis > despatchStartMillis) {
        hugeOrderInfo.despatchStart = ""
        hugeOrderInfo.validityTime = ""
    }
}

/**
 * 更新运单模式
 * check 1 -> orderModel 0
 * check 2 -> orderModel 1
 */
fun ReqAddHugeOrderForSeniorConsignor.checkOrderMode(
    check: Int,
    orderCommonInfo: Rsp24QueryMobileHugeOrderCommonInfo
) {
    // Check 1 sets orderModel "0" and keeps the card only when oilConfig is not "0" and the card
    // is on. Types "0" and "2" then drop to proportional, clearing oilPercent and oilFixedCredit,
    // if fixed credit is unsupported. Check 2 sets orderModel "1" and freightType "1". Any other
    // check value changes nothing.
    when (check) {
        1 -> {
            hugeOrderInfo.orderModel = "0"
            if (orderCommonInfo.oilConfig != "0" && hugeOrderInfo.supportSdOilCardFlag == "1") {
                when (hugeOrderInfo.oilCalculateType) {
                    "0" -> {
                        if (!StringUtil.isTrue(orderCommonInfo.whetherSupportOilFixedCreditFlag)) {
                            hugeOrderInfo.oilCalculateType = "1"
                            hugeOrderInfo.oilPercent = ""
                            hugeOrderInfo.oilFixedCredit = ""
                        }
                    }
                    "1" -> {}
                    "2" -> {
                        if (!StringUtil.isTrue(orderCommonInfo.whetherSupportOilFixedCreditFlag)) {
                            hugeOrderInfo.oilCalculateType = "1"
                            hugeOrderInfo.oilPercent = ""
                            hugeOrderInfo.oilFixedCredit = ""
                        }
                    }
                }
            } else {
                // The card is off or disabled, so every oil field except gasPercent is reset.
                hugeOrderInfo.supportSdOilCardFlag = "0"
                hugeOrderInfo.oilPercent = ""
                hugeOrderInfo.oilCalculateType = "0"
                hugeOrderInfo.oilFixedCredit = ""
            }
        }

        2 -> {
            hugeOrderInfo.orderModel = "1"
            hugeOrderInfo.freightType = "1"
            // In mode "1", a card that stays on is forced to proportional.
            if (orderCommonInfo.oilConfig == "0" ||
                hugeOrderInfo.supportSdOilCardFlag != "1"
            ) {
                hugeOrderInfo.supportSdOilCardFlag = "0"
                hugeOrderInfo.oilPercent = ""
                hugeOrderInfo.oilCalculateType = "0"
                hugeOrderInfo.oilFixedCredit = ""
            } else {
                // Unlike setRsp24QueryMobileHugeOrderCommonInfo, both percents are copied here
                // even when they are "0" or empty.
                hugeOrderInfo.oilCalculateType = "1"
                hugeOrderInfo.oilPercent =
                    orderCommonInfo.oilPercent
                hugeOrderInfo.gasPercent =
                    orderCommonInfo.gasPercent
                hugeOrderInfo.oilFixedCredit = ""
            }
        }
    }
}

/**
 * 更新运费类型
 * check 1 -> freightType 0
 * check 2 -> freightType 1
 */
fun ReqAddHugeOrderForSeniorConsignor.checkFreightType(check: Int) {
    // Only 1 and 2 are mapped; other values leave freightType as it was.
    when (check) {
        1 -> {
            hugeOrderInfo.freightType = "0"
        }

        2 -> {
            hugeOrderInfo.freightType = "1"
        }
    }
}

/**
 * @param flag 1 开启
 */
fun ReqAddHugeOrderForSeniorConsignor.setOilFlag(
    commonInfo: Rsp24QueryMobileHugeOrderCommonInfo,
    flag: Int
) {
    // flag only matters for oilConfig "1"; "2" always turns the card on, and "0" or an unknown
    // config always turns it off. Every branch clears oilPercent and oilFixedCredit but leaves
    // gasPercent.
    when (commonInfo.oilConfig) {
        "0" -> { // 禁用
            hugeOrderInfo.supportSdOilCardFlag = "0"
            hugeOrderInfo.oilPercent = ""
            hugeOrderInfo.oilCalculateType = "0"
            hugeOrderInfo.oilFixedCredit = ""
        }

        // 可用
        "1" -> {
            if (flag == 1) {
                hugeOrderInfo.supportSdOilCardFlag = "1"
                hugeOrderInfo.oilPercent = ""
                // orderModel "1" always uses proportional; otherwise fixed credit is preferred
                // when supported.
                if (hugeOrderInfo.orderModel == "1") {
                    hugeOrderInfo.oilCalculateType = "1"
                } else {
                    if (StringUtil.isTrue(commonInfo.whetherSupportOilFixedCreditFlag)) { // 定额可用
                        hugeOrderInfo.oilCalculateType = "0"
                    } else { // 比例
                        hugeOrderInfo.oilCalculateType = "1"
                    }
                }
                hugeOrderInfo.oilFixedCredit = ""
            } else {
                hugeOrderInfo.supportSdOilCardFlag = "0"
                hugeOrderInfo.oilPercent = ""
                hugeOrderInfo.oilCalculateType = "0"
                hugeOrderInfo.oilFixedCredit = ""
            }
        }

        // 可选
        "2" -> {
            hugeOrderInfo.supportSdOilCardFlag = "1"
            hugeOrderInfo.oilPercent = ""
            if (hugeOrderInfo.orderModel == "1") {
                hugeOrderInfo.oilCalculateType = "1"
            } else {
                if (StringUtil.isTrue(commonInfo.whetherSupportOilFixedCreditFlag)) { // 定额可用
                    hugeOrderInfo.oilCalculateType = "0"
                } else { // 比例
                    hugeOrderInfo.oilCalculateType = "1"
                }
            }
            hugeOrderInfo.oilFixedCredit = ""
        }

        else -> {
            hugeOrderInfo.supportSdOilCardFlag = "0"
            hugeOrderInfo.oilPercent = ""
            hugeOrderInfo.oilCalculateType = "0"
            hugeOrderInfo.oilFixedCredit = ""
        }
    }
}

/**
 * A null address blanks every despatch field to "" rather than leaving old values.
 */
fun ReqAddHugeOrderForSeniorConsignor.setAddressStart(data: DeliverAddressData?) {
    hugeOrderAddressInfo.despatchCompanyName = data?.consCompanyName ?: ""
    hugeOrderAddressInfo.despatchName = data?.consName ?: ""
    hugeOrderAddressInfo.despatchMobile = data?.consMobile ?: ""
    hugeOrderAddressInfo.despatchBackupMobile = data?.spareMobile ?: ""
    hugeOrderAddressInfo.despatchPro = data?.consProvince ?: ""
    hugeOrderAddressInfo.despatchCity = data?.consCity ?: ""
    hugeOrderAddressInfo.despatchDis = data?.consArea ?: ""
    hugeOrderAddressInfo.despatchPlace = data?.consDetailAddr ?: ""
    hugeOrderAddressInfo.despatchCoordinateX = data?.consCoordinateX ?: ""
    hugeOrderAddressInfo.despatchCoordinateY = data?.consCoordinateY ?: ""
}

/**
 * Mirror of setAddressStart for the deliver side, with the same null handling.
 */
fun ReqAddHugeOrderForSeniorConsignor.setAddressEnd(data: DeliverAddressData?) {
    hugeOrderAddressInfo.deliverCompanyName = data?.consCompanyName ?: ""
    hugeOrderAddressInfo.deliverName = data?.consName ?: ""
    hugeOrderAddressInfo.deliverMobile = data?.consMobile ?: ""
    hugeOrderAddressInfo.deliverBackupMobile = data?.spareMobile ?: ""
    hugeOrderAddressInfo.deliverPro = data?.consProvince ?: ""
    hugeOrderAddressInfo.deliverCity = data?.consCity ?: ""
    hugeOrderAddressInfo.deliverDis = data?.consArea ?: ""
    hugeOrderAddressInfo.deliverPlace = data?.consDetailAddr ?: ""
    hugeOrderAddressInfo.deliverCoordinateX = data?.consCoordinateX ?: ""
    hugeOrderAddressInfo.deliverCoordinateY = data?.consCoordinateY ?: ""
}

/**
 * Only the first cargo item is used. A null or empty list resets the cargo to a default CargoInfo,
 * and cargoCategory is passed in two argument positions.
 */
fun ReqAddHugeOrderForSeniorConsignor.setGoodsDetail(data: List<DeliverCargoDetailsData>?) {
    if (data.isNullOrEmpty()) {
        hugeCargoInfo = CargoInfo()
    } else {
        val item = data[0]
        hugeCargoInfo = CargoInfo(
            item.cargoName.baseName, //货品名称
            item.cargoVersion, //货品型号
            item.cargoCategory, //货品品类
            item.total, //货品数量
            item.cargoCategory, //货品品类
            item.cargoLength, //货品长度
            item.cargoWidth, //货品宽度
            item.cargoHeight, //货品高度
            item.pack, //包装
            item.warehouseName, //仓库名称
            item.warehouseLocation, //仓库位置
            item.warehouseAddr //仓库地址
        )
    }
}

fun ReqAddHugeOrderForSeniorConsignor.setVehicleType(data: DeliverVehicleTypeData) {
    hugeOrderInfo.apply {
        // Selected values are comma-joined; when the joined string is empty, the text 不限 is stored
        // instead.
        vehicleType = CollectionUtil.toCommaString(data.vehicleType.map { it.value })
        vehicleLength =
            CollectionUtil.toCommaString(data.vehicleLength.map { it.value })
        if (vehicleType.isEmpty()) {
            vehicleType = "不限"
        }
        if (vehicleLength.isEmpty()) {
            vehicleLength = "不限"
        }
    }
}

fun ReqAddHugeOrderForSeniorConsignor.setReceiptInfo(data: RspReceiptInfo) {
    // Marks the receipt as on and mutates the existing receipt object in place. Among these
    // functions, only this one sets receiptMoney.
    hugeOrderInfo.receiptFlag = "1"
    hugeOrderReceiptInfo.apply {
        receiptMoney = data.receiptMoney
        receiptLabel = data.receiptTitle
        receiptName = data.receiptName
        receiptMobile = data.receiptMobile
        receiptPro = data.receiptProvince
        receiptCity = data.receiptCity
        receiptDis = data.receiptArea
        receiptPlace = data.receiptDetailAddr
    }
}

fun ReqAddHugeOrderForSeniorConsignor.setReceiptAddress(data: DeliverReceiptData) {
    // Unlike setReceiptInfo, this leaves receiptFlag and receiptMoney unchanged.
    hugeOrderReceiptInfo.apply {
        receiptName = data.receiptName
        receiptMobile = data.receiptMobile
        receiptPro = data.receiptProvince
        receiptCity = data.receiptCity
        receiptDis = data.receiptArea
        receiptPlace = data.receiptDetailAddr
        receiptLabel = data.receiptTitle
    }
}

/**
 * Copies the oil-card view's five values as they are, with no check against oilConfig or
 * orderModel.
 */
fun ReqAddHugeOrderForSeniorConsignor.setOidData(data: OilCardView.ViewData) {
    hugeOrderInfo.supportSdOilCardFlag = data.supportSdOilCardFlag
    hugeOrderInfo.oilCalculateType = data.oilCalculateType
    hugeOrderInfo.oilPercent = data.oilPercent
    hugeOrderInfo.gasPercent = data.gasPercent
    hugeOrderInfo.oilFixedCredit = data.oilFixedCredit
}

/**
 * 设置指定承运商或备案司机
 */
fun ReqAddHugeOrderForSeniorConsignor.setAppointCarrierList(
    data1: List<AppointCarrierInfo>,
    data3: List<AppointCarrierInfo>,
    commonInfo: Rsp24QueryMobileHugeOrderCommonInfo?
) {
    // A null commonInfo counts as both flags "0", so specifyFlag becomes "0".
    val supportSocialAppointFlag = commonInfo?.supportSocialAppointFlag ?: "0"
    val appointCarrierSwitch = commonInfo?.appointCarrierSwitch ?: "0"
    // appointCarrierSwitch 为 "0" 时不指定
    if (!StringUtil.isTrue(appointCarrierSwitch)) {
        hugeOrderInfo.specifyFlag = "0"
    } else if (StringUtil.isTrue(appointCarrierSwitch) && StringUtil.isTrue(
            supportSocialAppointFlag
        )
    ) {
        //指定司机生效
        if (StringUtil.isTrue(hugeOrderInfo.isSelectSocial)) {
            // With social support on, specifying happens only if social is selected and at least
            // one list is non-empty. Example: isSelectSocial "1", data1 empty and data3 with two
            // entries gives specifyFlag "1".
            if (data1.isEmpty() && data3.isEmpty()) {
                hugeOrderInfo.specifyFlag = "0"
            } else {
                hugeOrderInfo.specifyFlag = "1"
            }
        } else {
            hugeOrderInfo.specifyFlag = "0"
        }
    } else if (StringUtil.isTrue(appointCarrierSwitch) && !StringUtil.isTrue(
            supportSocialAppointFlag
        )
    ) {
        if (data1.isEmpty() && data3.isEmpty()) {
            hugeOrderInfo.specifyFlag = "0"
        } else {
            hugeOrderInfo.specifyFlag = "1"
        }
    }
    // selectAppointFlag depends only on the lists, not on the switch. So it can be "1" while
    // specifyFlag is "0".
    if (data1.isEmpty() && data3.isEmpty()) {
        hugeOrderInfo.selectAppointFlag = "0"
    } else {
        hugeOrderInfo.selectAppointFlag = "1"
    }
    // Each string is a comma-joined list in data1 order, so position i in every string describes
    // the same carrier. An empty list stores null rather than empty strings.
    hugeAppointCarrierInfo = if (data1.isEmpty()) null else {
        AppointCarrierInfoStr(
            appointCarrierMobileListStr = CollectionUtil.toCommaString(data1.map { it.mobile }),
            appointCarrierUserIdListStr = CollectionUtil.toCommaString(data1.map { it.userId }),
            appointCarrierNameListStr = CollectionUtil.toCommaString(data1.map { it.userName }),
            appointCarrierUserTypeListStr = CollectionUtil.toCommaString(data1.map { it.userType }),
            appointCarrierIfExistListStr = CollectionUtil.toCommaString(data1.map { it.ifExist})
        )
    }
    // The same parallel comma-joined layout is built from data3, null when data3 is empty.
    hugeAppointStaffInfo = if (data3.isEmpty()) null else {
        AppointCarrierSocialInfoStr(
            appointStaffMobileListStr = CollectionUtil.toCommaString(data3.map { it.mobile }),
            appointStaffUserIdListStr = CollectionUtil.toCommaString(data3.map { it.userId }),
            appointStaffNameListStr = CollectionUtil.toCommaString(data3.map { it.userName }),
            appointStaffUserTypeListStr = CollectionUtil.toCommaString(data3.map { it.userType }),
            appointStaffIfExistListStr = CollectionUtil.toCommaString(data3.map { it.ifExist })
        )
    }
}
