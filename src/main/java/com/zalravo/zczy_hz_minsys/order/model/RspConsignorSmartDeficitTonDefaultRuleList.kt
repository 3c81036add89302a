package com.zalravo.zczy_hz_minsys.order.model

/**
 * 损耗规则 规则id 和规则名称
 */
class RspConsignorSmartDeficitTonDefaultRuleList {
    // 规则id
    var ruleId: String? = ""

    // 规则  名    称
    var ruleName: String? = ""
}
