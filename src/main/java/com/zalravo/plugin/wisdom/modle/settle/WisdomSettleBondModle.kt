/*
 * Builds a paged request for the settlement bond order list from the page number, subsidiary id
 * and business type. It runs the request through the inherited execute. The result is posted with
 * setValue, either as the page data or as an error key with no payload.
 */
package com.zalravo.plugin.wisdom.modle.settle

import com.sfh.lib.mvvm.service.BaseViewModel
import com.sfh.lib.rx.IResultSuccess
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList
import com.zalravo.plugin.wisdom.req.settle.ReqSettleBond
import com.zalravo.plugin.wisdom.rsp.settle.RspSettleBond

/**
 * 我的结算 保证金订单
 */
class WisdomSettleBondModle: BaseViewModel() {
    //查询结算保证金列表
    fun querySettle(nowPage: Int, subsidiaryId: String?, businessType: String?){
        val reqSettle = ReqSettleBond()
        reqSettle.nowPage = nowPage
        reqSettle.subsidiaryId = subsidiaryId
        reqSettle.businessType = businessType
        // Page size is fixed at 10 whatever the caller passes, so nowPage counts pages of ten
        // rows.
        reqSettle.pageSize = 10
        execute(reqSettle, object : IResultSuccess<BaseRsp<PageList<RspSettleBond>>> {
            override fun onSuccess(pageListBaseRsp: BaseRsp<PageList<RspSettleBond>>?) {
                if (pageListBaseRsp!!.success())
                    setValue("onSettleBondSuccess", pageListBaseRsp.data)
                else
                    setValue("onSettleBondError")
            }
        })
    }
}
