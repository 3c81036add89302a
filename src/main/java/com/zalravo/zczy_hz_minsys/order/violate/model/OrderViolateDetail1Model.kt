/*
 * View model for a single breach application: it loads the detail, then lets the user decide on it
 * or withdraw it. Each method sends one request through execute. When the response reports
 * success, it publishes under a fixed key; otherwise it shows the response message in a dialog
 * toast. decideBreach takes the detail object that breachContractDetail published, so the detail
 * must be loaded first.
 */
package com.zalravo.zczy_hz_minsys.order.violate.model

import com.sfh.lib.mvvm.service.BaseViewModel
import com.sfh.lib.rx.IResultSuccess
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData
import com.zalravo.zczy_hz_minsys.order.violate.req.Req11RetractBreachApply
import com.zalravo.zczy_hz_minsys.order.violate.req.Req5DecideBreach
import com.zalravo.zczy_hz_minsys.order.violate.req.Req9QueryBreachApplyDetail
import com.zalravo.zczy_hz_minsys.order.violate.req.RspQueryBreachApplyDetail

class OrderViolateDetail1Model : BaseViewModel() {


    /**
     * 订单违约接口9:查询单个违约申请单详情
     */
    fun breachContractDetail(breachApplyId: String) {
        execute(
            true,
            Req9QueryBreachApplyDetail(breachApplyId),
            object : IResultSuccess<BaseRsp<RspQueryBreachApplyDetail>> {
                override fun onSuccess(t: BaseRsp<RspQueryBreachApplyDetail>) {
                    if (t.success()) {
                        // Publishes the detail under onBreachContractDetail; this is the object
                        // later passed back to decideBreach.
                        setValue("onBreachContractDetail", t.data)
                    } else {
                        showDialogToast(t.msg)
                    }
                }
            }
        )
    }


    /**
     * 订单违约接口5
     */
    fun decideBreach(data: RspQueryBreachApplyDetail, decide: String) {
        execute(
            true,
            Req5DecideBreach(  data.breachApplyId,  data.breachMoney, data.orderId, decide,data.isStop),
            object : IResultSuccess<BaseRsp<ResultData>> {
                override fun onSuccess(t: BaseRsp<ResultData>) {
                    if (t.success()) {
                        // Only the key is published here, with no payload.
                        setValue("onDecideBreach")
                    } else {
                        showDialogToast(t.msg)
                    }
                }
            }
        )
    }


    /**
     * 订单违约接口11:撤回申请
     */
    fun retractBreachApply(orderId: String, breachApplyId: String) {
        execute(
            true,
            Req11RetractBreachApply(orderId, breachApplyId),
            object : IResultSuccess<BaseRsp<ResultData>> {
                override fun onSuccess(t: BaseRsp<ResultData>) {
                    if (t.success()) {
                        setValue("onRetractBreachApply")
                    } else {
                        showDialogToast(t.msg)
                    }
                }
            }
        )
    }


}
