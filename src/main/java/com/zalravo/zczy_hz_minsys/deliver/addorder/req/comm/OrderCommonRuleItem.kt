/*
 * Holds a rule's id and name as mutable strings, both empty by default.
 */
package com.zalravo.zczy_hz_minsys.deliver.addorder.req.comm

data class OrderCommonRuleItem(
    var ruleId: String = "",
    // 规则名称
    var ruleName: String = ""
)
