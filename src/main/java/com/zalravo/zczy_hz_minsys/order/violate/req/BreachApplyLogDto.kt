/*
 * Holds one breach-apply log record as sixteen string properties, with data-class equality, copy
 * and toString generated from all of them.
 */
package com.zalravo.zczy_hz_minsys.order.violate.req

/**
 * Every property defaults to an empty string, so a no-argument instance exists; values such as
 * state, the times and deleteFlag stay unparsed text for callers to interpret.
 */
data class BreachApplyLogDto(var recordId: String = "",
                             var recordBy: String = "",
                             var recordName: String = "",
                             var recordUserType: String = "",
                             var recordContent: String = "",
                             var state: String = "",
                             var recordTime: String = "",
                             var logId: String = "",
                             var breachApplyId: String = "",
                             var operationType: String = "",
                             var content: String = "",
                             var createdBy: String = "",
                             var createdTime: String = "",
                             var lastUptBy: String = "",
                             var lastUptTime: String = "",
                             var deleteFlag: String = "")
