/*
 * Backs a message history screen filtered by type, year and month. It pages through past messages,
 * marks one type as read for a given year and month, and handles a single notice. Results go to
 * the view through setValue keys. The list key also fires with null when the response is
 * unsuccessful or the call fails, so listeners must accept null.
 */
package com.zalravo.zczy_hz_minsys.message.model

import com.sfh.lib.exception.HandleException
import com.sfh.lib.mvvm.service.BaseViewModel
import com.sfh.lib.rx.IResult
import com.sfh.lib.rx.IResultSuccess
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList
import com.zalravo.zczy_hz_minsys.message.req.ReqHandleInform
import com.zalravo.zczy_hz_minsys.message.req.ReqReadTipsByType
import com.zalravo.zczy_hz_minsys.message.req.ReqTipsHistoryInfoNew
import com.zalravo.zczy_hz_minsys.message.req.RspTipsInfoNew
import com.zalravo.zczy_hz_minsys.message.rsp.RspHandleInform

class UserMessageHistoryModelV3 : BaseViewModel() {

    /**
     * 获取消息列表
     * @param nowPage 当前页
     * @param messageType 消息类型
     * @param year 年
     * @param month 月
     */
    fun tipsHistoryInfo(
        nowPage: Int,
        messageType: UserMessageType,
        year: String,
        month: String
    ) {
        // The enum's numeric code is sent, not the enum itself. For example, UserMessageType.账号信息
        // goes out as informType 0x12, which is 18.
        execute(
            ReqTipsHistoryInfoNew(nowPage, year = year, month = month, informType = messageType.type)
            , object : IResult<BaseRsp<PageList<RspTipsInfoNew>>> {
                override fun onSuccess(it: BaseRsp<PageList<RspTipsInfoNew>>) {
                    if (it.success()) {
                        setValue("onTipsHistoryInfo", it.data)
                    } else {
                        showDialogToast(it.msg)
                        setValue("onTipsHistoryInfo", null)
                    }
                }

                override fun onFail(it: HandleException) {
                    showDialogToast(it.msg)
                    setValue("onTipsHistoryInfo", null)
                }
            }
        )
    }

    /**
     * 按消息类型标记已读
     */
    fun readTipsByType(informType: UserMessageType,year: String,month: String) {
        // Here the type code is turned into a string, so 资金消息 (0x1B) is sent as "27". Year and
        // month are passed on unchanged.
        execute(true,
            ReqReadTipsByType(informType.type.toString(),year,month), IResultSuccess {
                if (it.success()) {
                    setValue("onReadTipsByTypeSuccess")
                } else {
                    showDialogToast(it.msg)
                }
            })
    }

    /**
     * 处理通知
     * @param req 处理请求
     */
    fun handleInform(req: ReqHandleInform) {
        // Only a failed response is reported, as a toast. On success the view gets the original
        // request instead of the response, so it can tell which notice was handled.
        execute(false, req, IResultSuccess<BaseRsp<RspHandleInform>> {
            if (it.success()) {
                setValue("onHandleInformSuccess", req)
            } else {
                showDialogToast(it.msg)
            }
        })
    }
}
