package com.zalravo.zczy_hz_minsys.order.confirm.v2

import android.app.Activity
import android.widget.EditText
import android.widget.TextView
import com.sfh.lib.event.RxBusEvent
import com.sfh.lib.mvvm.annotation.LiveDataMatch
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.utils.ex.StringUtil
import com.zalravo.comm.utils.json.JsonUtil
import com.zalravo.zczy_hz_minsys.order.confirm.ReturnedOrderConfirmModel
import com.zalravo.zczy_hz_minsys.order.confirm.ReturnedOrderConfirmSuccessActivity
import com.zalravo.zczy_hz_minsys.order.confirm.bean.AddAndDeductMoneyBean
import com.zalravo.zczy_hz_minsys.order.confirm.bean.ReturnedOrderBatchConfirmRes
import com.zalravo.zczy_hz_minsys.order.confirm.bean.ReturnedOrderDetailBean
import com.zalravo.zczy_hz_minsys.order.confirm.bean.ReturnedOrderDetailReq
import com.zalravo.zczy_hz_minsys.order.confirm.bean.RxBusUploadImgSuccess
import com.zalravo.zczy_hz_minsys.order.confirm.bean.SingleReturnedOrderConfirmMsgReq
import com.zalravo.zczy_hz_minsys.order.confirm.bean.SingleReturnedOrderConfirmMsgRes
import com.zalravo.zczy_hz_minsys.order.confirm.bean.SingleReturnedOrderConfirmReq
import com.zalravo.zczy_hz_minsys.order.confirm.bean.getDeliverCargoCategoryStr
import com.zalravo.zczy_hz_minsys.order.confirm.bean.isAgree
import com.zalravo.zczy_hz_minsys.order.confirm.dialog.AgreeAdjustDetailDialog
import com.zalravo.zczy_hz_minsys.order.confirm.dialog.ReturnedOrderConfirmDialog
import com.zalravo.zczy_hz_minsys.order.confirm.widget.SmallKuiDunCalcView
import com.zalravo.zczy_hz_minsys.order.model.RspDeductionDeploy

class SingleReturnedOrderConfirmActivityV2 : BaseActivity<ReturnedOrderConfirmModel>(), ReturnedOrderConfirmDialog.ReturnedOrderConfirmCallback, AgreeAdjustDetailDialog.AgreeAdjustCallback {

    private var consignorSmartDeficitTonUseRateType = ""

    private var consignorSmartDeficitTonUseFlag = ""

    private lateinit var consignorRateMoney: String

    private lateinit var consignorNoRateMoney: String

    private var lastUptTime: String? = null

    private lateinit var orderId: String
    private lateinit var detailId: String
    private lateinit var etConfirmSettlementTonnage: EditText
    private lateinit var tvDeliveryNum: TextView
    private lateinit var tvReceiptNum: TextView

    private var smallKuiDunCalcView: SmallKuiDunCalcView? = null

    private var addAndDeductMoneyList: ArrayList<AddAndDeductMoneyBean>? = null
    private var data: ReturnedOrderDetailBean? = null

    private var mTaxIncludedPrice = ""//公司含税价

    private var isYiJia = false

    private fun confirmReturnedOrder() {
        val finalSettlementStr = etConfirmSettlementTonnage.text.toString().trim()
        if (finalSettlementStr.isEmpty()) {
            showToast("请输入结算吨位")
            return
        }
        if (StringUtil.isTrue(consignorSmartDeficitTonUseFlag)) {
            if (!(smallKuiDunCalcView?.compareDeficitMax() ?: true)) {
                showDialogToast("请输入正确的允许亏吨范围！")
                return
            }
            if (!(smallKuiDunCalcView?.compareDeficitRegularMax() ?: true)) {
                showDialogToast("请输入正确的允许涨吨范围！")
                return
            }
            if (smallKuiDunCalcView?.moneyAmount() ?: true) {
                showDialogToast("请输入正确的固定扣款金额0~2000！")
                return
            }
        }
        val reqData = SingleReturnedOrderConfirmMsgReq(
            orderId = orderId,
            detailId = detailId,
            inputIncludeTaxMoney = data?.inputIncludeTaxMoney ?: consignorRateMoney,
            inputNotIncludeTaxMoney = data?.inputNotIncludeTaxMoney ?: consignorNoRateMoney,
            finalConfirmGoodsAmount = finalSettlementStr,
            addAndDeductMoneyData = addAndDeductMoneyList?.let { JsonUtil.toJson(it) },
            deductMoneyData = "",
            stateDesc = "",
            consignorSmartDeficitTonUseRateType = consignorSmartDeficitTonUseRateType,
            consignorSmartDeficitTonUseFlag = consignorSmartDeficitTonUseFlag,
            isDeal = isAgree(consignorSmartDeficitTonUseFlag, mTaxIncludedPrice),
            deliveryGrossWeight = tvDeliveryNum.text.toString().trim().replace(data?.let { getDeliverCargoCategoryStr(it) } ?: "吨", ""),
            consigneeWeight = tvReceiptNum.text.toString().trim().replace(data?.let { getDeliverCargoCategoryStr(it) } ?: "吨", ""),
            lastUptTime = lastUptTime,
        )
        viewModel?.getSingleReturnedOrderMsg(reqData)
    }

    override fun yes(remark: String) {
        val finalSettlementStr = etConfirmSettlementTonnage.text.toString().trim()
        if (finalSettlementStr.isEmpty()) {
            showToast("请输入结算吨位")
            return
        }
        viewModel?.run {
            val reqData = SingleReturnedOrderConfirmReq(
                orderId = orderId,
                detailId = detailId,
                inputIncludeTaxMoney = data?.inputIncludeTaxMoney ?: consignorRateMoney,
                inputNotIncludeTaxMoney = data?.inputNotIncludeTaxMoney ?: consignorNoRateMoney,
                finalConfirmGoodsAmount = finalSettlementStr,
                addAndDeductMoneyData = addAndDeductMoneyList?.let { JsonUtil.toJson(it) },
                deductMoneyData = "",
                stateDesc = "",
                consignorSmartDeficitTonUseRateType = consignorSmartDeficitTonUseRateType,
                consignorSmartDeficitTonUseFlag = consignorSmartDeficitTonUseFlag,
                isDeal = isAgree(consignorSmartDeficitTonUseFlag, mTaxIncludedPrice),
                remark = remark,
                deliveryGrossWeight = tvDeliveryNum.text.toString().trim().replace(data?.let { getDeliverCargoCategoryStr(it) } ?: "吨", ""),
                consigneeWeight = tvReceiptNum.text.toString().trim().replace(data?.let { getDeliverCargoCategoryStr(it) } ?: "吨", ""),
                lastUptTime = lastUptTime,
            )
            singleConfirmReturnedOrder(reqData)
        }
    }

    @LiveDataMatch
    fun calcDeploySuccess(data: RspDeductionDeploy?) {
        data?.run {
            smallKuiDunCalcView?.setSelectDeployData(data)
        }
    }

    @LiveDataMatch
    fun getSingleReturnedOrderMsgSuccess(msgRes: SingleReturnedOrderConfirmMsgRes) {
        if (msgRes.tips == "2") {
            isYiJia = true
        }
        val showDialog = ReturnedOrderConfirmDialog.instance(this, msgRes, this)
        showDialog.show()
    }

    @LiveDataMatch
    fun returnedOrderDetailSuccess(data: ReturnedOrderDetailBean) {
        setUiData(data)
    }

    @LiveDataMatch
    fun batchConfirmReturnedOrderSuccess(res: BaseRsp<ReturnedOrderBatchConfirmRes>) {
        ReturnedOrderConfirmSuccessActivity.start(this, detailId, res.data?.data?.successCount ?: "", res.data?.showAutoSettle
                ?: "", false)
        setResult(Activity.RESULT_OK)
        finish()
    }

    @LiveDataMatch
    fun submitWaitingProcessingSuccess() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    // 订阅
    @RxBusEvent(from = "上传回单照片")
    fun onRxUploadSuccess(data: RxBusUploadImgSuccess) {
        if (data.success) {
            refreshRetrunedOrderDetailHzPic()
        }
    }

    private fun refreshRetrunedOrderDetailHzPic() {
        viewModel?.returnedOrderDetailHzPic(ReturnedOrderDetailReq(orderId = orderId, detailId = detailId))
    }
}
