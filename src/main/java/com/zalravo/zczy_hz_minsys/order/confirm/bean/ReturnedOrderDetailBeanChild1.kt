package com.zalravo.zczy_hz_minsys.order.confirm.bean

import com.zalravo.zczy_hz_minsys.order.model.RspConsignorSmartDeficitTonDefaultRuleList

/**
 * Holds the loss-ton and over-ton deduction settings for a returned order. Every constructor value
 * is a nullable String, including weights, coefficients and type codes, so callers must parse them
 * and handle null or non-numeric text. Only consignorSmartDeficitTonFlag is fixed once built. The
 * Double fields in the body are not constructor arguments; each starts at 0.0 until assigned.
 */
class ReturnedOrderDetailBeanChild1 (
    //亏吨计算起始重量
    var releaseLossTonAllowStartWeight: String?,
    //亏吨计算终止重量
    var releaseLossTonAllowEndWeight: String?,
    //亏吨-范围内扣款：扣款系数
    var releaseLossTonAllowRangeInSideSubMoney: String?,
    //亏吨-范围外扣款：扣款系数
    var releaseLossTonRangeOutSideSubMoney: String?,
    //亏吨-发货人指定：扣款系数
    var releaseLossTonActSubMoney: String?,
    //允许亏吨范围类型： 1:kg,2:%
    var releaseLossTonAllowLossRangeType: String?,
    //运输商放货配置(允许亏吨)：允许亏吨范围(起)：(重量单位-kg)
    var releaseLossTonAllowLossRangeStart: String?,
    //运输商放货配置(允许亏吨)：允许亏吨范围(止)：(重量单位-kg)
    var releaseLossTonAllowLossRangeEnd: String?,
    //允许超吨范围类型 1:kg,2:%
    var releaseLossTonAllowReleaseRangeType: String?,
    //运输商放货配置(允许超吨)：允许超吨范围(起)：(重量单位-kg)
    var releaseLossTonAllowReleaseRangeStart: String?,
    //运输商放货配置(允许超吨)：允许超吨范围(止)：(重量单位-kg)
    var releaseLossTonAllowReleaseRangeEnd: String?,
    //允许亏吨范围内减扣类型 1:固定金额，2:货源扣款比例
    var releaseLossTonAllowRangeInsideReduceType: String?,
    //允许亏吨范围内固定减扣金额(元)
    var releaseLossTonAllowRangeInsideReduceFixedMoney: String?,
    //允许亏吨范围外减扣类型 1:固定金额，2:货源扣款比例
    var releaseLossTonAllowRangeOutsideReduceType: String?,
    //允许亏吨范围内减扣系数
    var releaseLossTonRangeInSidePerConfFlag: String?,
    //允许亏吨范围外减扣系数
    var releaseLossTonRangeOutSidePerConfFlag: String?,
    //允许亏吨公式类型0  免责 1 按公式吨扣  3 按实际吨
    var releaseLossTonType: String?,
    //是否允许编辑 0 不允许 1 允许
    var releaseLossTonEditFlag: String?,
    //亏吨吨数
    var releaseLossTonNum: String?,
    //默认扣款规则 0、默认 1、平台智能推荐规则
    var consignorSmartDeficitTonDefaultConfFlag: String?,
    //规则ID
    var consignorSmartDeficitTonDefauleRuleId: String?,
    //规则名字
    var consignorSmartDeficitTonDefauleRuleName: String?,

    //默认智能配置, 0 默认方案 1智能方案选择
    val consignorSmartDeficitTonFlag: String?,

    //默认规则
    var consignorSmartDeficitTonDefauleRuleList: MutableList<RspConsignorSmartDeficitTonDefaultRuleList>?,
) {
    //单价
    var unitPrice: Double = 0.0

    //亏吨
    var max: Double = 0.0
    //范围内的
    var inRange: Double = 0.0
    //范围上的
    var outRange: Double = 0.0
    //超吨的
    var min: Double = 0.0
    //提货吨
    var deliverWeight: Double = 0.0
    //最后计算的结果
    var result: Double = 0.0
}
