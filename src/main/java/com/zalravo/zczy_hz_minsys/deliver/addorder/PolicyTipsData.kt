/*
 * Holds policy tip flags: one boolean and six strings, with the monthly fields defaulting to "0".
 */
package com.zalravo.zczy_hz_minsys.deliver.addorder

class PolicyTipsData(
    var policyTipsFlagByCargoName: Boolean = false,
    var policyTipsFlag: String = "",
    var autoBuyFlag: String = "",
    var openMonthlyServiceFlag: String = "0",
    var monthlyServiceMsg: String = "0",
    var monthlyPolicyMode: String = "0",
    var policyMode: String = ""
)
