/*
 * Rebuilds the screen-side beans of the deliver flow from a ReqAddOrderForSeniorConsignor: start
 * and end addresses, cargo details, vehicle type, receive and expect times, receipt address, and
 * appointed carrier or staff lists. Each function reads the request and returns new objects
 * without changing the request. Multi-value fields are stored as comma-separated strings and split
 * with StringUtil.toCommaList.
 */
package com.zalravo.zczy_hz_minsys.deliver.addorder.req.normal.ex

import com.zalravo.comm.utils.ex.StringUtil
import com.zalravo.zczy_hz_minsys.deliver.addorder.bean.AppointCarrierInfo
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.normal.ReqAddOrderForSeniorConsignor
import com.zalravo.zczy_hz_minsys.deliver.bean.DeliverAddressData
import com.zalravo.zczy_hz_minsys.deliver.bean.DeliverCargoDetailsData
import com.zalravo.zczy_hz_minsys.deliver.bean.DeliverCargoNameData
import com.zalravo.zczy_hz_minsys.deliver.bean.DeliverReceiptData
import com.zalravo.zczy_hz_minsys.deliver.bean.DeliverVehicleTypeData
import com.zalravo.zczy_hz_minsys.deliver.bean.RspDeliverBeanInfo

import java.util.Calendar
import kotlin.math.min

/**
 * The start address takes every despatch* field, and getAddressEnd mirrors it with the deliver*
 * fields, so a new address field must be added to both.
 */
fun ReqAddOrderForSeniorConsignor.getAddressStart(): DeliverAddressData = orderAddressInfo.let {
    DeliverAddressData(
        id = it.despatchId,
        consName = it.despatchName,
        consMobile = it.despatchMobile,
        consProvince = it.despatchPro,
        consCity = it.despatchCity,
        consArea = it.despatchDis,
        consDetailAddr = it.despatchPlace,
        consCompanyName = it.despatchCompanyName,
        spareMobile = it.despatchBackupMobile,
        consCoordinateX = it.despatchCoordinateX,
        consCoordinateY = it.despatchCoordinateY
    )
}

fun ReqAddOrderForSeniorConsignor.getAddressEnd(): DeliverAddressData = orderAddressInfo.let {
    DeliverAddressData(
        id = it.deliverId,
        consName = it.deliverName,
        consMobile = it.deliverMobile,
        consProvince = it.deliverPro,
        consCity = it.deliverCity,
        consArea = it.deliverDis,
        consDetailAddr = it.deliverPlace,
        consCompanyName = it.deliverCompanyName,
        spareMobile = it.deliverBackupMobile,
        consCoordinateX = it.deliverCoordinateX,
        consCoordinateY = it.deliverCoordinateY
    )
}

/**
 * Builds one details bean per cargo entry, in list order. The cargo's weight is stored in total,
 * and its name becomes the baseName of a DeliverCargoNameData.
 */
fun ReqAddOrderForSeniorConsignor.getGoodsDetail(): List<DeliverCargoDetailsData> = cargoList.map {
    DeliverCargoDetailsData(
        cargoName = DeliverCargoNameData(
            baseName = it.cargoName),
        cargoVersion = it.cargoVersion,
        cargoCategory = it.cargoCategory,
        total = it.weight,
        pack = it.pack,
        warehouseName = it.warehouseName,
        warehouseAddr = it.warehouseAddr,
        warehouseLocation = it.warehouseLocation,
        cargoLength = it.cargoLength,
        cargoWidth = it.cargoWidth,
        cargoHeight = it.cargoHeight
    )
}

fun ReqAddOrderForSeniorConsignor.getVehicleType(): DeliverVehicleTypeData = orderInfo.let {
    DeliverVehicleTypeData(
        vehicleType = StringUtil.toCommaList(it.vehicleType).map {
            RspDeliverBeanInfo(null, null, it)
        },
        vehicleLength = StringUtil.toCommaList(it.vehicleLength).map {
            RspDeliverBeanInfo(null, null, it)
        }
    )
}

/**
 * Parses with the pattern "yyyy-MM-dd HH:mm"; when toCalendar returns null, the current time is
 * used instead.
 */
fun ReqAddOrderForSeniorConsignor.getReceiveDateCalender(): Calendar =
    StringUtil.toCalendar(orderInfo.receiveDate, "yyyy-MM-dd HH:mm") ?: Calendar.getInstance()

fun ReqAddOrderForSeniorConsignor.getExpectTimeCalender(): Calendar =
    StringUtil.toCalendar(orderInfo.expectTime, "yyyy-MM-dd HH:mm") ?: Calendar.getInstance()

fun ReqAddOrderForSeniorConsignor.getReceiptAddress(): DeliverReceiptData = DeliverReceiptData().also {
    // The id fields are blanked, and only the receipt contact and address fields are copied.
    it.id = ""
    it.userId = ""
    it.childUserId = ""
    it.customerId = ""
    it.receiptName = orderReceiptInfo.receiptName
    it.receiptMobile = orderReceiptInfo.receiptMobile
    it.receiptProvince = orderReceiptInfo.receiptPro
    it.receiptCity = orderReceiptInfo.receiptCity
    it.receiptArea = orderReceiptInfo.receiptDis
    it.receiptDetailAddr = orderReceiptInfo.receiptPlace
    it.receiptTitle = orderReceiptInfo.receiptLabel
}

fun ReqAddOrderForSeniorConsignor.getAppointCarrierList(): List<AppointCarrierInfo> = appointCarrierInfo.let {

    // Zips five parallel comma-separated lists from appointCarrierInfo, which may be null, into
    // AppointCarrierInfo entries.
    val userIds = StringUtil.toCommaList(it?.appointCarrierUserIdListStr)
    val mobiles = StringUtil.toCommaList(it?.appointCarrierMobileListStr)
    val userNames = StringUtil.toCommaList(it?.appointCarrierNameListStr)
    val userTypes = StringUtil.toCommaList(it?.appointCarrierUserTypeListStr)
    val ifExists = StringUtil.toCommaList(it?.appointCarrierIfExistListStr)

    val userIdCount = min(userIds.size, mobiles.size)
    val userNameCount = min(userNames.size, userTypes.size)
    // count is the smallest of the five sizes, so surplus items are dropped; for 3 ids, 3 mobiles,
    // 2 names, 3 types and 3 flags, two entries are built.
    val count = min(userIdCount, ifExists.size)
        .let { min(userNameCount, it) }

    // If any list is empty, the result is an empty list and no indexing happens.
    if (count == 0) return@let emptyList()
    (0 until count).map { index ->
        AppointCarrierInfo(
            userIds[index],
            mobiles[index],
            userNames[index],
            userTypes[index],
            ifExists[index]
        )
    }
}

/**
 * Uses the same zipping as getAppointCarrierList but reads the appointStaff* fields of
 * appointStaffInfo, and still returns AppointCarrierInfo entries.
 */
fun ReqAddOrderForSeniorConsignor.getAppointCarrierSocialList(): List<AppointCarrierInfo> = appointStaffInfo.let {

    val userIds = StringUtil.toCommaList(it?.appointStaffUserIdListStr)
    val mobiles = StringUtil.toCommaList(it?.appointStaffMobileListStr)
    val userNames = StringUtil.toCommaList(it?.appointStaffNameListStr)
    val userTypes = StringUtil.toCommaList(it?.appointStaffUserTypeListStr)
    val ifExists = StringUtil.toCommaList(it?.appointStaffIfExistListStr)

    val userIdCount = min(userIds.size, mobiles.size)
    val userNameCount = min(userNames.size, userTypes.size)
    val count = min(userIdCount, ifExists.size)
        .let { min(userNameCount, it) }

    if (count == 0) return@let emptyList()
    (0 until count).map { index ->
        AppointCarrierInfo(
            userIds[index],
            mobiles[index],
            userNames[index],
            userTypes[index],
            ifExists[index]
        )
    }
}
