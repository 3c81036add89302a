package com.zalravo.zczy_hz_minsys.message.req

// 消息条目
data class MessageListData(
    var date: String = "",
    var count: String = "",
    var message: String = "",
    var name: String = "",
    var sortedId: String = ""
)
