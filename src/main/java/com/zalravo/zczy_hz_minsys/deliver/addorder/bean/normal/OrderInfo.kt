/*
 * Holds the fields of one order as mutable strings, with most flags defaulting to "0" and other
 * values to empty strings. Only the constructor properties take part in the generated data-class
 * members, so the two body properties are not compared, hashed, printed or carried over by copy().
 */
package com.zalravo.zczy_hz_minsys.deliver.addorder.bean.normal

/**
 * Every parameter has a default, so OrderInfo() builds a complete instance, and amounts such as
 * totalAmount stay strings.
 */
data class OrderInfo(
        var orderId: String = "",//订单id
        var source: String = "2",//来源
        var operation: String = "publish",//操作类型
        var orderModel: String = "0",//订单模式
        var freightType: String = "0",
        var specifyFlag: String = "0",
        var selectAppointFlag: String = "0",//是否指定车主
        var selfComment: String = "",
        var contactName: String = "",//联系人姓名
        var contactPhone: String = "",//联系人电话
        var vehicleType: String = "",//车辆类型
        var vehicleLength: String = "",//车辆长度
        var urgentFlag: String = "0",//紧急标识
        var delistConsultMobile: String = "",
        var settleConsultMobile: String = "",
        var despatchStart: String = "",
        var despatchEnd: String = "",
        var receiveDate: String = "",
        var expectTime: String = "",
        var totalAmount: String = "",
        var cargoMoney: String = "",//货物价格
        var prompt: String = "",//运费提示
        var advanceFlag: String = "0",//是否垫资
        var receiptFlag: String = "0",
        var policyFlag: String = "",
        var supportSdOilCardFlag: String = "0",
        var oilCalculateType: String = "0",
        var oilPercent: String = "",
        var gasPercent: String = "",
        var oilFixedCredit: String = "",
        var gasFixedCredit: String = "",
        var consignorNoTaxMoney: String = "",
        var changePolicyToCarrier: String = "0",//是否将佣金转给承运人
        var giftMoney: String = "0",//服务费金额
        var orderPresetPublishFlag: String = "0",
        var cargoValueOverLimit: String = "",
        var blockMoney: String = "",
)
{
        // Because it is declared in the body, copy() gives it false again, and two instances that
        // differ only here are equal.
        var agreeChangePolicyToCarrier: Boolean = false      // 是否同时将佣金转给承运人

        // 不参与 equals/hashCode/copy
        var isSelectSocial: String = "0"
}
