package com.zalravo.zczy_hz_minsys.tickling.req

import com.zalravo.comm.http.entity.ResultData

/**
feedbackId：问题反馈ID
problemId：问题ID
memberNM：会员
createdTimeStr：反馈日期
contacter：联系人
contacterPhone：联系人电话

orderId：订单ID，多个以英文逗号隔开

problemDescription：问题

state：状态

registerMobile：注册手机号

userNm：基本信息-联系人1，多个以英文逗号隔开

pfUrls：PF页
 */
data class RspProblemFeedbackDetail(
    var feedbackId: String = "",
    var problemId: String = "",
    var memberNM: String = "",
    var createdTimeStr: String = "",
    var contacter: String = "",
    var contacterPhone: String = "",
    var orderId: String = "",
    var problemDescription: String = "",
    var state: String = "",
    var registerMobile: String = "",
    var userNm: String = "",
    var pfUrls: String = ""
) : ResultData()
