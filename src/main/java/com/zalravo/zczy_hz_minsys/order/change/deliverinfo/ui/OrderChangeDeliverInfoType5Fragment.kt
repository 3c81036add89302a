/*
 * Edits the despatch and receiving company names of one waybill at node "5", along with its
 * enclosures. initData asks the view model for the current waybill info, and
 * onQueryNeedChangeWaybillInfo fills the two input fields from it. A save request arrives as an
 * RxBus event. Once both fields pass a non-empty check, their text and the child enclosure
 * fragment's data go into one reused request sent through the view model, and
 * changeWaybillInfoSave then refreshes the waybill list and closes the host activity.
 */
package com.zalravo.zczy_hz_minsys.order.change.deliverinfo.ui

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View

import com.sfh.lib.event.RxBusEvent
import com.sfh.lib.event.RxBusEventManager
import com.sfh.lib.mvvm.annotation.LiveDataMatch
import com.zalravo.comm.ui.BaseFragment
import com.zalravo.comm.utils.json.JsonUtil
import com.zalravo.comm.widget.inputv2.InputViewEdit
import com.zalravo.zczy_hz_minsys.libcomm.event.EventRefreshWaybillList
import com.zalravo.zczy_hz_minsys.order.R
import com.zalravo.zczy_hz_minsys.order.change.deliverinfo.event.RxEventDoSave
import com.zalravo.zczy_hz_minsys.order.change.deliverinfo.model.OrderChangeModel
import com.zalravo.zczy_hz_minsys.order.change.deliverinfo.req.ReqChangeWaybillInfoSave
import com.zalravo.zczy_hz_minsys.order.change.deliverinfo.req.setEnclosure
import com.zalravo.zczy_hz_minsys.order.change.deliverinfo.req.RspQueryNeedChangeWaybillInfo
import com.zalravo.zczy_hz_minsys.order.change.deliverinfo.ui.widget.OrderChangeEnclosureFView

import me.jessyan.autosize.utils.LogUtils

class OrderChangeDeliverInfoType5Fragment : BaseFragment<OrderChangeModel>() {

    companion object {
        private const val EXTRA_ORDER_ID = "extra_order_id"
        //deliverCompanyName   收货单位
        //despatchCompanyName  发货单位

        @JvmStatic
        fun instance(context: Context, orderId: String): OrderChangeDeliverInfoType5Fragment {
            // The order id travels in the arguments Bundle, so eOrderId can read it back even
            // after the framework recreates the fragment from this class name.
            val data = Bundle()
            data.putString(EXTRA_ORDER_ID, orderId)
            return Fragment.instantiate(
                context,
                OrderChangeDeliverInfoType5Fragment::class.java.name,
                data
            ) as OrderChangeDeliverInfoType5Fragment
        }
    }

    /**
     * Resolved on first use, so it must not be read before the child enclosure fragment is
     * attached under R.id.fragment_enclosure.
     */
    private val fragEnclosure: OrderChangeEnclosureFView by lazy {
        (childFragmentManager.findFragmentById(R.id.fragment_enclosure) as OrderChangeEnclosureFView)
    }

    /**
     * Built once and reused for every save attempt; each save overwrites its names and enclosure
     * before sending.
     */
    private val mReq: ReqChangeWaybillInfoSave by lazy {
        ReqChangeWaybillInfoSave(eOrderId, currentNode = "5")
    }

    private val eOrderId: String by lazy {
        // Missing arguments give an empty order id rather than null.
        arguments?.getString(EXTRA_ORDER_ID) ?: ""
    }

    override fun getLayout(): Int {
        return R.layout.order_change_info_type6_fragment
    }

    override fun bindView(view: View, bundle: Bundle?) {
    }

    override fun initData() {
        viewModel?.queryNeedChangeWaybillInfo(eOrderId)
    }

    @LiveDataMatch
    fun onQueryNeedChangeWaybillInfo(data: RspQueryNeedChangeWaybillInfo?) {
        // Needs the fragment's view to exist, since it is dereferenced with !!; a null response
        // clears both fields to empty text.
        view!!.findViewById<InputViewEdit>(R.id.input_despatch_unit).content =
            data?.despatchCompanyName ?: ""
        view!!.findViewById<InputViewEdit>(R.id.input_receive_unit).content =
            data?.deliverCompanyName ?: ""
    }

    @LiveDataMatch
    fun changeWaybillInfoSave() {
        showToast("操作成功")
        // The refresh event carries the same node value "5" used in the request.
        RxBusEventManager.postEvent(EventRefreshWaybillList("5"))
        activity?.finish()

    }

    @RxBusEvent(from = "变更发货信息 点击保存")
    fun onRxEventDoSave(event: RxEventDoSave) {
        LogUtils.d(JsonUtil.toJson(event))
        // Fields are checked in order, and the first empty one stops the save with its own prompt,
        // so nothing is sent until both names are filled.
        if (view!!.findViewById<InputViewEdit>(R.id.input_despatch_unit).content.isEmpty()) {
            showToast("请输入发货单位")
            return
        }
        if (view!!.findViewById<InputViewEdit>(R.id.input_receive_unit).content.isEmpty()) {
            showToast("请输入收货单位")
            return
        }

        mReq.despatchCompanyName = view!!.findViewById<InputViewEdit>(R.id.input_despatch_unit).content
        mReq.deliverCompanyName = view!!.findViewById<InputViewEdit>(R.id.input_receive_unit).content
        mReq.setEnclosure(fragEnclosure.getData())

        viewModel?.changeWaybillInfoSave(mReq)
    }


}
