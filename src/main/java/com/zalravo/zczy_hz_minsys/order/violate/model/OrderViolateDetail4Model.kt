/*
 * Loads one breach contract by its number. On a successful response it publishes the contract
 * under onBreachContractDetail; an unsuccessful one shows its message in a dialog toast.
 */
package com.zalravo.zczy_hz_minsys.order.violate.model

import com.sfh.lib.mvvm.service.BaseViewModel
import com.sfh.lib.rx.IResultSuccess
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.zczy_hz_minsys.order.violate.req.Req4BreachContractDetail
import com.zalravo.zczy_hz_minsys.order.violate.req.RspBreachContractItem

class OrderViolateDetail4Model : BaseViewModel() {
    /**
     * 订单违约接口4:查询违约合同详情接口
     */
    fun breachContractDetail(breachNumber: String) {
        execute(
            true, Req4BreachContractDetail(breachNumber),
            object : IResultSuccess<BaseRsp<RspBreachContractItem>> {
                override fun onSuccess(t: BaseRsp<RspBreachContractItem>) {
                    if (t.success()) {
                        setValue("onBreachContractDetail", t.data)
                    } else {
                        showDialogToast(t.msg)
                    }
                }
            }
        )
    }

}
