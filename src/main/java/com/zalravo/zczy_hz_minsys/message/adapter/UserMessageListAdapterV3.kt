/*
 * Binds each in-app message row to one of three layouts: an ordinary notice, a friend request, or
 * an expiring-document notice. The layout is chosen by the item's view type. convert hands each
 * type to its own private binder. The ordinary and expiring binders share the same title, time,
 * message, badge and read-color logic, and the expiring binder also toggles a handling link.
 * Friend rows load an avatar and, based on reviewStatus, show either the pending buttons or a
 * result label. Clicks on btn_accept, btn_reject and tv_deal are only registered here, and
 * UserMessageListListenerV3's onItemChildClick reacts to them.
 */
package com.zalravo.zczy_hz_minsys.message.adapter

import android.support.constraint.Group
import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalravo.comm.utils.ResUtil
import com.zalravo.comm.utils.ex.loadUrl
import com.zalravo.comm.utils.imgloader.Options
import com.zalravo.zczy_hz_minsys.R
import com.zalravo.zczy_hz_minsys.libcomm.config.HttpConfig
import com.zalravo.zczy_hz_minsys.message.req.RspTipsInfoNew
import com.zalravo.zczy_hz_minsys.message.req.isReaded

/**
 * 站内消息适配器
 */
class UserMessageListAdapterV3 : BaseMultiItemQuickAdapter<RspTipsInfoNew, BaseViewHolder>(null) {

    /**
     * These are the view-type keys. Each one must match a layout registered in init and a branch
     * in convert, and the type an item reports selects both.
     */
    companion object {
        /**普通消息*/
        const val TYPE_COMM = 0

        /**好友申请*/
        const val TYPE_FRIEND = 1

        /**文件临期消息*/
        const val TYPE_EXPIRE = 2
    }

    /**
     * Registers one layout per type with the base adapter, so any new type constant needs a
     * matching entry here and in convert.
     */
    init {
        addItemType(TYPE_COMM, R.layout.user_message_main_item_comm)
        addItemType(TYPE_FRIEND, R.layout.user_message_main_item_friend)
        addItemType(TYPE_EXPIRE, R.layout.user_message_main_item_expire)
    }

    /**
     * The holder's view type has already been used to inflate the matching layout, so each binder
     * can rely on its own view ids existing. A type with no branch binds nothing.
     */
    override fun convert(helper: BaseViewHolder, item: RspTipsInfoNew) {
        when (helper.itemViewType) {
            TYPE_COMM -> {
                convertComm(helper, item)
            }
            TYPE_FRIEND -> {
                convertFriend(helper, item)
            }
            TYPE_EXPIRE -> {
                convertExpire(helper, item)
            }
        }
    }

    /**普通消息*/
    private fun convertComm(helper: BaseViewHolder, item: RspTipsInfoNew) {
        // Colors are read from resources on every bind. text_33 is used only for an unread title,
        // text_66 only for an unread message body, and text_99 for everything else.
        val blackColor = ResUtil.getResColor(R.color.text_33)
        val graysColor = ResUtil.getResColor(R.color.text_66)
        val grayColor = ResUtil.getResColor(R.color.text_99)
        // setGone shows the view when the flag is true and removes it from layout otherwise, so
        // the badge appears only while isReaded() returns false. When the listener flips
        // messageStatus and rebinds the row, this check runs again.
        helper
                .setText(R.id.tv_title, item.messageTitle)//**通知
                .setText(R.id.tv_time, item.messageTime)//4分钟前
                .setText(R.id.tv_message, item.messageDetail)//消息内容
                .setGone(R.id.img_badge, !item.isReaded())//是否已读
        //设置文字颜色
        if (item.isReaded()) {
            // Read rows use one color for all three texts, while unread rows below keep three
            // levels of contrast.
            helper.setTextColor(R.id.tv_title, grayColor)
                    .setTextColor(R.id.tv_time, grayColor)
                    .setTextColor(R.id.tv_message, grayColor)
        } else {
            helper.setTextColor(R.id.tv_title, blackColor)
                    .setTextColor(R.id.tv_time, grayColor)
                    .setTextColor(R.id.tv_message, graysColor)
        }
    }

    /**好友申请*/
    private fun convertFriend(helper: BaseViewHolder, item: RspTipsInfoNew) {
        // The avatar URL is the configured image base and friendIconImg joined as plain strings,
        // with no separator added. base_user_def shows while loading and on failure, and the image
        // is cropped to a circle.
        helper.getView<ImageView>(R.id.img_user_photo)
                .loadUrl(HttpConfig.getUrlImage() + item.friendIconImg, Options.creator()
                        .setPlaceholder(R.drawable.base_user_def)
                        .setError(R.drawable.base_user_def)
                        .setCircle(true))//好友头像
        helper.setText(R.id.tv_user_name, item.friendName)//好友名称
                .setGone(R.id.img_badge, !item.isReaded())//设置未读标识
        // A ConstraintLayout Group sets the visibility of every view it references at once; here
        // those are the pending-request controls.
        val groupUntreated = helper.getView<Group>(R.id.group_untreated)
        // reviewStatus is compared as a string: "0" is pending, "1" is added and "2" is rejected.
        // Any other value, including null, falls to else.
        when (item.reviewStatus) {
            "0" -> {//未处理，不显示已处理状态，显示 拒绝添加，接受添加
                groupUntreated.visibility = View.VISIBLE
                helper.setGone(R.id.tv_state, false)//是否展示 已添加 或 已拒绝
            }
            "1" -> {//已添加
                // INVISIBLE keeps the buttons' space, so the row height stays the same while
                // tv_state shows the result text.
                groupUntreated.visibility = View.INVISIBLE
                helper.setGone(R.id.tv_state, true).setText(R.id.tv_state, "已添加")
            }
            "2" -> {//已拒绝
                groupUntreated.visibility = View.INVISIBLE
                helper.setGone(R.id.tv_state, true).setText(R.id.tv_state, "已拒绝")
            }
            else -> {
                // An unrecognised status shows neither the buttons nor a result label.
                helper.setGone(R.id.tv_state, false)
                groupUntreated.visibility = View.INVISIBLE
            }
        }
        // Listeners are registered on every bind, so recycled holders keep them. The listener
        // passes true for btn_accept and false for btn_reject.
        helper.addOnClickListener(R.id.btn_reject)//拒绝
                .addOnClickListener(R.id.btn_accept)//接受
    }

    /**文件临期消息*/
    private fun convertExpire(helper: BaseViewHolder, item: RspTipsInfoNew) {
        val blackColor = ResUtil.getResColor(R.color.text_33)
        val graysColor = ResUtil.getResColor(R.color.text_66)
        val grayColor = ResUtil.getResColor(R.color.text_99)
        // tv_deal is wired even when it is hidden below; a click on it opens ExpireInfoActivity.
        helper.addOnClickListener(R.id.tv_deal)//点击处理
        helper.setText(R.id.tv_title, item.messageTitle)//**通知
                .setText(R.id.tv_time, item.messageTime)//4分钟前
                .setText(R.id.tv_message, item.messageDetail)//消息内容
                .setGone(R.id.img_badge, !item.isReaded())//是否已读
        //设置文字颜色
        if (item.isReaded()) {
            helper.setTextColor(R.id.tv_title, grayColor)
                    .setTextColor(R.id.tv_time, grayColor)
                    .setTextColor(R.id.tv_message, grayColor)
        } else {
            helper.setTextColor(R.id.tv_title, blackColor)
                    .setTextColor(R.id.tv_time, grayColor)
                    .setTextColor(R.id.tv_message, graysColor)
        }
        // Only a businessId of "2" hides the handling link, and it is made INVISIBLE so the row
        // keeps its space. Null or any other value shows the link, and TextUtils.equals accepts
        // null without throwing.
        if (TextUtils.equals(item.businessId, "2")) {//是否有 点击处理
            helper.setVisible(R.id.tv_deal, false)
        } else {
            helper.setVisible(R.id.tv_deal, true)
        }
    }
}
