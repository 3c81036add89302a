/*
 * Maps each message category to the integer code exchanged with the server, and turns a code back
 * into its category.
 */
package com.zalravo.zczy_hz_minsys.message.model

enum class UserMessageType(var type: Int) {
    发送好友申请(0X01),
    接收好友申请(0X02),
    推荐信息(0X03),
    议价信息(0X04),
    运单信息(0X05),
    系统消息(0X06),
    我的余额(0X07),
    短信消息(0X08),

    账号信息(0X12),
    运输信息(0X13),
    运单摘牌(0X14),
    回单消息(0X15),
    议价消息(0X16),
    增值服务(0X17),
    重卡租赁(0X18),
    应急物流(0X19),
    异常提醒(0X1A),
    资金消息(0X1B),
    活动奖励(0X1C),
    变更消息(0x1D),
    历史(0X1E),
    系统消息_展示(0X1F)
    ;

    companion object {
        /**
         * 获取类型，未匹配时返回系统消息
         */

        @JvmStatic
        fun get(type: Int): UserMessageType {
            // Searches the values in declaration order. A code with no match, such as 0x09, falls
            // back to 系统消息 (0x06), not to 系统消息_展示.
            return values().firstOrNull { it.type == type } ?: 系统消息
        }
    }
}
