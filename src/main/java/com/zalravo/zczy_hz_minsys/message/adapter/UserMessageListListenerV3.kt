/*
 * Handles taps on the message list bound by UserMessageListAdapterV3. A row tap on a
 * non-friend-request item marks it read in memory if it is unread, rebinds the row, posts
 * EventRefreshMessageList, and then opens the detail screen. Child taps send the friend-request
 * buttons to handleInform and the handling link to the expiry screen.
 */
package com.zalravo.zczy_hz_minsys.message.adapter

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.sfh.lib.event.RxBusEventManager
import com.zalravo.zczy_hz_minsys.R
import com.zalravo.zczy_hz_minsys.message.UserMessageDetailActivity
import com.zalravo.zczy_hz_minsys.message.entity.EventRefreshMessageList
import com.zalravo.zczy_hz_minsys.message.model.UserMessageType
import com.zalravo.zczy_hz_minsys.message.req.RspTipsInfoNew
import com.zalravo.zczy_hz_minsys.user.certification.ExpireInfoActivity

/**
 * 站内消息点击事件
 */
class UserMessageListListenerV3(
        var handleInform: (inform: RspTipsInfoNew, isAccept: Boolean) -> Unit = { _, _ -> }
) : OnItemClickListener() {


    override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val informInfo = adapter.getItem(position) as RspTipsInfoNew
        val type = UserMessageType.get(informInfo.informType)
        when (type) {
            // Tapping the body of a friend-request row does nothing; these rows respond only to
            // their accept and reject buttons.
            UserMessageType.接收好友申请 -> {

            }
            else -> {
                //更新为已读
                if (informInfo.messageStatus == "0") {
                    // The adapter's own item is changed, so notifyItemChanged rebinds it with the
                    // read badge and colors. Only status "0" enters this branch, so repeat taps do
                    // not post the event again.
                    informInfo.messageStatus = "1"
                    adapter.notifyItemChanged(position)
                    RxBusEventManager.postEvent(EventRefreshMessageList())//更新站内消息红点
                }
                UserMessageDetailActivity.start(view.context, informInfo.messageId)//跳转站内消息详情
            }
        }
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        super.onItemChildClick(adapter, view, position)
        // A missing or foreign item is replaced by an empty RspTipsInfoNew, so handleInform always
        // receives a non-null value.
        val informInfo = adapter.getItem(position) as? RspTipsInfoNew
                ?: RspTipsInfoNew()
        when (view.id) {
            R.id.btn_accept -> {//接受好友申请
                handleInform(informInfo, true)
            }
            R.id.btn_reject -> {//拒绝好友申请
                handleInform(informInfo, false)
            }
            R.id.tv_deal -> {//点击处理-临期消息
                ExpireInfoActivity.start(view.context)
            }
        }
    }

}
