/*
 * Backs the add or edit order screen. Each public method builds a request, runs it through the
 * base view model's execute, and on success passes the response to setValue under a fixed string
 * key; otherwise it shows the response message with showDialogToast. Only
 * jumpToMobileSeniorConsignorUpdateOrder skips execute: it zips two request tasks in RxJava and
 * builds one JumpNormalData across three pipeline stages. commit, saveDrafts and saveAndCommit
 * send the caller's ReqAddOrderForSeniorConsignor itself after writing orderInfo.operation from
 * the page state, so that object is changed. The three policy queries send the same
 * Req17QueryOrderPolicyInfo but differ in which fields they fill and how they report failure.
 */
package com.zalravo.zczy_hz_minsys.deliver.addorder.model

import com.sfh.lib.http.service.gson.NullStringToEmptyAdapterFactory
import com.sfh.lib.mvvm.service.BaseViewModel
import com.sfh.lib.rx.IResultSuccess
import com.sfh.lib.rx.IResultSuccessNoFail
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData
import com.zalravo.comm.utils.ex.toCommaString
import com.zalravo.zczy_hz_minsys.deliver.addorder.JumpNewGoodsData
import com.zalravo.zczy_hz_minsys.deliver.addorder.bean.CargoInfo
import com.zalravo.zczy_hz_minsys.deliver.addorder.bean.OrderAddressInfo
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.comm.Req10QueryOrderReceipt
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.comm.Req16CheckAdvanceInfo
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.comm.Req17QueryOrderPolicyInfo
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.comm.Req22QueryPolicyTipsFlagByCargoName
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.comm.Req23QueryMobileOrderCommonInfo
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.comm.Rsp23QueryMobileOrderCommonInfo
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.comm.RspQueryOrderReceipt
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.comm.RspQueryPolicyTipsFlagByCargoName
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.comm.setReqAddOrderForSeniorConsignor
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.normal.JumpNormalData
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.normal.ReqAddOrderForSeniorConsignor
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.normal.ReqJumpToMobileSeniorConsignorUpdateOrder
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.normal.ReqQueryMobileDepositInfoForOrder
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.normal.setDataV2
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.normal.setJumpData

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import com.google.gson.GsonBuilder

class DeliverAddOrderNormalModelV2 : BaseViewModel() {

    /**
     * 查询发布订单的常用信息
     */
    fun doNewGoodsInitRequestV2() {
        // The response goes to the onReq23QueryMobileOrderCommonInfo key.
        // Rsp23QueryMobileOrderCommonInfo is the same type that commitBeforeCheck later takes as
        // orderCommonInfo.
        execute(
            true,
            Req23QueryMobileOrderCommonInfo(),
            IResultSuccess<BaseRsp<Rsp23QueryMobileOrderCommonInfo>> {
                if (it.success()) {
                    setValue("onReq23QueryMobileOrderCommonInfo", it.data)
                } else {
                    showDialogToast(it.msg)
                }
            })
    }

    /**
     * 查询修改订单所需数据
     */
    fun jumpToMobileSeniorConsignorUpdateOrder(
        mJumpData: JumpNewGoodsData
    ) {
        // All three pipeline stages share this one instance, and onNext emits it to the view, so
        // whatever a stage writes into it is what the view receives.
        val jumpNormalData = JumpNormalData()
        // zip waits for one result from each request and pairs them, and a failure in either
        // request sends the chain to onError. flatMap and then map turn the pair into a Boolean,
        // whose value onNext never reads.
        Observable.zip(
            Req23QueryMobileOrderCommonInfo().task,
            ReqJumpToMobileSeniorConsignorUpdateOrder().setJumpData(mJumpData).task,
            DeliverAddOrderNormalModelV2JumpToMobileSeniorConsignorUpdateOrderClosure(jumpNormalData)
        ).flatMap(DeliverAddOrderNormalModelV2JumpToMobileSeniorConsignorUpdateOrderClosure2(jumpNormalData))
            .map(DeliverAddOrderNormalModelV2JumpToMobileSeniorConsignorUpdateOrderClosure3(jumpNormalData))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { showLoading(true) }.subscribe(object : Observer<Boolean> {
                override fun onSubscribe(d: Disposable) {
                    // The subscription is handed to the base class through putDisposable, because
                    // this chain bypasses execute.
                    putDisposable(d)
                }

                // Each emission re-sends the same jumpNormalData instance.
                override fun onNext(t: Boolean) {
                    setValue("onJumpToMobileSeniorConsignorUpdateOrder", jumpNormalData)
                }

                // A failure in any request or stage ends here. onComplete does not run after
                // onError, so hideLoading must be called on both terminal paths.
                override fun onError(e: Throwable) {
                    showDialogToast(e.message)
                    hideLoading()
                }

                override fun onComplete() {
                    hideLoading()
                }
            })
    }

    /**
     * 查询订单回执单
     */
    fun queryOrderReceipt() {
        // The result goes to the onQueryOrderReceiptSuccess key. queryOrderReceiptList sends the
        // identical request under a different key.
        execute(true, Req10QueryOrderReceipt(), object :
            IResultSuccess<BaseRsp<RspQueryOrderReceipt>> {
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

    /**
     * 查询订单回执单
     */
    fun queryOrderReceiptList() {
        // Same request as queryOrderReceipt. Only the setValue key differs, so the two observers
        // receive separate deliveries of the same response.
        execute(true, Req10QueryOrderReceipt(), object :
            IResultSuccess<BaseRsp<RspQueryOrderReceipt>> {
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

    /**
     * 查询保险信息
     */
    fun queryOrderPolicyInfo(
        cargoList: List<CargoInfo>,
        giftMoney: String,
        cargoMoney: String,
        totalMoney: String,
        weight: String,
        changePolicyToCarrier: String,
        orderAddressInfo: OrderAddressInfo,
    ) {
        // cargoList is joined into one comma-separated string through toCommaString and the given
        // closure. The fourth argument is derived: a changePolicyToCarrier of "1" sends "5", and
        // any other value, "" included, sends "1". changePolicyToCarrier is also sent unchanged as
        // the sixth argument, followed by the despatch and deliver address fields.
        val job = Req17QueryOrderPolicyInfo(
            giftMoney,
            cargoList.toCommaString(DeliverAddOrderNormalModelV2QueryOrderPolicyInfoClosure),
            cargoMoney,
            if (changePolicyToCarrier == "1") "5" else "1",
            totalMoney,
            changePolicyToCarrier,
            weight,
            orderAddressInfo.despatchPro,
            orderAddressInfo.despatchCity,
            orderAddressInfo.despatchDis,
            orderAddressInfo.despatchPlace,
            orderAddressInfo.despatchCoordinateX,
            orderAddressInfo.despatchCoordinateY,
            orderAddressInfo.deliverPro,
            orderAddressInfo.deliverCity,
            orderAddressInfo.deliverDis,
            orderAddressInfo.deliverPlace,
            orderAddressInfo.deliverCoordinateX,
            orderAddressInfo.deliverCoordinateY,
        )
        // This overload passes no leading boolean, unlike the receipt queries. A failed response
        // shows its message.
        execute(job, IResultSuccess {
            if (it.success()) {
                setValue("onQueryOrderPolicyInfo", it.data)
            } else {
                showDialogToast(it.msg)
            }
        })
    }

    /**
     * 查询保险信息
     */
    fun queryOrderPolicyInfoChangeModel(
        cargoList: List<CargoInfo>,
        giftMoney: String,
        cargoMoney: String,
        totalMoney: String,
        weight: String,
        changePolicyToCarrier: String,
        orderAddressInfo: OrderAddressInfo,
    ) {
        // The request is built exactly as in queryOrderPolicyInfo, including the "5"/"1" rule, but
        // with a different closure for joining the cargo names.
        val job = Req17QueryOrderPolicyInfo(
            giftMoney,
            cargoList.toCommaString(DeliverAddOrderNormalModelV2QueryOrderPolicyInfoChangeModelClosure),
            cargoMoney,
            if (changePolicyToCarrier == "1") "5" else "1",
            totalMoney,
            changePolicyToCarrier,
            weight,
            orderAddressInfo.despatchPro,
            orderAddressInfo.despatchCity,
            orderAddressInfo.despatchDis,
            orderAddressInfo.despatchPlace,
            orderAddressInfo.despatchCoordinateX,
            orderAddressInfo.despatchCoordinateY,
            orderAddressInfo.deliverPro,
            orderAddressInfo.deliverCity,
            orderAddressInfo.deliverDis,
            orderAddressInfo.deliverPlace,
            orderAddressInfo.deliverCoordinateX,
            orderAddressInfo.deliverCoordinateY,
        )
        // A failed response is silently dropped. On success it uses the same key as
        // queryOrderPolicyInfo but adds cargoMoney as an extra value, so observers of that key get
        // either one value or two.
        execute(job, IResultSuccessNoFail {
            if (it.success()) {
                setValue("onQueryOrderPolicyInfo", it.data, cargoMoney)
            }
        })
    }

    /**
     * 查询保险信息
     */
    fun queryOrderPolicyInfoDialog(
        cargoList: List<CargoInfo>,
        giftMoney: String,
        cargoMoney: String,
        totalMoney: String,
        weight: String,
        changePolicyToCarrier: String,
        orderAddressInfo: OrderAddressInfo,
    ) {
        // The fourth argument is always "1" here, and weight is passed by name.
        // changePolicyToCarrier and orderAddressInfo are not placed into this request.
        execute(
            true, Req17QueryOrderPolicyInfo(
                giftMoney,
                cargoList.toCommaString(DeliverAddOrderNormalModelV2QueryOrderPolicyInfoDialogClosure),
                cargoMoney,
                "1",
                totalMoney,
                weight = weight,
            ), IResultSuccess {
                if (it.success()) {
                    setValue("onQueryOrderPolicyInfoDialog", it.data)
                } else {
                    showDialogToast(it.msg)
                }
            })
    }

    /**
     * 检查预付信息
     */
    fun checkAdvanceInfo(data: ReqAddOrderForSeniorConsignor) {
        // The order data is copied into the advance check request with
        // setReqAddOrderForSeniorConsignor. That copy must happen before execute, because the
        // request is sent as it stands.
        val job1 = Req16CheckAdvanceInfo()
        job1.setReqAddOrderForSeniorConsignor(data)
        execute(true, job1, IResultSuccess {
            hideLoading()
            if (it.success()) {
                setValue("onCheckAdvanceInfo", it.data)
            } else {
                showDialogToast(it.msg)
            }
        })
    }

    /**
     * 根据货名查询保险提示标识
     */
    fun queryPolicyTipsFlagByCargoName(cargoNameStr: String) {
        // The cargo names arrive as a single caller-built string and are sent as is. The result
        // goes to onQueryPolicyTipsFlagByCargoName.
        execute(
            true,
            Req22QueryPolicyTipsFlagByCargoName(cargoNameStr),
            IResultSuccess<BaseRsp<RspQueryPolicyTipsFlagByCargoName>> {
                hideLoading()
                if (it.success()) {
                    setValue("onQueryPolicyTipsFlagByCargoName", it.data)
                } else {
                    showDialogToast(it.msg)
                }
            })
    }

    /**
     * 发布前查询押金信息
     */
    fun commitBeforeCheck(mData2: ReqAddOrderForSeniorConsignor, orderCommonInfo: Rsp23QueryMobileOrderCommonInfo, type: String) {
        // setDataV2 fills the deposit request from both the order data and the common info. type
        // is not sent to the server; it is passed back unchanged with the result so the observer
        // can tell which caller asked.
        execute(true, ReqQueryMobileDepositInfoForOrder().setDataV2(mData2, orderCommonInfo), IResultSuccess {
            hideLoading()
            if (it.success()) {
                setValue("onQueryMobileDepositInfoForOrder", it.data, type)
            } else {
                showDialogToast(it.msg)
            }
        })
    }

    /**
     * 发布订单
     */
    fun commit(mData: ReqAddOrderForSeniorConsignor, state: JumpNewGoodsData.PageState) {
        // Maps the page state to the publish operation, for example 编辑 gives "editpublish". Any
        // other state leaves orderInfo.operation as the caller set it.
        when (state) {
            JumpNewGoodsData.PageState.新增 -> mData.orderInfo.operation = "publish"
            JumpNewGoodsData.PageState.编辑 -> mData.orderInfo.operation = "editpublish"
            JumpNewGoodsData.PageState.重新发布 -> mData.orderInfo.operation = "republish"
            else -> {}
        }

        // mData itself is the request, so the operation written above is what gets sent. false is
        // passed here, whereas the query methods pass true.
        execute(false, mData, IResultSuccess {
            hideLoading()
            if (it.success()) {
                setValue("onCommitSuccess")
            } else {
                showDialogToast(it.msg)
            }
        })
    }

    /**
     * 保存草稿
     */
    fun saveDrafts(mData: ReqAddOrderForSeniorConsignor, state: JumpNewGoodsData.PageState) {
        // Same state mapping as commit, but with draft operations: 新增 gives "add", 编辑 gives
        // "update" and 重新发布 gives "reupdate".
        when (state) {
            JumpNewGoodsData.PageState.新增 -> mData.orderInfo.operation = "add"
            JumpNewGoodsData.PageState.编辑 -> mData.orderInfo.operation = "update"
            JumpNewGoodsData.PageState.重新发布 -> mData.orderInfo.operation = "reupdate"
            else -> {}
        }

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

    /**
     * 保存并发布
     */
    fun saveAndCommit(mData: ReqAddOrderForSeniorConsignor, state: JumpNewGoodsData.PageState) {
        // The third set of operations for combined save and publish, for example 新增 gives
        // "addpublish". Other states keep the existing value.
        when (state) {
            JumpNewGoodsData.PageState.新增 -> mData.orderInfo.operation = "addpublish"
            JumpNewGoodsData.PageState.编辑 -> mData.orderInfo.operation = "editaddpublish"
            JumpNewGoodsData.PageState.重新发布 -> mData.orderInfo.operation = "readdpublish"
            else -> {}
        }

        // The Gson here is lenient and registers NullStringToEmptyAdapterFactory, so the printed
        // JSON shows null strings as empty. It is used only for the println; the request still
        // sends mData through execute.
        val gson = GsonBuilder().setLenient().registerTypeAdapterFactory(NullStringToEmptyAdapterFactory()).create()
        val json = gson.toJson(mData)
        println("发布入参：$json")

        execute(false, mData, object : IResultSuccess<BaseRsp<ResultData>> {
            override fun onSuccess(baseRsp: BaseRsp<ResultData>) {
                hideLoading()
                if (baseRsp.success()) {
                    // Success is reported under the same onSaveDraftsSuccess key that saveDrafts
                    // uses.
                    setValue("onSaveDraftsSuccess")
                } else {
                    showDialogToast(baseRsp.msg)
                }
            }
        })
    }
}
