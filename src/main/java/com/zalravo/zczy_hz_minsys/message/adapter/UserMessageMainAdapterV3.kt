/*
 * Binds the message-center menu, drawing each MessageMenuItem either as a compact entry (icon,
 * title and count) or as a detailed entry that adds a time and a message preview. convert picks
 * the binder from the holder's view type, which init maps to a layout. The count and preview text
 * come from formatCount and formatMessage.
 */
package com.zalravo.zczy_hz_minsys.message.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalravo.zczy_hz_minsys.R
import com.zalravo.zczy_hz_minsys.message.entity.MessageMenuItem
import com.zalravo.zczy_hz_minsys.message.entity.formatCount
import com.zalravo.zczy_hz_minsys.message.entity.formatMessage

/**
 * 消息中心  -Adapter
 */
class UserMessageMainAdapterV3 : BaseMultiItemQuickAdapter<MessageMenuItem, BaseViewHolder>(null) {

    companion object {
        /**基本消息*/
        const val TYPE_0 = 0

        /**详细消息*/
        const val TYPE_1 = 1
    }

    init {
        addItemType(TYPE_0, R.layout.user_message_main_list_item_0_v3)//基本消息
        addItemType(TYPE_1, R.layout.user_message_main_list_item_1_v3)//详细消息
    }

    /**
     * Types other than TYPE_0 and TYPE_1 are left unbound.
     */
    override fun convert(helper: BaseViewHolder, item: MessageMenuItem) {
        when (helper.itemViewType) {
            TYPE_0 -> {
                convert0(helper, item)
            }
            TYPE_1 -> {
                convert1(helper, item)
            }
            else -> Unit
        }
    }

    /**基本消息*/
    private fun convert0(helper: BaseViewHolder, item: MessageMenuItem) {
        // The count badge shows only when count parses to an integer above zero. For example, "3"
        // shows it, while a non-numeric value parses to null, falls back to 0, and leaves the
        // badge INVISIBLE. img_icon is taken from the com.zalravo.plugin.wisdom R class, not this
        // module's R.
        helper.setText(R.id.tv_title, item.name)//系统消息
                .setImageResource(com.zalravo.plugin.wisdom.R.id.img_icon, item.resId)//图标
                .setVisible(R.id.tv_red_count, item.count.toIntOrNull() ?: 0 > 0)//是否显示消息数量
                .setText(R.id.tv_red_count, formatCount(item))//消息数量
    }

    /**详细消息*/
    private fun convert1(helper: BaseViewHolder, item: MessageMenuItem) {
        // Uses the same badge rule as convert0, but the icon goes to img_menu here.
        helper.setText(R.id.tv_title, item.name)//标题
                .setText(R.id.tv_time, item.time)//时间
                .setText(R.id.tv_message, formatMessage(item))//消息内容
                .setImageResource(R.id.img_menu, item.resId)//图标
                .setVisible(R.id.tv_red_count, item.count.toIntOrNull() ?: 0 > 0)//是否显示消息数量
                .setText(R.id.tv_red_count, formatCount(item))//消息数量
    }

}
