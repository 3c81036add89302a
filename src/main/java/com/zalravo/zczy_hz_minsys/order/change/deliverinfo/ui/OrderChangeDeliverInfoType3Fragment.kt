/*
 * Edits a waybill's delivery details: it loads the current values, hands them to child fragments,
 * and on a save event validates them, checks their locations and submits them. initData asks the
 * view model for the order's data, and onQueryNeedChangeWaybillInfo fills the cargo, deliver and
 * receive fragments with it. Saving runs in a fixed order: onRxEventDoSave validates and checks
 * locations, then sends a short-barge flag check. checkChangeShortbargeFlag then triggers the
 * save, and changeWaybillInfoSave reacts to its success. One request object, mReq, is kept for the
 * fragment's life and is refilled on every save.
 */
package com.zalravo.zczy_hz_minsys.order.change.deliverinfo.ui

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View

import com.sfh.lib.event.RxBusEvent
import com.sfh.lib.event.RxBusEventManager
import com.sfh.lib.mvvm.annotation.LiveDataMatch
import com.sfh.lib.ui.dialog.DialogBuilder
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData
import com.zalravo.comm.ui.BaseFragment
import com.zalravo.zczy_hz_minsys.libcomm.event.EventRefreshWaybillList
import com.zalravo.zczy_hz_minsys.order.R
import com.zalravo.zczy_hz_minsys.order.change.deliverinfo.event.RxEventDoSave
import com.zalravo.zczy_hz_minsys.order.change.deliverinfo.model.OrderChangeModel
import com.zalravo.zczy_hz_minsys.order.change.deliverinfo.req.ReqChangeWaybillInfoSave
import com.zalravo.zczy_hz_minsys.order.change.deliverinfo.req.setCargoInfo
import com.zalravo.zczy_hz_minsys.order.change.deliverinfo.req.setDeliverInfo
import com.zalravo.zczy_hz_minsys.order.change.deliverinfo.req.setReceiveInfo
import com.zalravo.zczy_hz_minsys.order.change.deliverinfo.req.setEnclosure
import com.zalravo.zczy_hz_minsys.order.change.deliverinfo.req.toReqCheckChangeShortbargeFlag
import com.zalravo.zczy_hz_minsys.order.change.deliverinfo.req.RspQueryNeedChangeWaybillInfo
import com.zalravo.zczy_hz_minsys.order.change.deliverinfo.ui.widget.OrderChangeCargoFView
import com.zalravo.zczy_hz_minsys.order.change.deliverinfo.ui.widget.OrderChangeDespatchFView
import com.zalravo.zczy_hz_minsys.order.change.deliverinfo.ui.widget.OrderChangeEnclosureFView
import com.zalravo.zczy_hz_minsys.order.change.deliverinfo.ui.widget.OrderChangeReceiveFView

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import me.jessyan.autosize.utils.LogUtils

/**
 * 发货信息变更
 */
class OrderChangeDeliverInfoType3Fragment :
        BaseFragment<OrderChangeModel>() {

    /**
     * Argument keys shared by instance and the lazy readers of eOrderId and eQueryType.
     */
    companion object {
        private val EXTRA_ORDER_ID = "extra_order_id"
        private val EXTRA_QUERY_TYPE = "extra_query_type"

        @JvmStatic
        fun instance(context: Context, orderId: String, queryType: String): OrderChangeDeliverInfoType3Fragment {
            val data = Bundle()
            data.putString(EXTRA_ORDER_ID, orderId)
            data.putString(EXTRA_QUERY_TYPE, queryType)
            return Fragment.instantiate(context, OrderChangeDeliverInfoType3Fragment::class.java.name, data) as OrderChangeDeliverInfoType3Fragment
        }
    }

    /**
     * The child fragments are looked up by id in childFragmentManager on first use and cached
     * after that. They must be reached only once the layout's child fragments exist, or the cast
     * fails on null.
     */
    private val fragCargo by lazy { childFragmentManager.findFragmentById(R.id.fragment_cargo) as OrderChangeCargoFView }
    private val fragDeliver by lazy { childFragmentManager.findFragmentById(R.id.fragment_deliver) as OrderChangeDespatchFView }
    private val fragReceive by lazy { childFragmentManager.findFragmentById(R.id.fragment_receive) as OrderChangeReceiveFView }
    private val fragEnclosure by lazy { childFragmentManager.findFragmentById(R.id.fragment_enclosure) as OrderChangeEnclosureFView }
    /**
     * Built once from the order id and query type. Each save overwrites its cargo, deliver,
     * receive and enclosure parts before sending it.
     */
    private val mReq by lazy { ReqChangeWaybillInfoSave(eOrderId, currentNode = eQueryType) }

    /**
     * A missing argument becomes an empty string rather than null.
     */
    private val eOrderId by lazy { arguments?.getString(EXTRA_ORDER_ID) ?: "" }
    private val eQueryType by lazy { arguments?.getString(EXTRA_QUERY_TYPE) ?: "" }

    override fun getLayout(): Int {
        return R.layout.order_change_info_type3_fragment;
    }

    override fun bindView(view: View, savedInstanceState: Bundle?) {

    }

    override fun initData() {
        LogUtils.setDebug(true)
        // The response is handled by onQueryNeedChangeWaybillInfo below.
        viewModel?.queryNeedChangeWaybillInfo(eOrderId)
    }

    @LiveDataMatch
    fun onQueryNeedChangeWaybillInfo(data: RspQueryNeedChangeWaybillInfo?) {
        fragCargo.setData(data)
        fragDeliver.setData(data)
        fragReceive.setData(data)
    }

    @LiveDataMatch
    fun changeWaybillInfoSave() {
        showToast("操作成功")
        RxBusEventManager.postEvent(EventRefreshWaybillList(eQueryType))
        activity?.finish()
    }

    @LiveDataMatch
    fun checkChangeShortbargeFlag(rsp: BaseRsp<ResultData>) {
        if (rsp.success()) {
            viewModel?.changeWaybillInfoSave(mReq)
        } else if (rsp.code == "0001")
            DialogBuilder()
                    .setTitle("提示")
                    .setMessage(rsp.msg)
                    .setOkListener { dialogInterface, _ ->
                        dialogInterface.dismiss()
                        viewModel?.changeWaybillInfoSave(mReq)
                    }
                    .apply { showDialog(this) }
    }

    @RxBusEvent(from = "变更发货信息 点击保存")
    fun onRxEventDoSave(event: RxEventDoSave) {
        // The checks run cargo, then deliver, then receive. An empty message means the section is
        // valid. The first non-empty message is shown and stops the save, so later sections are
        // not checked.
        var msg = fragCargo.check()
        if (msg.length > 0) {
            showDialogToast(msg)
            return
        }
        msg = fragDeliver.check()
        if (msg.length > 0) {
            showDialogToast(msg)
            return
        }
        msg = fragReceive.check()
        if (msg.length > 0) {
            showDialogToast(msg)
            return
        }
        // A single emission starts the chain. The receive location is checked only if the deliver
        // check returns true; otherwise false passes straight through. Loading shows on subscribe,
        // and results are handled on the main thread.
        Observable.create<Int> { emitter: ObservableEmitter<Int> ->
            emitter.onNext(1)
            emitter.onComplete()
        }
                .flatMap { fragDeliver.checkLocation() }
                .flatMap { if (it) fragReceive.checkLocation() else Observable.just(false) }
                .doOnSubscribe { showLoading(true) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Boolean> {
                    override fun onComplete() {
                        LogUtils.e("点击保存onComplete Thread -- ${Thread.currentThread().name}")
                    }

                    override fun onSubscribe(d: Disposable) {
                        LogUtils.e("点击保存onSubscribe Thread -- ${Thread.currentThread().name}")
                    }

                    override fun onNext(t: Boolean) {
                        LogUtils.e("点击保存onNext Thread -- ${Thread.currentThread().name}")
                        // On true, all four child fragments' data is copied into mReq before the
                        // flag check is sent. Loading is not hidden on this branch.
                        if (t) {
                            mReq.setCargoInfo(fragCargo.data)
                            mReq.setDeliverInfo(fragDeliver.getData())
                            mReq.setReceiveInfo(fragReceive.getData())
                            mReq.setEnclosure(fragEnclosure.getData())
                            viewModel?.checkChangeShortbargeFlag(mReq.toReqCheckChangeShortbargeFlag())
                        } else {
                            // A failed location check ends the save here, so only the loading
                            // indicator needs clearing.
                            hideLoading()
                        }
                    }

                    override fun onError(e: Throwable) {
                        // Any error in the location chain clears the loading indicator without
                        // saving.
                        hideLoading()
                        LogUtils.e("点击保存onError Thread -- ${Thread.currentThread().name}")
                    }
                })
    }
}
