/*
 * Runs the requests behind adding a corporate bank account and publishes each result for the view
 * under its own key. Every method builds or takes a request and hands it to execute. On a
 * successful response it sets the key to the response data, and any other response shows its msg
 * in a dialog toast. The methods are independent and can be called in any order.
 */
package com.zalravo.plugin.wisdom.modle.bank

import com.sfh.lib.mvvm.service.BaseViewModel
import com.sfh.lib.rx.IResultSuccess
import com.zalravo.comm.data.entity.EUser
import com.zalravo.comm.data.request.ReqUserBriefInfo
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList
import com.zalravo.plugin.wisdom.req.bank.ReqCheckBankInfo
import com.zalravo.plugin.wisdom.req.bank.ReqCheckProtocol
import com.zalravo.plugin.wisdom.req.bank.ReqQueryPublicBankChanleList
import com.zalravo.plugin.wisdom.req.bank.RspCheckBankInfo
import com.zalravo.plugin.wisdom.rsp.bank.RspAddPublicBankChanleList
import com.zalravo.plugin.wisdom.rsp.bank.RspCheckProtocol

class WisdomAddPublicBankModle : BaseViewModel() {

    /**
     * 对公银行列表查询
     */
    fun queryCardBank() {
        // The request is sent as constructed, with no fields set here.
        val reqQueryCardBinList = ReqQueryPublicBankChanleList()
        // The two calls that pass true to execute also call hideLoading in their success callback;
        // getUserInfo and checkProtocol do neither.
        execute(true, reqQueryCardBinList, object : IResultSuccess<BaseRsp<PageList<RspAddPublicBankChanleList>>> {
            override fun onSuccess(baseRsp: BaseRsp<PageList<RspAddPublicBankChanleList>>) {
                hideLoading()
                if (baseRsp.success()) {
                    // The PageList is published as a whole, not just its items.
                    setValue("onQueryCardBankSuccess", baseRsp.data)
                } else {
                    showDialogToast(baseRsp.msg)
                }
            }
        })
    }

    fun getUserInfo() {
        val reqUserBriefInfo = ReqUserBriefInfo()
        execute(reqUserBriefInfo, object : IResultSuccess<BaseRsp<EUser>> {
            override fun onSuccess(baseRsp: BaseRsp<EUser>) {
                if (baseRsp.success()) {
                    setValue("onQueryUserSuccess", baseRsp.data)
                } else {
                    showDialogToast(baseRsp.msg)
                }
            }
        })
    }

    /**
     * 是否需要签约提示
     */
    fun checkProtocol() {
        val reqCheckProtocol = ReqCheckProtocol()
        execute(reqCheckProtocol, object : IResultSuccess<BaseRsp<RspCheckProtocol>> {
            override fun onSuccess(baseRsp: BaseRsp<RspCheckProtocol>) {
                if (baseRsp.success()) {
                    setValue("onCheckProtocolSuccess", baseRsp.data)
                } else {
                    showDialogToast(baseRsp.msg)
                }
            }
        })
    }

    /**
     * 校验卡bin
     */
    fun checkBankInfo(req: ReqCheckBankInfo) {
        // The caller supplies the card details, and a rejection comes back as a toast instead of
        // under onCheckBankInfoSuccess.
        execute(true, req, object : IResultSuccess<BaseRsp<RspCheckBankInfo>> {
            override fun onSuccess(baseRsp: BaseRsp<RspCheckBankInfo>) {
                hideLoading()
                if (baseRsp.success()) {
                    setValue("onCheckBankInfoSuccess", baseRsp.data)
                } else {
                    showDialogToast(baseRsp.msg)
                }
            }
        })
    }
}
