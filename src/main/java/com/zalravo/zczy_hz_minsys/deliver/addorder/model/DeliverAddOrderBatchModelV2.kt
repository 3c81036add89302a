/*
 * Drives the screens for creating, editing and republishing a bulk-cargo order: each public method
 * sends one or more requests and reports the outcome through setValue under a fixed key, or shows
 * the server message in a dialog when the response is not successful. Most methods wrap a single
 * request in execute with an IResultSuccess callback. The jump flow instead chains Rx requests by
 * hand and fills a shared JumpHugeData step by step. Commit, draft and save-and-publish first
 * stamp an operation code on the request according to the page state, then send that same request
 * object.
 */
package com.zalravo.zczy_hz_minsys.deliver.addorder.model

import com.sfh.lib.exception.HandleException
import com.sfh.lib.mvvm.service.BaseViewModel
import com.sfh.lib.rx.IResultSuccess
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData
import com.zalravo.zczy_hz_minsys.deliver.addorder.JumpNewGoodsData
import com.zalravo.zczy_hz_minsys.deliver.addorder.JumpNewGoodsData.PageState
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.batch.JumpHugeData
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.batch.ReqAddHugeOrderForSeniorConsignor
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.batch.ReqJumpToMobileSeniorConsignorUpdateHugeOrder
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.batch.RspJumpToMobileSeniorConsignorUpdateHugeOrder
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.batch.ReqQueryMobileDepositInfoForHugeOrder
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.batch.RspQueryMobileDepositInfoForHugeOrder
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.batch.setJumpData
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.batch.setData
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.comm.Req10QueryOrderReceipt
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.comm.Req22QueryPolicyTipsFlagByCargoName
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.comm.Req24QueryMobileHugeOrderCommonInfo
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.comm.Rsp24QueryMobileHugeOrderCommonInfo
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.comm.RspQueryOrderReceipt
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.comm.RspQueryPolicyTipsFlagByCargoName
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

/** 大宗货源的模式 */
class DeliverAddOrderBatchModelV2 : BaseViewModel() {

    /**
     * 查询大宗发货信息初始化
     */
    fun doAddBatchOrderInitRequestV2() {
        execute(true, Req24QueryMobileHugeOrderCommonInfo(), object : IResultSuccess<BaseRsp<Rsp24QueryMobileHugeOrderCommonInfo>> {
            override fun onSuccess(t: BaseRsp<Rsp24QueryMobileHugeOrderCommonInfo>) {
                if (t.success()) {
                    setValue("onReq24QueryMobileHugeOrderCommonInfo", t.data)
                } else {
                    showDialogToast(t.msg)
                }
            }
        })
    }

    /** 跳单 */
    fun jumpToMobileSeniorConsignorUpdateHugeOrder(mJumpData: JumpNewGoodsData) {
        // Built before the chain runs and filled in by the zip and map stages, so onNext can
        // report it once the whole chain has finished.
        val jumpHugeData = JumpHugeData()
        // zip waits for both the common-info request and the jump request, then pairs their
        // responses. If either request fails, the whole chain goes to onError.
        Observable.zip(
            Req24QueryMobileHugeOrderCommonInfo().task,
            ReqJumpToMobileSeniorConsignorUpdateHugeOrder().setJumpData(mJumpData).task,
            BiFunction<BaseRsp<Rsp24QueryMobileHugeOrderCommonInfo>, BaseRsp<RspJumpToMobileSeniorConsignorUpdateHugeOrder>, Boolean> { t1, t2 ->
                if (!t1.success()) {
                    // A failed response becomes an exception, which sends the chain to onError and
                    // its dialog. A non-numeric code such as "E01" becomes 0.
                    throw HandleException(t1.code.toIntOrNull() ?: 0, t1.msg)
                }
                if (!t2.success()) {
                    throw HandleException(t2.code.toIntOrNull() ?: 0, t2.msg)
                }
                // These fields are written only after both responses have passed their success
                // checks.
                jumpHugeData.initData = t1.data
                jumpHugeData.jumpData = t2.data
                return@BiFunction true
            }
        )
            .flatMap {
                // The Boolean from zip is ignored. The cargo name comes from the jump data just
                // stored, and an empty name is sent when the cargo info or its name is null.
                Req22QueryPolicyTipsFlagByCargoName(jumpHugeData.jumpData?.hugeCargoInfo?.cargoName ?: "").task
            }
            .map {
                // A failed policy query does not stop the chain. policyTipsFlag simply keeps its
                // default, so the page still opens with the other data.
                if (it.success()){
                    val data1 = it.data
                    jumpHugeData.policyTipsFlag = data1?.policyTipsFlag ?: ""
                }
                // The emitted value carries no meaning; it only signals that jumpHugeData is
                // complete.
                return@map true
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { showLoading(true) }
            .subscribe(object : Observer<Boolean> {
                override fun onSubscribe(d: Disposable) {
                    // Registering the disposable lets the view model dispose of the chain along
                    // with its other requests.
                    putDisposable(d)
                }

                override fun onNext(t: Boolean) {
                    // Runs on the main thread because of observeOn, so the observer gets the fully
                    // filled jumpHugeData.
                    setValue("onJumpToMobileSeniorConsignorUpdateHugeOrder", jumpHugeData)
                }

                override fun onError(e: Throwable) {
                    // Shows the HandleException message from the zip stage, or the message of any
                    // other error in the chain.
                    showDialogToast(e.message)
                    // Loading is hidden on both the error and complete paths, since each chain
                    // ends in exactly one of them.
                    hideLoading()
                }

                override fun onComplete() {
                    // For a successful chain this runs after onNext, so the data is delivered
                    // before loading is hidden.
                    hideLoading()
                }
            })
    }

    /** 查询回执单编号 */
    fun queryOrderReceipt() {
        // Uses the same request as queryOrderReceiptList. Only the setValue key differs, which
        // lets callers tell the two results apart.
        execute(true, Req10QueryOrderReceipt(), object : IResultSuccess<BaseRsp<RspQueryOrderReceipt>> {
            override fun onSuccess(baseRsp: BaseRsp<RspQueryOrderReceipt>) {
                hideLoading()
                if (baseRsp.success()) {
                    setValue("onQueryOrderReceiptSuccess", baseRsp.data)
                } else {
                    showDialogToast(baseRsp.msg)
                }
            }
        })
    }

    /** 回执单信息 */
    fun queryOrderReceiptList() {
        // Same receipt query as queryOrderReceipt, reported under the list key instead.
        execute(true, Req10QueryOrderReceipt(), object : IResultSuccess<BaseRsp<RspQueryOrderReceipt>> {
            override fun onSuccess(baseRsp: BaseRsp<RspQueryOrderReceipt>) {
                hideLoading()
                if (baseRsp.success()) {
                    setValue("onQueryOrderReceiptListSuccess", baseRsp.data)
                } else {
                    showDialogToast(baseRsp.msg)
                }
            }
        })
    }
    /** 查询政策文本下载提示标识 */
    fun queryPolicyTipsFlagByCargoName(cargoNameStr:String) {
        // Queries the flag directly for a given cargo name, unlike the jump flow, which chains the
        // same request after loading the order.
        execute(true, Req22QueryPolicyTipsFlagByCargoName(cargoNameStr), object : IResultSuccess<BaseRsp<RspQueryPolicyTipsFlagByCargoName>> {
            override fun onSuccess(baseRsp: BaseRsp<RspQueryPolicyTipsFlagByCargoName>) {
                hideLoading()
                if (baseRsp.success()) {
                    setValue("onQueryPolicyTipsFlagByCargoName", baseRsp.data)
                } else {
                    showDialogToast(baseRsp.msg)
                }
            }
        })
    }

    /** 查询支付信息 */
    fun commitBeforeCheck(mData2: ReqAddHugeOrderForSeniorConsignor,type:String) {
        // The deposit request is filled from the order being submitted, so it checks the same data
        // that will later be committed.
        execute(true, ReqQueryMobileDepositInfoForHugeOrder().setData(mData2), object : IResultSuccess<BaseRsp<RspQueryMobileDepositInfoForHugeOrder>> {
            override fun onSuccess(baseRsp: BaseRsp<RspQueryMobileDepositInfoForHugeOrder>) {
                hideLoading()
                if (baseRsp.success()) {
                    // type is passed through unchanged alongside the deposit data.
                    setValue("onQueryMobileDepositInfoForHugeOrder", baseRsp.data,type)
                } else {
                    showDialogToast(baseRsp.msg)
                }
            }
        })
    }



    /** 提交订单 */
    fun commit(mData: ReqAddHugeOrderForSeniorConsignor, state: JumpNewGoodsData.PageState) {

        // Maps the page state to the publish-style operation code. For any other state, operation
        // keeps whatever value it already had.
        when (state) {
            PageState.新增 -> {
                mData.hugeOrderInfo.operation = "publish"  //发布
            }
            PageState.编辑 -> {
                mData.hugeOrderInfo.operation = "editpublish"  //编辑发布
            }
            PageState.重新发布 -> {
                mData.hugeOrderInfo.operation = "republish"  //重新发布
            }

            else -> {}
        }

        // The order object is itself the request, and its operation field was set just above.
        execute(false, mData, object : IResultSuccess<BaseRsp<ResultData>> {
            override fun onSuccess(baseRsp: BaseRsp<ResultData>) {
                hideLoading()
                if (baseRsp.success()) {
                    setValue("onCommitSuccess")
                } else {
                    showDialogToast(baseRsp.msg)
                }
            }
        })
    }

    /** 保存草稿 */
    fun saveDrafts(mData: ReqAddHugeOrderForSeniorConsignor, state: JumpNewGoodsData.PageState) {
        // Draft saves use their own codes, for example "add" instead of "publish" when the state
        // is 新增.
        when (state) {
            PageState.新增 -> {
                mData.hugeOrderInfo.operation = "add"//新增
            }
            PageState.编辑 -> {
                mData.hugeOrderInfo.operation = "update"//编辑
            }
            PageState.重新发布 -> {
                mData.hugeOrderInfo.operation = "reupdate" //重新发布
            }
            else -> {}
        }
        // The request is sent exactly like in commit, but success is reported under the drafts
        // key.
        execute(false, mData, object : IResultSuccess<BaseRsp<ResultData>> {
            override fun onSuccess(baseRsp: BaseRsp<ResultData>) {
                hideLoading()
                if (baseRsp.success()) {
                    setValue("onSaveDraftsSuccess")
                } else {
                    showDialogToast(baseRsp.msg)
                }
            }
        })
    }

    /** 保存并发布 */
    fun saveAndcommit(mData: ReqAddHugeOrderForSeniorConsignor, state: JumpNewGoodsData.PageState) {
        // These codes combine saving and publishing, for example "addpublish" when the state is
        // 新增.
        when (state) {
            PageState.新增 -> {
                mData.hugeOrderInfo.operation = "addpublish"//新增发布
            }
            PageState.编辑 -> {
                mData.hugeOrderInfo.operation = "editaddpublish"  //编辑新增发布
            }
            PageState.重新发布 -> {
                mData.hugeOrderInfo.operation = "readdpublish" //重新新增发布
            }

            else -> {}
        }
        execute(false, mData, object : IResultSuccess<BaseRsp<ResultData>> {
            override fun onSuccess(baseRsp: BaseRsp<ResultData>) {
                hideLoading()
                if (baseRsp.success()) {
                    // Success here is reported under the same "onSaveDraftsSuccess" key that
                    // saveDrafts uses.
                    setValue("onSaveDraftsSuccess")
                } else {
                    showDialogToast(baseRsp.msg)
                }
            }
        })
    }

}
