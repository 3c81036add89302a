/*
 * Holds one user message row for a multi-type list and picks its row layout from two fields.
 * Template 274 is checked first, so a friend-request message with that template still gets type 2.
 */
package com.zalravo.zczy_hz_minsys.message.req

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.zalravo.zczy_hz_minsys.message.model.UserMessageType

/**
 * 用户消息新版
 */
data class RspTipsInfoNew(
    var messageTime: String = "",//消息时间
    var messageTitle: String = "",//消息标题
    var messageStatus: String = "",//消息状态
    var messageDetail: String = "", //消息内容
    var messageId: String = "",            //消息记录id
    var informType: Int = UserMessageType.系统消息.type,            //消息类型
    var friendIconImg: String = "", //头像
    var friendName: String = "",    //好友名
    var informTemplateId: String = "",  //模版类型
    var reviewStatus: String = "",   //审核状态
    var businessId: String = "",  //申请id
) : MultiItemEntity {
    /**
     * 模版类型 274 为单独的条目类型，接收好友申请为 1，其余为 0
     */
    override fun getItemType(): Int {
        // This is an exact string match, so padded variants such as " 274" fall through to the
        // informType check.
        return if (this.informTemplateId == "274")
            2
        else {
            // The int informType is mapped through UserMessageType.get, and any result other than
            // 接收好友申请 falls to 0.
            if (UserMessageType.get(informType) == UserMessageType.接收好友申请)
                1
            else
                0
        }
    }
}
