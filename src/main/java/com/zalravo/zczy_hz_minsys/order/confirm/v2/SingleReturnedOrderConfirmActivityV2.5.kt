package com.zalravo.zczy_hz_minsys.order.confirm.v2

import android.annotation.SuppressLint
import android.text.TextUtils
import android.widget.EditText
import android.widget.TextView
import com.sfh.lib.event.RxBusEventManager
import com.sfh.lib.mvvm.annotation.LiveDataMatch
import com.zalravo.comm.pluginserver.AMainServer
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.utils.NumUtil
import com.zalravo.comm.utils.ex.StringUtil
import com.zalravo.zczy_hz_minsys.order.confirm.ReturnedOrderConfirmModel
import com.zalravo.zczy_hz_minsys.order.confirm.bean.AgreeAdjustDetailBean
import com.zalravo.zczy_hz_minsys.order.confirm.bean.AgreeAdjustReq
import com.zalravo.zczy_hz_minsys.order.confirm.bean.ReturnedOrderDetailBean
import com.zalravo.zczy_hz_minsys.order.confirm.bean.getDeliverCargoCategoryStr
import com.zalravo.zczy_hz_minsys.order.confirm.bean.RxAgreeAdjust
import com.zalravo.zczy_hz_minsys.order.confirm.dialog.AgreeAdjustDetailDialog
import com.zalravo.zczy_hz_minsys.order.confirm.dialog.ReturnedOrderConfirmDialog
import com.zalravo.zczy_hz_minsys.order.model.RspExceptionTypeByOrderId

class SingleReturnedOrderConfirmActivityV2 : BaseActivity<ReturnedOrderConfirmModel>(),
    ReturnedOrderConfirmDialog.ReturnedOrderConfirmCallback, AgreeAdjustDetailDialog.AgreeAdjustCallback {

    private var data: ReturnedOrderDetailBean? = null

    private lateinit var tvReceiptNum: TextView // 收货数量

    private lateinit var tvDeliveryNum: TextView // 发货数量

    private lateinit var etConfirmSettlementTonnage: EditText
    private lateinit var orderSettlementBasis: TextView

    // Chooses the settlement basis by comparing receipt and delivery tonnage
    @SuppressLint("SetTextI18n")
    private fun calculateDifferenceRatio() {
        val r = (tvReceiptNum.text.trim().toString().replace(data?.getDeliverCargoCategoryStr()?:"吨", "")
            .let { if (TextUtils.isEmpty(it)) "0.000" else it }.toDouble())
        val s = (tvDeliveryNum.text.trim().toString().replace(data?.getDeliverCargoCategoryStr()?:"吨", "")
            .let { if (TextUtils.isEmpty(it)) "0.000" else it }.toDouble())
        val sub = NumUtil.sub(r,s).toDouble()
        if (StringUtil.isTrue(data?.supportReceiptSmallerFlag)) {
            val etConfirmSettlementTonnageWeight = etConfirmSettlementTonnage.text
            if (sub == 0.0) {
                orderSettlementBasis.text = "按收货磅单结算"
                val tvReceiptNumWeight = tvReceiptNum.text.trim().toString().replace(data?.getDeliverCargoCategoryStr()?:"吨", "")
                if (!TextUtils.equals(etConfirmSettlementTonnageWeight, tvReceiptNumWeight)) {
                    etConfirmSettlementTonnage.setText(tvReceiptNumWeight)
                }
            } else if (sub < 0.0) {
                orderSettlementBasis.text = "按收货磅单结算"
                val tvReceiptNumWeight = tvReceiptNum.text.trim().toString().replace(data?.getDeliverCargoCategoryStr()?:"吨", "")
                if (!TextUtils.equals(etConfirmSettlementTonnageWeight, tvReceiptNumWeight)) {
                    etConfirmSettlementTonnage.setText(tvReceiptNumWeight)
                }
            } else {
                orderSettlementBasis.text = "按发货磅单结算"
                val tvDeliveryNumWeight = tvDeliveryNum.text.trim().toString().replace(data?.getDeliverCargoCategoryStr()?:"吨", "")
                if (!TextUtils.equals(etConfirmSettlementTonnageWeight, tvDeliveryNumWeight)) {
                    etConfirmSettlementTonnage.setText(tvDeliveryNumWeight)
                }
            }
        } else {
            calculateSettleBasisType()
        }
    }

    private fun calculateSettleBasisType(){
        val etConfirmSettlementTonnageWeight = etConfirmSettlementTonnage.text
        if (data?.settleBasisType?.let { StringUtil.isTrue(it) } == true){
            val tvDeliveryNumWeight = tvDeliveryNum.text.trim().toString().replace(data?.getDeliverCargoCategoryStr()?:"吨", "")
            if (!TextUtils.equals(etConfirmSettlementTonnageWeight, tvDeliveryNumWeight)) {
                etConfirmSettlementTonnage.setText(tvDeliveryNumWeight)
            }
        }else{
            val tvReceiptNumWeight = tvReceiptNum.text.trim().toString().replace(data?.getDeliverCargoCategoryStr()?:"吨", "")
            if (!TextUtils.equals(etConfirmSettlementTonnageWeight, tvReceiptNumWeight)) {
                etConfirmSettlementTonnage.setText(tvReceiptNumWeight)
            }
        }
    }

    @LiveDataMatch
    fun exceptionOrderExamineInfoSuccess(data: RspExceptionTypeByOrderId?) {
        if (data != null) {
            AMainServer.getPluginServer()
                ?.openWaybillProveInfoSubmitActivity(this, data.monitorId, 1)
        }
    }

    @LiveDataMatch
    fun agreeAdjustDetailSuccess(data: AgreeAdjustDetailBean) {
        val fragmentManager = supportFragmentManager
        val ft = fragmentManager?.beginTransaction()
        val prev = fragmentManager?.findFragmentByTag("dialog")
        if (prev != null && ft != null) {
            ft.remove(prev)
        }
        ft?.addToBackStack(null)
        val agreeAdjustDialog = AgreeAdjustDetailDialog.instance(data, this)
        agreeAdjustDialog.show(ft, "dialog")
    }

    override fun agreeAdjust(consignorUserId: String?, detailId: String?) {
        viewModel?.agreeAdjust(AgreeAdjustReq(detailId, consignorUserId))
    }

    @LiveDataMatch
    fun agreeAdjustSuccess(rsp: String) {
        showToast(rsp)
        RxBusEventManager.postEvent(RxAgreeAdjust(true))
        finish()
    }
}
