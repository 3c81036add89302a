/*
 * Loads an order's changeable waybill info, hands it to three child views (cargo, deliver,
 * receive) and saves their edits. initData starts the query, and onQueryNeedChangeWaybillInfo
 * fills the children with the result. A save event validates the children in turn, checks both
 * locations, then copies their data into the shared mReq. mReq is sent first to the short-barge
 * flag check, and checkChangeShortbargeFlag then decides whether to submit the save. A successful
 * save shows a toast, posts a list refresh and closes the hosting activity.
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
import com.zalravo.zczy_hz_minsys.order.change.deliverinfo.req.RspQueryNeedChangeWaybillInfo
import com.zalravo.zczy_hz_minsys.order.change.deliverinfo.req.setCargoInfo
import com.zalravo.zczy_hz_minsys.order.change.deliverinfo.req.setDeliverInfo
import com.zalravo.zczy_hz_minsys.order.change.deliverinfo.req.setReceiveInfo
import com.zalravo.zczy_hz_minsys.order.change.deliverinfo.req.toReqCheckChangeShortbargeFlag
import com.zalravo.zczy_hz_minsys.order.change.deliverinfo.ui.widget.OrderChangeCargoFView
import com.zalravo.zczy_hz_minsys.order.change.deliverinfo.ui.widget.OrderChangeDespatchFView
import com.zalravo.zczy_hz_minsys.order.change.deliverinfo.ui.widget.OrderChangeReceiveFView

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import me.jessyan.autosize.utils.LogUtils

class OrderChangeDeliverInfoType2Fragment : BaseFragment<OrderChangeModel>() {
    override fun getLayout() = R.layout.order_change_info_type2_fragment

    companion object {
        private val EXTRA_ORDER_ID = "extra_order_id"
        @JvmStatic
        fun instance(context: Context, orderId: String): OrderChangeDeliverInfoType2Fragment {
            var data = Bundle().apply {
                putString(EXTRA_ORDER_ID, orderId)
            }
            // Passing the order id through the arguments Bundle lets eOrderId read it back lazily.
            return Fragment.instantiate(context, OrderChangeDeliverInfoType2Fragment::class.java.name, data) as OrderChangeDeliverInfoType2Fragment
        }
    }

    /**
     * The child fragments are looked up on first use, so the layout must already hold
     * fragment_cargo (and the two ids below). A null lookup fails the non-null cast with an
     * exception.
     */
    private val fragCargo: OrderChangeCargoFView by lazy {
        childFragmentManager.findFragmentById(R.id.fragment_cargo) as OrderChangeCargoFView
    }

    private val fragDeliver: OrderChangeDespatchFView by lazy {
        childFragmentManager.findFragmentById(R.id.fragment_deliver) as OrderChangeDespatchFView
    }

    private val fragReceive: OrderChangeReceiveFView by lazy {
        childFragmentManager.findFragmentById(R.id.fragment_receive) as OrderChangeReceiveFView
    }

    /**
     * One request object is reused for every save attempt, with node "2". onNext overwrites its
     * cargo, deliver and receive parts just before each check.
     */
    private val mReq: ReqChangeWaybillInfoSave by lazy {
        ReqChangeWaybillInfoSave(eOrderId, currentNode = "2")
    }
    private val eOrderId: String by lazy {
        // With no arguments or no id, this falls back to an empty string, which is still sent in
        // both the query and the save request.
        arguments?.getString(EXTRA_ORDER_ID) ?: ""
    }

    override fun bindView(view: View, bundle: Bundle?) {
    }

    override fun initData() {
        LogUtils.setDebug(true)
        // Starts the load whose response fills the three child views.
        viewModel?.queryNeedChangeWaybillInfo(eOrderId)
    }

    @LiveDataMatch
    fun onQueryNeedChangeWaybillInfo(data: RspQueryNeedChangeWaybillInfo?) {
        // The response may be null and is passed to each child unchanged.
        fragCargo.setData(data)
        fragDeliver.setData(data)
        fragReceive.setData(data)
    }

    @LiveDataMatch
    fun changeWaybillInfoSave() {
        showToast("操作成功")
        // Posts a waybill-list refresh with "2", matching the node set in mReq, before closing the
        // screen.
        RxBusEventManager.postEvent(EventRefreshWaybillList("2"))
        activity?.finish()
    }

    @LiveDataMatch
    fun checkChangeShortbargeFlag(rsp: BaseRsp<ResultData>) {
        // On success the save goes ahead at once. On code "0001" the server message is shown, and
        // the save is sent only when OK is tapped. Any other code leads to no action here.
        if (rsp.success()) {
            viewModel?.changeWaybillInfoSave(mReq)
        } else if (rsp.code == "0001") {
            showDialog(DialogBuilder().setTitle("提示").setMessage(rsp.msg)
                    .setOkListener(DialogBuilder.DialogInterface.OnClickListener { dialog, _ ->
                        dialog.dismiss()
                        viewModel?.changeWaybillInfoSave(mReq)
                    }))
        }
    }

    /**
     * 变更发货信息 点击保存
     */
    @RxBusEvent(from = "变更发货信息 点击保存")
    fun onRxEventDoSave(event: RxEventDoSave) {
        // The checks run in the order cargo, deliver, receive. An empty string means valid, and
        // the first error found is shown and stops the save.
        var errorCargo = fragCargo.check()
        if (errorCargo.isNotEmpty()) {
            showDialogToast(errorCargo)
            return
        }

        var errorDeliver = fragDeliver.check()
        if (errorDeliver.isNotEmpty()) {
            showDialogToast(errorDeliver)
            return
        }

        var errorReceive = fragReceive.check()
        if (errorReceive.isNotEmpty()) {
            showDialogToast(errorReceive)
            return
        }

        // A single seed value starts a sequential chain. The receive location is checked only if
        // the deliver location passed; otherwise false goes straight through.
        Observable.create<Int> {
            it.onNext(1)
            it.onComplete()
        }.flatMap {
            fragDeliver.checkLocation()
        }.flatMap {
            if (it) {
                fragReceive.checkLocation()
            } else {
                Observable.just(false)
            }
        }.doOnSubscribe { showLoading(true) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : io.reactivex.Observer<Boolean> {
                    override fun onComplete() {
                        LogUtils.e("点击保存onComplete Thread -- ${Thread.currentThread().name}")
                    }

                    override fun onSubscribe(d: Disposable) {
                        LogUtils.e("点击保存onSubscribe Thread -- ${Thread.currentThread().name}")
                    }

                    override fun onNext(t: Boolean) {
                        LogUtils.e("点击保存onNext Thread -- ${Thread.currentThread().name}")
                        // True means both location checks passed, so the children's data is copied
                        // into mReq and the flag check is requested. Loading stays shown while
                        // that request runs.
                        if (t) {
                            mReq.setCargoInfo(fragCargo.data)
                            mReq.setDeliverInfo(fragDeliver.getData())
                            mReq.setReceiveInfo(fragReceive.getData())
                            viewModel?.checkChangeShortbargeFlag(mReq.toReqCheckChangeShortbargeFlag())
                        } else {
                            // A failed location check only hides the loading shown when the chain
                            // was subscribed.
                            hideLoading()
                        }
                    }

                    override fun onError(e: Throwable) {
                        LogUtils.e("点击保存onError Thread -- ${Thread.currentThread().name}")
                        // Any error in the location chain also clears the loading indicator.
                        hideLoading()
                    }
                })
    }
}
