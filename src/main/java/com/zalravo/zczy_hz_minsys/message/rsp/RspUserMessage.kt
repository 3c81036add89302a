package com.zalravo.zczy_hz_minsys.message.rsp

import com.zalravo.zczy_hz_minsys.message.model.UserMessageType

/**
 * 消息模型对象
 */
data class RspUserMessage(
    /*消息时间*/
    var messageTime: String = "",
    /**消息标题*/
    var messageTitle: String = "",
    /**消息内容*/
    var messageStatus: String = "",
    /**详情*/
    var messageDetail: String = "",
    /*消息id*/
    var messageId: String = "",
    /*模板id*/
    var informTemplateId: String = "",
    /*消息类型*/
    var informType: Int = UserMessageType.系统消息.type
)
