/*
 * Holds one settlement application entry as nullable text fields, with a mutable selection flag,
 * three scan file lists and two extra text fields that default when omitted. Every field but those
 * last six has no default, so each caller must pass it explicitly.
 */
package com.zalravo.zczy_hz_minsys.order.settlement.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize writes and restores every primary constructor property, including the mutable ones, so
 * FileList must be a type it can write. Because this is a data class, selected also takes part in
 * equals, hashCode and copy.
 */
@Parcelize
data class SettlementApplicationItemBean(
        val advanceFlag: String?,
        val allCargoName: String?,
        val backCheck: String?,
        val backMoney: String?,
        val orgBackMoney: String?,
        val cargoCategory: String?,
        val carrierCustomerName: String?,
        val carrierUserType: String?,
        val coderType: String?,
        val consignorCheckMoney: String?,
        val consignorCheckMoneyRate: String?,
        val custmerNum: String?,
        val detailId: String?,
        val driverUserName: String?,
        val freightType: String?,
        val isAdvance: String?,
        val orderId: String?,
        val orderModel: String?,
        val payType: String?,
        val payee: String?,
        val endPlace: String?,
        val startPlace: String?,
        val plateNumber: String?,
        val publishName: String?,
        val receiveMoney: String?,
        val receiveWeight: String?,
        val settleApplyState: String?,
        val slipLoad: String?,
        val specifyFlag: String?,
        val hzAdvanceMoney: String?,
        val advenceFlag: String?,
        val receiptFlag: String?,
        val oilCardFlag: String?,
        val riskReceiveValue: String?,
        val consignorSubsidiaryName: String?,
        //选中
        var selected: Boolean = false,
        //运单扫描件
        var subOrderFileDeliverList: List<FileList>? = null,
        //订单扫描件
        var subOrderFileList: List<FileList>? = null,
        var subOrderFileHzList: List<FileList>? = null,
        //运输重量
        var deliverWeight: String? = "",
        //货物分类
        var cargoCategory2: String? = ""
) : Parcelable {


}
