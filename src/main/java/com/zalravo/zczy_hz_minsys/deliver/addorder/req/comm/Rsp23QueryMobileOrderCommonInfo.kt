/*
 * Carries the shared settings of a mobile-order query response: contacts, despatch and delivery
 * addresses, carrier and group limits, oil and gas options, and order rules. It extends
 * ResultData, so it sits alongside that type's response fields. Numeric limits are held as
 * strings, not numbers, so callers must parse them and handle empty text themselves. Address beans
 * and lists default to null, so readers must null-check them.
 */
package com.zalravo.zczy_hz_minsys.deliver.addorder.req.comm

import com.zalravo.comm.http.entity.ResultData
import com.zalravo.zczy_hz_minsys.deliver.bean.DeliverAddressData

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor. With no
 * arguments, the carrier limit is "100", max weight "200", max volume "400" and the batch limit
 * "20". The generated equals, hashCode, toString and copy cover only these constructor properties,
 * not anything inherited from ResultData.
 */
data class Rsp23QueryMobileOrderCommonInfo constructor(
        //联系人
        var contactName: String = "",
        //电话
        var contactPhone: String = "",
        //发货地址
        var despatchbean: DeliverAddressData? = null,
        //收货地址
        var deliverybean: DeliverAddressData? = null,
        //指定承运商最大数
        var appointCarrierMaxMumber: String = "100",
        //指定分组最大数
        var appointGroupMaxMumber: String = "0",
        //指定员工最大数
        var appointStaffMaxMumber: String = "0",
        //有效期
        var validity: String = "",
        //出车开始时间
        var effectiveStartTime: String = "",
        //出车结束时间
        var effectiveEndTime: String = "",
        //是否支持加油
        var oilConfig: String = "",
        //油百分比
        var oilPercent: String = "",
        //气百分比
        var gasPercent: String = "",
        //是否可以填无税金额 1，表示支持开票必输无税金额
        var supportConsignorNoTaxMoneyFlag: String = "",
        //油百分比列表
        var oilPercents: MutableList<String>? = null,
        //气百分比列表
        var gasPercents: MutableList<String>? = null,
        //是否可选择加油固定账户
        var whetherSupportOilFixedCreditFlag: String = "",
        //是否可选择加气固定账户
        var whetherSupportGasFixedCreditFlag: String = "",
        //加气默认的固定账户
        var gasFixedCreditDefault: String = "",
        //加油固定账户默认值
        var oilFixedCreditDefault: String = "",
        //是否显示油卡选择
        var whetherShowSdOilCard: String = "",
        //客户赠送费用
        var giftMoney: String = "0",
        //是否支持运费计算依据选择
        var whetherShowSettleBasisChoise: String = "",
        //最大吨位
        var maxOrderWeight: String = "200",
        var forceNonePolicyFlag: String = "1",
        //最大方数
        var maxOrderVolume: String = "400",
        //每批次限制数
        var batchPublishLimit: String = "20",
        //提示类型列表
        var promptTypeList: ArrayList<String>? = null,
        var supportReceiptSmallerFlag: String = "",
        //运单是否支持出车日期小于当前日期
        var releaseExpectTimeFlag: String = "",
        var latestDelistConsultMobile: String = "",
        var settleRate: String? = "",
        //自动接单开关
        var supportAutoDealFlag: String = "",
        //规则列表
        var ruleNameJSONArray: MutableList<OrderCommonRuleItem>? = null
) : ResultData()
