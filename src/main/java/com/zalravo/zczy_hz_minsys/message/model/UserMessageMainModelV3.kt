/*
 * Holds the message center's menu of seven categories and keeps their unread counts in step with
 * the server. listData is built once, on first access. getAllMsgCount passes the server counts
 * into it through setRspAllMsgCountNew, and readTipsByType clears them with clearAllCount. Both
 * then raise "onGetAllMsgCountSuccess". After a count fetch that key fires on success, on an
 * unsuccessful response and on failure alike, so it marks that the fetch finished, not that it
 * succeeded.
 */
package com.zalravo.zczy_hz_minsys.message.model

import com.sfh.lib.exception.HandleException
import com.sfh.lib.mvvm.service.BaseViewModel
import com.sfh.lib.rx.IResult
import com.sfh.lib.rx.IResultSuccess
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.zczy_hz_minsys.R
import com.zalravo.zczy_hz_minsys.message.entity.MessageMenuItem
import com.zalravo.zczy_hz_minsys.message.entity.clearAllCount
import com.zalravo.zczy_hz_minsys.message.entity.setRspAllMsgCountNew
import com.zalravo.zczy_hz_minsys.message.req.ReqAllMsgCountNew
import com.zalravo.zczy_hz_minsys.message.req.ReqReadTipsByType
import com.zalravo.zczy_hz_minsys.message.req.RspAllMsgCountNew

open class UserMessageMainModelV3 : BaseViewModel() {


    /**
     * Created lazily, so every later count update changes this same mutable list. Each entry has
     * itemType 1. The system and other entries use the display codes 系统消息_展示 and 历史, not 系统消息.
     */
    val listData by lazy {
        mutableListOf(
            //资金
            MessageMenuItem (
                name = "资金信息",
                icon = R.drawable.user_message_menu_2_v3,
                type = UserMessageType.资金消息,
                itemType = 1
            ),

            //账号信息
            MessageMenuItem (
                name = "账号信息",
                icon = R.drawable.user_message_list_1_v3,
                type = UserMessageType.账号信息,
                itemType = 1
            ),

            //运单摘牌
            MessageMenuItem(
                name = "运单摘牌",
                icon = R.drawable.user_message_list_3_v3,
                type = UserMessageType.运单摘牌,
                itemType = 1
            ),

            //运输信息
            MessageMenuItem(
                name = "运输信息",
                icon = R.drawable.user_message_list_2_v3,
                type = UserMessageType.运输信息,
                itemType = 1
            ),
            //回单消息
            MessageMenuItem(
                name = "回单消息",
                icon = R.drawable.user_message_list_4_v3,
                type = UserMessageType.回单消息,
                itemType = 1
            ),
            //系统消息
            MessageMenuItem(
                name = "系统消息",
                icon = R.drawable.user_message_list_10_v3,
                type = UserMessageType.系统消息_展示,
                itemType = 1
            ),
            //历史记录
            MessageMenuItem(
                name = "其他消息",
                icon = R.drawable.user_message_list_9_v3,
                type = UserMessageType.历史,
                itemType = 1
            )
        )
    }

    fun getAllMsgCount() {
        execute(
            ReqAllMsgCountNew(), object : IResult<BaseRsp<RspAllMsgCountNew>> {
                override fun onSuccess(result: BaseRsp<RspAllMsgCountNew>) {
                    if (result.success()) {
                        // Counts are written into listData before the event fires, so listeners
                        // read updated items.
                        listData.setRspAllMsgCountNew(result.data)
                        setValue("onGetAllMsgCountSuccess")
                    } else {
                        showDialogToast(result.msg)
                        // Listeners get the same key as on success, but listData is left
                        // unchanged.
                        setValue("onGetAllMsgCountSuccess")
                    }
                }

                override fun onFail(rsp: HandleException) {
                    showDialogToast(rsp.msg)
                    setValue("onGetAllMsgCountSuccess")
                }
            }
        )
    }

    /**
     * Sends allRead = "1" and no type. On success the local counts are cleared at once instead of
     * being fetched again.
     */
    fun readTipsByType() {
        execute(true,
            ReqReadTipsByType(allRead = "1"), IResultSuccess {
                if (it.success()) {
                    listData.clearAllCount()
                    setValue("onGetAllMsgCountSuccess")
                } else {
                    // No event fires on failure, so the menu keeps its old counts.
                    showDialogToast(it.msg)
                }
            })
    }
}
