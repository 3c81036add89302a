/*
 * Fetches the settlement detail for a single order id through the inherited execute. A successful
 * response posts its data under "onSettleDetailSuccess"; otherwise the response msg is shown in a
 * dialog toast and no key is posted.
 */
package com.zalravo.plugin.wisdom.modle.settle

import com.sfh.lib.mvvm.service.BaseViewModel
import com.sfh.lib.rx.IResultSuccess
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.plugin.wisdom.req.settle.ReqSettleDetail
import com.zalravo.plugin.wisdom.rsp.settle.RspSettleDetail

/**
 * 查询结算明细
 */
class WisdomSettleDetailModle: BaseViewModel() {

    fun querySettleDetail(orderId: String){
        val settleDetail = ReqSettleDetail()
        settleDetail.orderId = orderId
        execute(settleDetail, object : IResultSuccess<BaseRsp<RspSettleDetail>> {
            override fun onSuccess(pageListBaseRsp: BaseRsp<RspSettleDetail>?) {
                // Unlike the two list queries, a failed response shows the server text directly
                // instead of posting an error key.
                if (pageListBaseRsp!!.success())
                    setValue("onSettleDetailSuccess", pageListBaseRsp.data)
                else showDialogToast(pageListBaseRsp.msg)
            }
        })
    }
}
