/*
 * Extension functions that fill and adjust the order request held by ReqAddOrderForSeniorConsignor
 * from several sources: the common-info response, a saved order reopened for editing, and the
 * user's picks on the form. The fields they write are orderInfo, orderAddressInfo, cargoList,
 * orderAdvanceInfo, orderReceiptInfo and the appointed-carrier fields. Every function writes into
 * the receiver's state in place, so a later call overwrites what an earlier one set. The oil-card
 * fields (supportSdOilCardFlag, oilCalculateType, oilPercent, gasPercent, oilFixedCredit) are
 * written by several of these functions, so their final values depend on call order. When jumpData
 * is present, setJumpData replaces orderInfo as a whole, and anything set on the old object before
 * that call is lost.
 */
package com.zalravo.zczy_hz_minsys.deliver.addorder.req.normal.ex

import com.zalravo.comm.utils.ex.isTrue
import com.zalravo.comm.utils.ex.toCalendar
import com.zalravo.comm.utils.ex.toCommaString
import com.zalravo.zczy_hz_minsys.deliver.addorder.JumpNewGoodsData
import com.zalravo.zczy_hz_minsys.deliver.addorder.bean.AppointCarrierInfo
import com.zalravo.zczy_hz_minsys.deliver.addorder.bean.AppointCarrierInfoStr
import com.zalravo.zczy_hz_minsys.deliver.addorder.bean.AppointCarrierSocialInfoStr
import com.zalravo.zczy_hz_minsys.deliver.addorder.bean.CargoInfo
import com.zalravo.zczy_hz_minsys.deliver.addorder.bean.OrderAdvanceInfo
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.comm.Rsp23QueryMobileOrderCommonInfo
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.comm.RspReceiptInfo
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.normal.JumpNormalData
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.normal.ReqAddOrderForSeniorConsignor
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.normal.formatOrderAddressInfo
import com.zalravo.zczy_hz_minsys.deliver.addorder.widget.OilCardView
import com.zalravo.zczy_hz_minsys.deliver.bean.DeliverAddressData
import com.zalravo.zczy_hz_minsys.deliver.bean.DeliverCargoDetailsData
import com.zalravo.zczy_hz_minsys.deliver.bean.DeliverReceiptData
import com.zalravo.zczy_hz_minsys.deliver.bean.DeliverVehicleTypeData
import java.util.Calendar

/**
 * Copies contact, both addresses, the oil configuration, gift money and the consult mobile from
 * the common-info response. For oilConfig "1" and "2" the card is enabled. If fixed credit is
 * supported, the calculation type is "0"; otherwise it is "1" and the server percentages are
 * taken. oilConfig "0" disables the card, and any other value leaves the oil fields as they were.
 */
fun ReqAddOrderForSeniorConsignor.setRsp23QueryMobileOrderCommonInfo(data: Rsp23QueryMobileOrderCommonInfo) {
    data.let {
        orderInfo.contactName = it.contactName
        orderInfo.contactPhone = it.contactPhone
        // plus fills the despatch side of the address and setAddressEnd fills the delivery side.
        plus(it.despatchbean)
        setAddressEnd(it.deliverybean)
        when (it.oilConfig) {
            "1" -> {
                orderInfo.supportSdOilCardFlag = "1"
                if (it.whetherSupportOilFixedCreditFlag.isTrue) {
                    orderInfo.oilCalculateType = "0"
                } else {
                    orderInfo.oilCalculateType = "1"
                    // A "0" percentage from the server is skipped, so the order keeps whatever
                    // percentage it already had.
                    if (it.oilPercent != "0") {
                        orderInfo.oilPercent = it.oilPercent
                    }
                    if (it.gasPercent != "0") {
                        orderInfo.gasPercent = it.gasPercent
                    }
                }
            }
            "2" -> {
                orderInfo.supportSdOilCardFlag = "1"
                if (it.whetherSupportOilFixedCreditFlag.isTrue) {
                    orderInfo.oilCalculateType = "0"
                } else {
                    orderInfo.oilCalculateType = "1"
                    if (it.oilPercent != "0") {
                        orderInfo.oilPercent = it.oilPercent
                    }
                    if (it.gasPercent != "0") {
                        orderInfo.gasPercent = it.gasPercent
                    }
                }
            }
            "0" -> {
                orderInfo.supportSdOilCardFlag = "0"
                orderInfo.oilCalculateType = "0"
            }
        }
        orderInfo.giftMoney = it.giftMoney
        orderInfo.delistConsultMobile = it.latestDelistConsultMobile
    }
}

/**
 * Loads a saved order for editing. When jumpData is present, the order, cargo, addresses, advance,
 * receipt and appointed carriers are all taken from it and source is set to "2". After that, gift
 * money, oil settings and the despatch time are corrected against the current state, whether or
 * not jumpData was present.
 */
fun ReqAddOrderForSeniorConsignor.setJumpData(data: JumpNormalData, mJumpData: JumpNewGoodsData) {
    data.jumpData?.let { orderData ->
        orderInfo = orderData.orderInfo
        orderInfo.source = "2"
        // If the saved order carries no id, the id from the navigation data is used instead.
        if (this.orderInfo.orderId.isEmpty()) {
            this.orderInfo.orderId = mJumpData.orderId
        }
        cargoList = orderData.cargoList
        orderAddressInfo = orderData.formatOrderAddressInfo()
        orderAdvanceInfo = orderData.advanceInfo
        orderReceiptInfo = orderData.receiptInfo
        // This reads the flags as saved; setAppointCarrierList on the next line rewrites both
        // flags from the lists. isSelectSocial is only ever set to "1" here and is never reset to
        // "0".
        if(orderInfo.specifyFlag.isTrue && orderInfo.selectAppointFlag.isTrue) {
           orderInfo.isSelectSocial = "1"
        }
        setAppointCarrierList(orderData.appointCarrierInfo, orderData.appointStaffInfo)
    }
    // Gift money is always overwritten, even when jumpData is null; a missing initData gives "0".
    orderInfo.giftMoney = data.initData?.giftMoney ?: "0"
    data.initData?.let {
        //按当前油品配置校正油卡设置
        if (it.oilConfig == "0" && orderInfo.supportSdOilCardFlag.isTrue) {
            // The card is turned off when the current configuration no longer offers oil.
            orderInfo.supportSdOilCardFlag = "0"
            orderInfo.oilCalculateType = "0"
        }
        // With oilConfig "1" and the card off, the calculation type is forced back to "0".
        if (it.oilConfig == "1" && orderInfo.supportSdOilCardFlag == "0" && orderInfo.oilCalculateType != "0") {
            orderInfo.oilCalculateType = "0"
        }
        // oilConfig "2" switches the card on if the saved order had it off. It makes the same
        // fixed-credit choice as setRsp23QueryMobileOrderCommonInfo, but here empty percentages
        // are also skipped.
        if (it.oilConfig == "2" && orderInfo.supportSdOilCardFlag == "0") {
            orderInfo.supportSdOilCardFlag = "1"
            if (it.whetherSupportOilFixedCreditFlag.isTrue) {
                orderInfo.oilCalculateType = "0"
            } else {
                orderInfo.oilCalculateType = "1"
                if (it.gasPercent.isNotEmpty() && it.gasPercent != "0") {
                    orderInfo.gasPercent = it.gasPercent
                }
                if (it.oilPercent.isNotEmpty() && it.oilPercent != "0") {
                    orderInfo.oilPercent = it.oilPercent
                }
            }
        }
        // This runs after the fixes above and sees their result. When the card is on and either
        // orderModel is "1" or fixed credit is unsupported, the type must be "1". For example,
        // card on, model "1" and type "0" becomes type "1", with percentages refreshed from
        // initData when they are non-empty and non-zero.
        if(orderInfo.supportSdOilCardFlag == "1" && (orderInfo.orderModel == "1" || !it.whetherSupportOilFixedCreditFlag.isTrue) && orderInfo.oilCalculateType != "1"){
            orderInfo.oilCalculateType = "1"
            if (it.gasPercent.isNotEmpty() && it.gasPercent != "0") {
                orderInfo.gasPercent = it.gasPercent
            }
            if (it.oilPercent.isNotEmpty() && it.oilPercent != "0") {
                orderInfo.oilPercent = it.oilPercent
            }
        }
    }
    //编辑的时候如果装货时间小于当前时间则清空装货时间
    if(Calendar.getInstance().timeInMillis > (orderInfo.despatchStart.toCalendar("yyyy-MM-dd HH:mm")?.timeInMillis ?: 0L)){
        // If toCalendar returns null, the comparison uses 0, so the check is always true and all
        // three time fields are cleared, including receiveDate.
        orderInfo.despatchStart = ""
        orderInfo.despatchEnd = ""
        orderInfo.receiveDate = ""
    }
}

/**
 * Fills the eleven despatch address fields from the picked address; a null address sets every one
 * of them to an empty string.
 */
fun ReqAddOrderForSeniorConsignor.plus(data: DeliverAddressData?) {
    orderAddressInfo.despatchId = data?.id ?: ""
    orderAddressInfo.despatchCompanyName = data?.consCompanyName ?: ""
    orderAddressInfo.despatchName = data?.consName ?: ""
    orderAddressInfo.despatchMobile = data?.consMobile ?: ""
    orderAddressInfo.despatchBackupMobile = data?.spareMobile ?: ""
    orderAddressInfo.despatchPro = data?.consProvince ?: ""
    orderAddressInfo.despatchCity = data?.consCity ?: ""
    orderAddressInfo.despatchDis = data?.consArea ?: ""
    orderAddressInfo.despatchPlace = data?.consDetailAddr ?: ""
    orderAddressInfo.despatchCoordinateX = data?.consCoordinateX ?: ""
    orderAddressInfo.despatchCoordinateY = data?.consCoordinateY ?: ""
    // When a province and district exist but the city is empty, the fixed city name "市辖区" is
    // filled in.
    if (orderAddressInfo.despatchPro.isNotEmpty() && orderAddressInfo.despatchCity.isEmpty() && orderAddressInfo.despatchDis.isNotEmpty()) {
        orderAddressInfo.despatchCity = "市辖区"
    }
}

/**
 * Same mapping as plus, field for field, but for the delivery side, including the city fill-in.
 */
fun ReqAddOrderForSeniorConsignor.setAddressEnd(data: DeliverAddressData?) {
    orderAddressInfo.deliverId = data?.id ?: ""
    orderAddressInfo.deliverCompanyName = data?.consCompanyName ?: ""
    orderAddressInfo.deliverName = data?.consName ?: ""
    orderAddressInfo.deliverMobile = data?.consMobile ?: ""
    orderAddressInfo.deliverBackupMobile = data?.spareMobile ?: ""
    orderAddressInfo.deliverPro = data?.consProvince ?: ""
    orderAddressInfo.deliverCity = data?.consCity ?: ""
    orderAddressInfo.deliverDis = data?.consArea ?: ""
    orderAddressInfo.deliverPlace = data?.consDetailAddr ?: ""
    orderAddressInfo.deliverCoordinateX = data?.consCoordinateX ?: ""
    orderAddressInfo.deliverCoordinateY = data?.consCoordinateY ?: ""
    if (orderAddressInfo.deliverPro.isNotEmpty() && orderAddressInfo.deliverCity.isEmpty() && orderAddressInfo.deliverDis.isNotEmpty()) {
        orderAddressInfo.deliverCity = "市辖区"
    }
}

/**
 * A null or empty list only empties cargoList and leaves every other field unchanged. A non-empty
 * list is mapped item by item into CargoInfo and then resets the dependent order fields.
 */
fun ReqAddOrderForSeniorConsignor.setDetailsData(data: List<DeliverCargoDetailsData>?, f: Boolean) {
    if (data.isNullOrEmpty()) {
        cargoList = emptyList()
    } else {
        cargoList = data.map { item ->
            CargoInfo(
                item.cargoName.baseName,
                item.cargoVersion,
                item.cargoCategory,
                item.total,
                item.cargoCategory,
                item.cargoLength,
                item.cargoWidth,
                item.cargoHeight,
                item.pack,
                item.warehouseName,
                item.warehouseLocation,
                item.warehouseAddr,
                item.cargoName.state
            )
        }
        // When f is false, price and insurance fields are left empty and changePolicyToCarrier is
        // set to "0".
        if (!f) {
            orderInfo.totalAmount = ""
            orderInfo.cargoMoney = ""
            orderInfo.policyFlag = ""
            orderInfo.changePolicyToCarrier = "0"
        }
        // Any non-empty cargo change drops the advance payment, with the same result as calling
        // setRspCheckAdvanceInfo with two empty strings.
        orderInfo.advanceFlag = "0"
        orderAdvanceInfo = OrderAdvanceInfo()
    }
}

/**
 * Only start and end are set here; receiveDate is not touched.
 */
fun ReqAddOrderForSeniorConsignor.setDespatchTime(startTime: String, endTime: String) {
    orderInfo.despatchStart = startTime
    orderInfo.despatchEnd = endTime
}

fun ReqAddOrderForSeniorConsignor.setVehicleType(data: DeliverVehicleTypeData) {
    // Joins the value of each selected item with toCommaString into one string per field.
    orderInfo.vehicleType = data.vehicleType.map { it.value }.toCommaString()
    orderInfo.vehicleLength = data.vehicleLength.map { it.value }.toCommaString()
    //未选择时默认不限
    if (orderInfo.vehicleType.isEmpty()) {
        orderInfo.vehicleType = "不限"
    }
    if (orderInfo.vehicleLength.isEmpty()) {
        orderInfo.vehicleLength = "不限"
    }
}

/**
 * A check of 1 sets orderModel "0" and a check of 2 sets "1"; any other value only clears
 * blockMoney. In both modes the oil fields are reset to card-off when the configuration is "0" or
 * the card is not on.
 */
fun ReqAddOrderForSeniorConsignor.checkOrderMode(check: Int, orderCommonInfo: Rsp23QueryMobileOrderCommonInfo) {
    orderInfo.blockMoney = ""
    when (check) {
        1 -> {
            orderInfo.orderModel = "0"
            if (orderCommonInfo.oilConfig == "0" || orderInfo.supportSdOilCardFlag != "1")
            {
                orderInfo.supportSdOilCardFlag = "0"
                orderInfo.oilPercent = ""
                orderInfo.oilCalculateType = "0"
                orderInfo.oilFixedCredit = ""
            } else {
                // In model "0", type "0" or "2" moves to "1" when fixed credit is unsupported,
                // clearing oilPercent and oilFixedCredit; type "1" is kept as is.
                when (orderInfo.oilCalculateType) {
                    "0" -> {
                        if (!orderCommonInfo.whetherSupportOilFixedCreditFlag.isTrue) {
                            orderInfo.oilCalculateType = "1"
                            orderInfo.oilPercent = ""
                            orderInfo.oilFixedCredit = ""
                        }
                    }
                    "1" -> {
                    }
                    "2" -> {
                        if (!orderCommonInfo.whetherSupportOilFixedCreditFlag.isTrue) {
                            orderInfo.oilCalculateType = "1"
                            orderInfo.oilPercent = ""
                            orderInfo.oilFixedCredit = ""
                        }
                    }
                }
            }
        }

        2 -> {
            orderInfo.orderModel = "1"
            if (orderCommonInfo.oilConfig == "0" || orderInfo.supportSdOilCardFlag != "1") {
                orderInfo.supportSdOilCardFlag = "0"
                orderInfo.oilPercent = ""
                orderInfo.oilCalculateType = "0"
                orderInfo.oilFixedCredit = ""
            } else {
                // Model "1" always uses percentage mode and takes both percentages straight from
                // the common info.
                orderInfo.oilCalculateType = "1"
                orderInfo.oilPercent = orderCommonInfo.oilPercent
                orderInfo.gasPercent = orderCommonInfo.gasPercent
                orderInfo.oilFixedCredit = ""
            }
        }
    }
}

/**
 * A check of 1 gives freightType "0" and a check of 2 gives "1". totalAmount is cleared for every
 * value, including unmatched ones.
 */
fun ReqAddOrderForSeniorConsignor.checkFreightType(check: Int) {
    when (check) {
        1 -> {
            orderInfo.freightType = "0"
        }
        2 -> {
            orderInfo.freightType = "1"
        }
    }
    orderInfo.totalAmount = ""
}

/**
 * Turns the receipt on and copies money, title and address. Unlike setReceiptAddress, it does not
 * fill in the city name.
 */
fun ReqAddOrderForSeniorConsignor.setReceiptInfo(data: RspReceiptInfo) {
    data.let {
        orderInfo.receiptFlag = "1"
        orderReceiptInfo.receiptMoney = it.receiptMoney
        orderReceiptInfo.receiptLabel = it.receiptTitle
        orderReceiptInfo.receiptName = it.receiptName
        orderReceiptInfo.receiptMobile = it.receiptMobile
        orderReceiptInfo.receiptPro = it.receiptProvince
        orderReceiptInfo.receiptCity = it.receiptCity
        orderReceiptInfo.receiptDis = it.receiptArea
        orderReceiptInfo.receiptPlace = it.receiptDetailAddr
    }
}

/**
 * Copies only the receipt contact and address; receiptFlag and receiptMoney keep their values.
 */
fun ReqAddOrderForSeniorConsignor.setReceiptAddress(data: DeliverReceiptData) {
    data.let {
        orderReceiptInfo.receiptName = it.receiptName
        orderReceiptInfo.receiptMobile = it.receiptMobile
        orderReceiptInfo.receiptPro = it.receiptProvince
        orderReceiptInfo.receiptCity = it.receiptCity
        orderReceiptInfo.receiptDis = it.receiptArea
        orderReceiptInfo.receiptPlace = it.receiptDetailAddr
        orderReceiptInfo.receiptLabel = it.receiptTitle
        // Applies the same city fill-in rule as the address setters.
        if(orderReceiptInfo.receiptPro.isNotEmpty() && orderReceiptInfo.receiptCity.isEmpty() && orderReceiptInfo.receiptDis.isNotEmpty()){
            orderReceiptInfo.receiptCity = "市辖区"
        }
    }
}

/**
 * The advance is turned off only when both values are empty. If either is present it is turned on;
 * for example, ratio "30" with an empty settleNumber still gives OrderAdvanceInfo("1", "30", "").
 */
fun ReqAddOrderForSeniorConsignor.setRspCheckAdvanceInfo(settleNumber: String, ratio: String) {
    if (settleNumber.isEmpty() && ratio.isEmpty()) {
        orderInfo.advanceFlag = "0"
        orderAdvanceInfo = OrderAdvanceInfo()
    } else {
        orderInfo.advanceFlag = "1"
        orderAdvanceInfo = OrderAdvanceInfo("1", ratio, settleNumber)
    }
}

/**
 * Both flags become "1" if either list has entries and "0" if both are empty. data1 goes to
 * appointCarrierInfo and data3 to appointStaffInfo.
 */
fun ReqAddOrderForSeniorConsignor.setAppointCarrierList(data1: List<AppointCarrierInfo>, data3: List<AppointCarrierInfo>) {
    if (data1.isEmpty() && data3.isEmpty()) {
        orderInfo.selectAppointFlag = "0"
        orderInfo.specifyFlag = "0"
    } else {
        orderInfo.selectAppointFlag = "1"
        orderInfo.specifyFlag = "1"
    }
    appointCarrierInfo = if (data1.isEmpty()) {
        null
    } else {
        // Each property becomes a parallel comma string, so the nth entry in every string belongs
        // to the same person. An empty list gives null instead.
        AppointCarrierInfoStr(
            data1.map { it.mobile }.toCommaString(),
            data1.map { it.userId }.toCommaString(),
            data1.map { it.userName }.toCommaString(),
            data1.map { it.userType }.toCommaString(),
            data1.map { it.ifExist }.toCommaString()
        )
    }
    appointStaffInfo = if (data3.isEmpty()) {
        null
    } else {
        AppointCarrierSocialInfoStr(
            data3.map { it.mobile }.toCommaString(),
            data3.map { it.userId }.toCommaString(),
            data3.map { it.userName }.toCommaString(),
            data3.map { it.userType }.toCommaString(),
            data3.map { it.ifExist }.toCommaString()
        )
    }
}

/**
 * Copies six oil-card fields from the view as they are, overwriting any corrections made by the
 * other functions.
 */
fun ReqAddOrderForSeniorConsignor.setOidData(data: OilCardView.ViewData) {
    orderInfo.supportSdOilCardFlag = data.supportSdOilCardFlag
    orderInfo.oilCalculateType = data.oilCalculateType
    orderInfo.oilPercent = data.oilPercent
    orderInfo.gasPercent = data.gasPercent
    orderInfo.oilFixedCredit = data.oilFixedCredit
    orderInfo.gasFixedCredit = data.gasFixedCredit
}
