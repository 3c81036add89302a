/*
 * Holds one detail row of a batch order confirmation, with every constructor value as a String and
 * all but pbConsignorUnitMoney nullable, so callers must handle null before parsing amounts or
 * weights. Constructor values are read-only once built. The three mutable properties in the body
 * hold values entered on the device. Because they sit outside the primary constructor, a Kotlin
 * data class leaves them out of equals, hashCode, toString, copy and componentN. A copy therefore
 * resets them to empty strings, and two rows that differ only in them compare equal.
 */
package com.zalravo.zczy_hz_minsys.order.confirm.bean

/**
 * 明细
 */
data class BatchConfirmItemDetailBean(val orgBackMoney: String?,
                                      val backOrderBarginSwitch: String?,
                                      val backStatus: String?,
                                      val cargoCategory: String?,
                                      val cargoCategoryName: String?,
                                      val allCargoName: String?,
                                      val carrierUserType: String?,
                                      val consignorCheckMoney: String?,
                                      val consignorCompany: String?,
                                      val deliverCity: String?,
                                      val deliverDis: String?,
                                      val deliverPlace: String?,
                                      val deliverPro: String?,
                                      val deliverWeight: String?,
                                      val despatchCity: String?,
                                      val despatchDis: String?,
                                      val despatchPlace: String?,
                                      val despatchPro: String?,
                                      val detailId: String?,
                                      val driverUserName: String?,
                                      val freightType: String?,
                                      val guaranteeFee: String?,
                                      val haveSpecify: String?,
                                      val isJingYeConsignor: String?,
                                      val isWeightException: String?,
                                      val consignorNoRateMoney: String?,
                                      val consignorRateMoney: String?,
                                      val orderId: String?,
                                      val orderModel: String?,
                                      val orgSlipLoad: String?,
                                      val pbConsignorMoney: String?,
                                      val pbConsignorUnitMoney: String,
                                      val plateNumber: String?,
                                      val receiveMoney: String?,
                                      val receiveWeight: String?,
                                      val settleBasisTypeName: String?,
                                      val settleRate: String?,
                                      val slipLoad: String?,
                                      val specifyFlag: String?,
                                      val updateSettleWeightFlag: String?) {
    /**
     * 本地增加字段 为了区别服务器返回，
     */
    var localTonnage: String? = ""//输入的重量
    // Like localTonnage, this defaults to an empty string rather than null, so an untouched field
    // reads as "" and any numeric parsing must handle that case.
    var inputIncludeTaxMoney: String? = ""//含税吨位费
    // This is stored separately from the tax-included value, and nothing in this class derives one
    // from the other or from settleRate.
    var inputNotIncludeTaxMoney: String? = ""//不含税吨位费
}
