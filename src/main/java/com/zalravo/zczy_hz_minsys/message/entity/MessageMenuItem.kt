/*
 * Describes one category row in the message centre, plus the helpers that fill and format it.
 * setRspAllMsgCountNew copies count, time and message for each known type from the summary
 * response and blanks the others. clearAllCount marks every row read, and formatCount and
 * formatMessage produce display text.
 */
package com.zalravo.zczy_hz_minsys.message.entity

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.zalravo.zczy_hz_minsys.message.model.UserMessageType
import com.zalravo.zczy_hz_minsys.message.req.MessageListData
import com.zalravo.zczy_hz_minsys.message.req.RspAllMsgCountNew

/**
 * 消息中心菜单项
 */
class MessageMenuItem(
    val name: String,
    /** 图标 */
    val icon: Int,
    /** 消息类型 */
    val type: UserMessageType,
    private val itemType: Int
) : MultiItemEntity {
    val resId get() = icon
    val informType get() = type
    /** 未读数量 */
    var count: String = ""
    /** 最新一条消息时间 */
    var time: String = ""
    /** 最新一条消息内容 */
    var message: String = ""

    override fun getItemType(): Int = itemType
}

/** 未读数量：超过99显示99+ */
fun formatCount(item: MessageMenuItem): String {
    val count = item.count.toIntOrNull() ?: 0
    // Unlike the badge helper for home tabs, zero stays "0" rather than empty. Example: "" gives
    // "0" and "120" gives "99+".
    return if (count > 99) "99+" else count.toString()
}

/** 最新消息内容，没有时提示暂无消息 */
fun formatMessage(item: MessageMenuItem): String = if (item.message.isEmpty()) "暂无消息" else item.message

/** 全部已读：清除未读数量 */
fun List<MessageMenuItem>.clearAllCount() = forEach { it.count = "0" }

/** 按消息类型填入各分类的统计 */
fun List<MessageMenuItem>.setRspAllMsgCountNew(data: RspAllMsgCountNew?) {
    // A null response leaves every row unchanged, while a row whose type has no mapping is reset
    // to empty strings.
    if (data == null) return
    forEach {
        val d: MessageListData? = when (it.type) {
            UserMessageType.资金消息 -> data.moneyNum
            UserMessageType.账号信息 -> data.auditNum
            UserMessageType.运单摘牌 -> data.delistingNum
            UserMessageType.运输信息 -> data.publishNum
            UserMessageType.回单消息 -> data.receiptNum
            UserMessageType.系统消息_展示 -> data.systemNum
            UserMessageType.历史 -> data.otherNum
            else -> null
        }
        // A category missing from the response clears all three fields, so no stale count remains.
        it.count = d?.count ?: ""
        it.time = d?.date ?: ""
        it.message = d?.message ?: ""
    }
}
