/*
 * Holds one attachment record that links a file path to a loss-fee detail and a waybill, plus
 * creation, update and delete fields.
 */
package com.zalravo.zczy_hz_minsys.order.violate.req

/**
 * Every field defaults to an empty string, so an instance can be built with no arguments.
 */
data class BreachApplyFilesDto(
    var fileId: String = "",
    //损失费明细ID
    var breachApplyId: String = "",
    //附件路径
    var fileUrl: String = "",
    //创建人
    var createdBy: String = "",
    //创建时间
    var createdTime: String = "",
    //最后修改人
    var lastUptBy: String = "",
    //最后修改时间
    var lastUptTime: String = "",
    //删除标识
    var deleteFlag: String = "",
    //运单号
    var orderId: String = ""
)
