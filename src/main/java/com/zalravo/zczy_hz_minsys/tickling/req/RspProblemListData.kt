package com.zalravo.zczy_hz_minsys.tickling.req

/**
feedbackId：问题反馈ID
problemId：问题ID
memberNM:会员
createdTimeStr：反馈时间
contacter：联系人1
contacterPhone：联系人1电话
orderId:订单号，多个，隔开
problemDescription：问题描述
state:状态
 */
data class RspProblemListData(
    var feedbackId: String = "",
    var problemId: String = "",
    var memberNM: String = "",
    var createdTimeStr: String = "",
    var contacter: String = "",
    var contacterPhone: String = "",
    var orderId: String = "",
    var problemDescription: String = "",
    var state: String = ""
)
