/*
 * Extension functions that turn a ReqAddHugeOrderForSeniorConsignor into the deliver module's
 * beans: sender and receiver addresses, a one-item cargo list, vehicle type and length options,
 * the expected despatch time, the receipt address, and carrier and staff lists. Each reads one
 * nested info object of the request and copies its fields across, renaming them where the target
 * bean uses other names. Comma-joined strings go through StringUtil.toCommaList, and the carrier
 * and staff lists pair several such lists by index. The expected time is parsed with the pattern
 * yyyy-MM-dd HH:mm and falls back to Calendar.getInstance() when toCalendar yields null. The
 * functions share no state and can be called in any order.
 */
package com.zalravo.zczy_hz_minsys.deliver.addorder.req.batch.ex

import com.zalravo.comm.utils.ex.StringUtil
import com.zalravo.zczy_hz_minsys.deliver.addorder.bean.AppointCarrierInfo
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.batch.ReqAddHugeOrderForSeniorConsignor
import com.zalravo.zczy_hz_minsys.deliver.bean.DeliverAddressData
import com.zalravo.zczy_hz_minsys.deliver.bean.DeliverCargoDetailsData
import com.zalravo.zczy_hz_minsys.deliver.bean.DeliverCargoNameData
import com.zalravo.zczy_hz_minsys.deliver.bean.DeliverReceiptData
import com.zalravo.zczy_hz_minsys.deliver.bean.DeliverVehicleTypeData
import com.zalravo.zczy_hz_minsys.deliver.bean.RspDeliverBeanInfo
import java.util.Calendar

/**
 * 发货地址
 */
fun ReqAddHugeOrderForSeniorConsignor.getAddressStart(): DeliverAddressData {
    // Only the despatch-side fields of hugeOrderAddressInfo are read; district becomes consArea,
    // place becomes consDetailAddr and the backup mobile becomes spareMobile.
    val despatchCompanyName = hugeOrderAddressInfo.despatchCompanyName
    var despatchName = hugeOrderAddressInfo.despatchName
    val despatchMobile = hugeOrderAddressInfo.despatchMobile
    val despatchBackupMobile = hugeOrderAddressInfo.despatchBackupMobile
    val despatchPro = hugeOrderAddressInfo.despatchPro
    val despatchCity = hugeOrderAddressInfo.despatchCity
    val despatchDis = hugeOrderAddressInfo.despatchDis
    val despatchPlace = hugeOrderAddressInfo.despatchPlace
    val despatchCoordinateX = hugeOrderAddressInfo.despatchCoordinateX
    val despatchCoordinateY = hugeOrderAddressInfo.despatchCoordinateY
    // The cons-prefixed fields of DeliverAddressData are filled with sender data here, so the same
    // bean type describes either end of the route.
    return DeliverAddressData(
        consName = despatchName,
        consMobile = despatchMobile,
        consProvince = despatchPro,
        consCity = despatchCity,
        consArea = despatchDis,
        consDetailAddr = despatchPlace,
        consCompanyName = despatchCompanyName,
        spareMobile = despatchBackupMobile,
        consCoordinateX = despatchCoordinateX,
        consCoordinateY = despatchCoordinateY
    )
}

/**
 * 到货地址
 */
fun ReqAddHugeOrderForSeniorConsignor.getAddressEnd(): DeliverAddressData {
    // Mirrors getAddressStart field for field but reads the deliver-side fields, so a change to
    // one mapping usually needs the same change in the other.
    val deliverCompanyName = hugeOrderAddressInfo.deliverCompanyName
    var deliverName = hugeOrderAddressInfo.deliverName
    val deliverMobile = hugeOrderAddressInfo.deliverMobile
    val deliverBackupMobile = hugeOrderAddressInfo.deliverBackupMobile
    val deliverPro = hugeOrderAddressInfo.deliverPro
    val deliverCity = hugeOrderAddressInfo.deliverCity
    val deliverDis = hugeOrderAddressInfo.deliverDis
    val deliverPlace = hugeOrderAddressInfo.deliverPlace
    val deliverCoordinateX = hugeOrderAddressInfo.deliverCoordinateX
    val deliverCoordinateY = hugeOrderAddressInfo.deliverCoordinateY
    return DeliverAddressData(
        consName = deliverName,
        consMobile = deliverMobile,
        consProvince = deliverPro,
        consCity = deliverCity,
        consArea = deliverDis,
        consDetailAddr = deliverPlace,
        consCompanyName = deliverCompanyName,
        spareMobile = deliverBackupMobile,
        consCoordinateX = deliverCoordinateX,
        consCoordinateY = deliverCoordinateY
    )
}

/**
 * 货物详情
 */
fun ReqAddHugeOrderForSeniorConsignor.getGoodsDetail() : List<DeliverCargoDetailsData>{
    val cargoInfo = hugeCargoInfo
    // Always a single-element list: the request holds one cargo record, its weight goes into
    // total, and its name is wrapped as the baseName of a DeliverCargoNameData.
    return listOf(
        DeliverCargoDetailsData(
            cargoName = DeliverCargoNameData(baseName = cargoInfo.cargoName),
            cargoVersion = cargoInfo.cargoVersion,
            cargoCategory = cargoInfo.cargoCategory,
            total = cargoInfo.weight,
            pack = cargoInfo.pack,
            warehouseName = cargoInfo.warehouseName,
            warehouseAddr = cargoInfo.warehouseAddr,
            warehouseLocation = cargoInfo.warehouseLocation,
            cargoLength = cargoInfo.cargoLength,
            cargoWidth = cargoInfo.cargoWidth,
            cargoHeight = cargoInfo.cargoHeight
        )
    )
}

/**
 * 车型
 */
fun ReqAddHugeOrderForSeniorConsignor.getVehicleType(): DeliverVehicleTypeData {
    // Each element returned by StringUtil.toCommaList becomes a RspDeliverBeanInfo with only value
    // set; no other field of that bean is filled.
    val vehicleType = mutableListOf<RspDeliverBeanInfo>()
    StringUtil.toCommaList(hugeOrderInfo.vehicleType).forEach {
        vehicleType.add(RspDeliverBeanInfo(value = it))
    }
    // Lengths are converted separately from types, so the two lists handed to
    // DeliverVehicleTypeData may differ in size.
    val vehicleLength = mutableListOf<RspDeliverBeanInfo>()
    StringUtil.toCommaList(hugeOrderInfo.vehicleLength).forEach {
       vehicleLength.add(RspDeliverBeanInfo(value = it))
    }
    return DeliverVehicleTypeData(vehicleType,vehicleLength)

}

/**
 * 期望发货时间
 */
fun ReqAddHugeOrderForSeniorConsignor.getExpectTimeCalender(): Calendar =
    StringUtil.toCalendar(hugeOrderInfo.expectTime, "yyyy-MM-dd HH:mm")
        ?: Calendar.getInstance()

/**
 * 收货配置
 */
fun ReqAddHugeOrderForSeniorConsignor.getReceiptAddress() : DeliverReceiptData{
    // Only name, mobile, region, detail address and label come from hugeOrderReceiptInfo; the four
    // identity fields are set explicitly instead of being taken from the request.
    return DeliverReceiptData().also {
        it.id = ""
        it.userId = ""
        it.childUserId = ""
        it.customerId = ""
        it.receiptName = hugeOrderReceiptInfo.receiptName
        it.receiptMobile = hugeOrderReceiptInfo.receiptMobile
        // The source names differ from the target: receiptPro, receiptDis and receiptLabel map to
        // receiptProvince, receiptArea and receiptTitle.
        it.receiptProvince = hugeOrderReceiptInfo.receiptPro
        it.receiptCity = hugeOrderReceiptInfo.receiptCity
        it.receiptArea = hugeOrderReceiptInfo.receiptDis
        it.receiptDetailAddr = hugeOrderReceiptInfo.receiptPlace
        it.receiptTitle = hugeOrderReceiptInfo.receiptLabel
    }
}

/**
 * 司机
 */
fun ReqAddHugeOrderForSeniorConsignor.getAppointCarrierList() : List<AppointCarrierInfo>{
    val hugeAppointCarrierInfo = hugeAppointCarrierInfo
    // One list per comma-joined field; the ?. passes null to toCommaList when
    // hugeAppointCarrierInfo is absent.
    val appointCarrierUserIdList = StringUtil.toCommaList(hugeAppointCarrierInfo?.appointCarrierUserIdListStr)
    val appointCarrierMobileList = StringUtil.toCommaList(hugeAppointCarrierInfo?.appointCarrierMobileListStr)
    val appointCarrierNameList = StringUtil.toCommaList(hugeAppointCarrierInfo?.appointCarrierNameListStr)
    val appointCarrierUserTypeList = StringUtil.toCommaList(hugeAppointCarrierInfo?.appointCarrierUserTypeListStr)
    val appointCarrierIfExistList = StringUtil.toCommaList(hugeAppointCarrierInfo?.appointCarrierIfExistListStr)

    // The count is the smallest of the five list sizes; for example three user ids, three mobiles
    // and two names give size 2, and the third id and mobile are dropped.
    val size = kotlin.math.min(
        kotlin.math.min(appointCarrierUserIdList.size, appointCarrierMobileList.size),
        minOf(appointCarrierNameList.size,appointCarrierUserTypeList.size,appointCarrierIfExistList.size)
    )
    // If any of the five lists is empty, no carriers are built.
    if (size == 0) return emptyList()
    return (0 until size).map {
        // The i-th element of each list forms one AppointCarrierInfo, so the order inside every
        // joined string must line up.
        AppointCarrierInfo(
            userId = appointCarrierUserIdList[it],
            mobile = appointCarrierMobileList[it],
            userName =  appointCarrierNameList[it],
            userType =  appointCarrierUserTypeList[it],
            ifExist = appointCarrierIfExistList[it]
        )
    }
}

/**
 * 指定员工
 */
fun ReqAddHugeOrderForSeniorConsignor.getAppointCarrierSocialList() : List<AppointCarrierInfo>{
    // Same parsing as getAppointCarrierList but reads the staff fields of hugeAppointStaffInfo;
    // the carrier-named locals hold staff data and the result type is still AppointCarrierInfo.
    val hugeAppointCarrierInfo = hugeAppointStaffInfo
    val appointCarrierUserIdList = StringUtil.toCommaList(hugeAppointCarrierInfo?.appointStaffUserIdListStr)
    val appointCarrierMobileList = StringUtil.toCommaList(hugeAppointCarrierInfo?.appointStaffMobileListStr)
    val appointCarrierNameList = StringUtil.toCommaList(hugeAppointCarrierInfo?.appointStaffNameListStr)
    val appointCarrierUserTypeList = StringUtil.toCommaList(hugeAppointCarrierInfo?.appointStaffUserTypeListStr)
    val appointCarrierIfExistList = StringUtil.toCommaList(hugeAppointCarrierInfo?.appointStaffIfExistListStr)

    // As with carriers, the shortest of the five staff lists sets the count, and extra trailing
    // entries in the longer lists are ignored.
    val size = kotlin.math.min(
        kotlin.math.min(appointCarrierUserIdList.size, appointCarrierMobileList.size),
        minOf(appointCarrierNameList.size,appointCarrierUserTypeList.size,appointCarrierIfExistList.size)
    )
    if (size == 0) return emptyList()
    return (0 until size).map {
        AppointCarrierInfo(
            userId = appointCarrierUserIdList[it],
            mobile = appointCarrierMobileList[it],
            userName =  appointCarrierNameList[it],
            userType =  appointCarrierUserTypeList[it],
            ifExist = appointCarrierIfExistList[it]
        )
    }
}
