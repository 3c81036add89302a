package com.zalravo.zczy_hz_minsys.message.req

/**
 * @description 该消息是否已读
 * 消息状态为 1 时表示已读
 */
fun RspTipsInfoNew.isReaded(): Boolean {
    // Matches only the string "1"; any other status counts as unread.
    return messageStatus == "1"
}
