package com.zalravo.zczy_hz_minsys.order.confirm.v2

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.sfh.lib.event.RxBusEvent
import com.sfh.lib.mvvm.annotation.LiveDataMatch
import com.zalravo.comm.data.entity.EImage
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.utils.NumUtil
import com.zalravo.comm.utils.ex.ViewUtil
import com.zalravo.zczy_hz_minsys.order.confirm.ReturnedOrderConfirmModel
import com.zalravo.zczy_hz_minsys.order.confirm.adapter.getMoneyRateText
import com.zalravo.zczy_hz_minsys.order.confirm.adapter.getTurnMoney
import com.zalravo.zczy_hz_minsys.order.confirm.adapter.roundTo2DecimalPlaces
import com.zalravo.zczy_hz_minsys.order.confirm.bean.ReturnedOrderDetailBean
import com.zalravo.zczy_hz_minsys.order.confirm.bean.ReturnedOrderDetailReq
import com.zalravo.zczy_hz_minsys.order.confirm.bean.RxBusUploadImgSuccessV1
import com.zalravo.zczy_hz_minsys.order.confirm.dialog.AgreeAdjustDetailDialog
import com.zalravo.zczy_hz_minsys.order.confirm.dialog.ReturnedOrderConfirmDialog
import com.zalravo.zczy_hz_minsys.order.confirm.widget.ImageSelectViewV1
import com.zalravo.zczy_hz_minsys.order.confirm.widget.SmallKuiDunCalcView
import kotlin.math.abs

class SingleReturnedOrderConfirmActivityV2 : BaseActivity<ReturnedOrderConfirmModel>(),
    ReturnedOrderConfirmDialog.ReturnedOrderConfirmCallback,
    AgreeAdjustDetailDialog.AgreeAdjustCallback {

    companion object

    private lateinit var orderId: String
    private lateinit var detailId: String
    private lateinit var isvReturnImageHz: ImageSelectViewV1
    private lateinit var order_hz_img_textview: TextView
    private lateinit var order_hz_img_up: TextView
    private lateinit var order_hz_divider: View
    private var inputTotalAmount = 0.0
    private var settleRate = ""//税率
    private var smallKuiDunCalcView: SmallKuiDunCalcView? = null

    @RxBusEvent(from = "修改发货收货数量")
    fun onRxUploadSuccess(data: RxBusUploadImgSuccessV1) {
        if (data.success) refreshRetrunedOrderDetailHzPicV1()
    }

    //V1 货主信息刷新
    private fun refreshRetrunedOrderDetailHzPicV1() {
        viewModel?.returnedOrderDetailHzPicV1(ReturnedOrderDetailReq(orderId, detailId))
    }

    @LiveDataMatch
    fun updatePhotoSuccess() {
        if (isvReturnImageHz.imgList.size >= 5) {
            ViewUtil.setVisible(order_hz_img_up, false)
        } else {
            ViewUtil.setVisible(order_hz_img_up, true)
        }
    }

    private fun setHuozuPicUi(data: ReturnedOrderDetailBean) {
        if (TextUtils.isEmpty(data.backStatus) || TextUtils.equals("0", data.backStatus) || TextUtils.equals("3", data.backStatus)) {
            ViewUtil.setVisible(order_hz_img_up, true)
            ViewUtil.setVisible(order_hz_divider, true)
            ViewUtil.setVisible(order_hz_img_textview, true)
            val images = data.consignorUploadPicJsonObjArr
            images?.let {
                var imageSize = images.size
                val userUploadPicJsonObjArrList = ArrayList<EImage>()
                for (image in images) {
                    val eImage = EImage()
                    eImage.imageId = image.pictureUrl
                    eImage.toastStr = image.photoId
                    eImage.pictureType = image.pictureType
                    userUploadPicJsonObjArrList.add(eImage)
                    //类型为13的图片不计入数量
                    when (image.pictureType) {
                        "13" -> imageSize--
                    }
                }
                isvReturnImageHz.imgList = userUploadPicJsonObjArrList
                if (imageSize >= 5) {
                    ViewUtil.setVisible(order_hz_img_up, false)
                } else {
                    ViewUtil.setVisible(order_hz_img_up, true)
                }
            }
        } else {
            ViewUtil.setVisible(order_hz_img_up, false)
            ViewUtil.setVisible(order_hz_img_textview, false)
            val images = data.consignorUploadPicJsonObjArr
            if (images.isNullOrEmpty()) {
                ViewUtil.setVisible(isvReturnImageHz, false)
                ViewUtil.setVisible(order_hz_divider, false)
            } else {
                ViewUtil.setVisible(order_hz_divider, true)
                ViewUtil.setVisible(order_hz_img_textview, true)
                val showImages = ArrayList<EImage>()
                for (image in images) {
                    val eImage = EImage()
                    eImage.imageId = image.pictureUrl
                    eImage.toastStr = image.photoId
                    eImage.pictureType = image.pictureType
                    showImages.add(eImage)
                }
                isvReturnImageHz.imgList = showImages
            }
        }
    }

    /**
     * 计算结算金额 含税和不含税
     */
    private var addAndDeductionType = "0" // 0：不计算，1：加上输入金额，2：减去输入金额
    private lateinit var tvTaxIncludedPrice: TextView
    private lateinit var tvTaxNotIncludedPrice: TextView
    private fun calc(inputTotalAmount: Double, priceDoesNotIncludeTax: String, rate: String) {
        if (priceDoesNotIncludeTax.isEmpty() || inputTotalAmount == 0.0) {
            resetPriceText()
            return
        }

        val taxRate = rate.toDoubleOrNull() ?: 0.0
        val priceDoesNotIncludeTaxDouble = priceDoesNotIncludeTax.toDoubleOrNull() ?: 0.0
        when (addAndDeductionType) {
            "1" -> {
                val taxNotIncludedPrice =
                    NumUtil.sumEgnorNull(priceDoesNotIncludeTaxDouble, inputTotalAmount)
                val includePrice = NumUtil.mulEgnorNull(taxNotIncludedPrice, 1 + taxRate)
                tvTaxNotIncludedPrice.text = taxNotIncludedPrice.roundTo2DecimalPlaces().toString()
                tvTaxIncludedPrice.text = includePrice.roundTo2DecimalPlaces().toString()
            }

            "2" -> {
                if (abs(inputTotalAmount) > priceDoesNotIncludeTaxDouble) {
                    showToast("输入金额有误，请重新输入")
                    resetPriceText()
                } else {
                    val showLocalPrice = priceDoesNotIncludeTaxDouble - inputTotalAmount
                    val showGoodPrice =
                        NumUtil.mulEgnorNull(priceDoesNotIncludeTaxDouble - inputTotalAmount, 1 + taxRate)
                    tvTaxNotIncludedPrice.text = showLocalPrice.roundTo2DecimalPlaces().toString()
                    tvTaxIncludedPrice.text = showGoodPrice.roundTo2DecimalPlaces().toString()
                }
            }
        }
    }

    private fun resetPriceText() {
        tvTaxIncludedPrice.text = ""
        tvTaxNotIncludedPrice.text = ""
    }

    inner class ChangeListener(
        val type: Int, var item: ReturnedOrderDetailBean?,
        var etHandler: EditText
    ) :
        TextWatcher {
        var listener: TextWatcher? = null
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable) {
            val toString = s.toString()
            var localShowDate: String
            if (type == 0) {
                item?.inputIncludeTaxMoney = toString
                val moneyRateText =
                    getMoneyRateText(toString, item?.settleRate, item?.consignorNoRateMoney)
                smallKuiDunCalcView?.updateSettlementPriceTax(toString, moneyRateText)
                localShowDate = moneyRateText
                item?.inputNotIncludeTaxMoney = moneyRateText
            } else {
                item?.inputNotIncludeTaxMoney = toString
                val turnMoney = getTurnMoney(toString, item?.settleRate, item?.consignorRateMoney)
                smallKuiDunCalcView?.updateSettlementPriceTax(
                    turnMoney, toString
                )
                localShowDate = turnMoney
                item?.inputIncludeTaxMoney = turnMoney
            }
            etHandler.removeTextChangedListener(listener)
            etHandler.setText(localShowDate)
            etHandler.addTextChangedListener(listener)
            calc(
                inputTotalAmount,
                etConfirmSettlementPriceNotIncludedTax.text.toString(),
                settleRate
            )
        }
    }

    inner class ChangeListener2(
        var item: ReturnedOrderDetailBean?,
        var etHandler: EditText
    ) :
        TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable) {
            val toString = s.toString()
            item?.localTonnage = toString
            if ("1" == item?.freightType) {
                try {
                    item?.let {
                        if (it.pbConsignorUnitMoney.isEmpty() || toString.isEmpty()) {
                            etHandler.setText("")
                        } else {
                            val weight = toString.toDoubleOrNull() ?: 0.0
                            val price = it.pbConsignorUnitMoney.toDoubleOrNull() ?: 0.0
                            var fee = 0.0
                            if ("1" == item?.orderModel) {
                                fee = item?.guaranteeFee?.toDoubleOrNull() ?: 0.0
                                etHandler.setText(
                                    (NumUtil.mulEgnorNull(weight, price) + fee).roundTo2DecimalPlaces()
                                        .toString()
                                )
                            } else {
                                etHandler.setText(
                                    NumUtil.mulEgnorNull(weight, price).roundTo2DecimalPlaces().toString()
                                )
                            }
                        }
                    }
                } catch (exception: NumberFormatException) {
                }
            }
        }
    }
}
