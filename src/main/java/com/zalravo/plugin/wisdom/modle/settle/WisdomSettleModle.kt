/*
 * Runs a settlement list request that the caller has already built, and posts the page data on
 * success. It uses IResult rather than IResultSuccess, so a response flagged unsuccessful and an
 * exception reaching onFail both end in the same "onSettleError" key. The view therefore has one
 * error path to handle.
 */
package com.zalravo.plugin.wisdom.modle.settle

import com.sfh.lib.exception.HandleException
import com.sfh.lib.mvvm.service.BaseViewModel
import com.sfh.lib.rx.IResult
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList
import com.zalravo.plugin.wisdom.req.settle.ReqSettle
import com.zalravo.plugin.wisdom.rsp.settle.RspSettle

/**
 * 结算列表查询
 */

class WisdomSettleModle: BaseViewModel() {

    fun querySettle(reqSettle: ReqSettle){
        execute(reqSettle, object : IResult<BaseRsp<PageList<RspSettle>>>{
            override fun onSuccess(pageListBaseRsp: BaseRsp<PageList<RspSettle>>) {
                if (pageListBaseRsp.success())
                    setValue("onSettleSuccess", pageListBaseRsp.data)
                else
                    setValue("onSettleError")
            }

            override fun onFail(e: HandleException) {
                setValue("onSettleError")
            }
        })
    }
}
