/*
 * Keeps the unconfirmed delivery-order count for the confirmation home page current by querying it
 * on demand and again whenever an EventRefreshConsignorNum arrives on the event bus. The result
 * goes to observers under "onQueryDeliverOrderCountForMobile".
 */
package com.zalravo.zczy_hz_minsys.order.consignor.model

import com.sfh.lib.event.RxBusEvent
import com.sfh.lib.exception.HandleException
import com.sfh.lib.mvvm.service.BaseViewModel
import com.sfh.lib.rx.IResult
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.utils.json.JsonUtil
import com.zalravo.zczy_hz_minsys.order.consignor.event.EventRefreshConsignorNum
import com.zalravo.zczy_hz_minsys.order.consignor.req.Req4QueryDeliverOrderCountForMobile
import com.zalravo.zczy_hz_minsys.order.consignor.req.Rsp4QueryDeliverOrderCountForMobile

import me.jessyan.autosize.utils.LogUtils

open class OrderConsignorConfirmMainModel : BaseViewModel() {

    override fun eventOnOff(): Boolean = true
    /** 通知刷新 发货单确认 主页面 未确认消息数量 */
    @RxBusEvent(from = "通知刷新 发货单确认 主页面 未确认消息数量")
    open fun onEventRefreshConsignerNum(event: EventRefreshConsignorNum){
        LogUtils.d(JsonUtil.toJson(event))
        // The event carries no data; it only triggers a fresh count query.
        queryDeliverOrderCountForMobile()
    }

    /**发货单确认 消息数量*/
    fun queryDeliverOrderCountForMobile() {
        execute(
            Req4QueryDeliverOrderCountForMobile("0"), object : IResult<BaseRsp<Rsp4QueryDeliverOrderCountForMobile>> {
                override fun onSuccess(t: BaseRsp<Rsp4QueryDeliverOrderCountForMobile>) {
                    // Unlike the list models, neither a rejection nor a failure shows a toast
                    // here; observers just get null.
                    if (t.success()) {
                        setValue("onQueryDeliverOrderCountForMobile",(t.data))
                    } else {
                        setValue("onQueryDeliverOrderCountForMobile",(null))
                    }
                }

                override fun onFail(e: HandleException) {
                    setValue("onQueryDeliverOrderCountForMobile",(null))
                }
            })
    }
}
