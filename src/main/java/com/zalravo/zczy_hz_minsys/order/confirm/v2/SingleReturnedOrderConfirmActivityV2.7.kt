package com.zalravo.zczy_hz_minsys.order.confirm.v2

import android.annotation.SuppressLint
import android.support.constraint.Group
import android.support.v4.widget.DrawerLayout
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sfh.lib.ui.dialog.DialogBuilder
import com.zalravo.comm.data.entity.EImage
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.utils.ex.StringUtil
import com.zalravo.comm.utils.ex.ViewUtil
import com.zalravo.comm.utils.imageselector.ImageSelectView
import com.zalravo.zczy_hz_minsys.order.R
import com.zalravo.zczy_hz_minsys.order.confirm.ReturnedOrderConfirmModel
import com.zalravo.zczy_hz_minsys.order.confirm.bean.AddAndDeductMoneyBean
import com.zalravo.zczy_hz_minsys.order.confirm.bean.ReturnedOrderDetailBean
import com.zalravo.zczy_hz_minsys.order.confirm.bean.ReturnedOrderDetailBeanChild1
import com.zalravo.zczy_hz_minsys.order.confirm.bean.getCargoCategory
import com.zalravo.zczy_hz_minsys.order.confirm.bean.showEditV1
import com.zalravo.zczy_hz_minsys.order.confirm.dialog.AgreeAdjustDetailDialog
import com.zalravo.zczy_hz_minsys.order.confirm.dialog.ReturnedOrderConfirmDialog
import com.zalravo.zczy_hz_minsys.order.confirm.widget.ImageSelectViewV1
import com.zalravo.zczy_hz_minsys.order.confirm.widget.ReturnedOrderInfoView
import com.zalravo.zczy_hz_minsys.order.confirm.widget.ReturnedOrderPlatformView
import com.zalravo.zczy_hz_minsys.order.confirm.widget.SmallKuiDunCalcView
import com.zalravo.zczy_hz_minsys.order.model.ReqDeductionDeploy

class SingleReturnedOrderConfirmActivityV2 : BaseActivity<ReturnedOrderConfirmModel>(),
    ReturnedOrderConfirmDialog.ReturnedOrderConfirmCallback,
    AgreeAdjustDetailDialog.AgreeAdjustCallback {

    private lateinit var orderId: String
    private var data: ReturnedOrderDetailBean? = null
    private var smallKuiDunCalcView: SmallKuiDunCalcView? = null

    private lateinit var etConfirmSettlementTonnage: EditText
    private lateinit var etConfirmSettlementPriceIncludedTax: EditText
    private lateinit var etConfirmSettlementPriceNotIncludedTax: EditText
    private lateinit var orderSettlementBasis: TextView
    private lateinit var order_hz_img_up: TextView
    private lateinit var order_hz_divider: View
    private lateinit var order_hz_img_textview: TextView
    private lateinit var isvReturnImageHz: ImageSelectViewV1
    private lateinit var isvDeliveryImage: ImageSelectView // 被承运人回单图片（发货回单图片）
    private lateinit var isvReturnImage: ImageSelectView  // 被承运人运单图片（收货回单图片）
    private lateinit var tvReturnReason: TextView // 拒收被拒理由
    private lateinit var tvReceiptNum: TextView // 收货上传数量
    private lateinit var tvDeliveryNum: TextView // 发货上传数量
    private lateinit var tvTaxIncludedPrice: TextView // 含税单价
    private lateinit var tvTaxNotIncludedPrice: TextView // 不含税单价
    private lateinit var tvJiaKouKuanXiang: TextView
    private lateinit var tvLossTonnageCalc: TextView
    private lateinit var btnCloseDrawer: Button
    private lateinit var btnReset: Button

    // 溢短吨
    private var consignorSmartDeficitTonUseFlag: String = ""  // 意见是否同意
    private var consignorSmartDeficitTonUseRateType: String =
        ""// 1 含税单价 2 不含税单价
    private var consignorSmartDeficitTonCargoUnitMoney: String = ""//     溢短吨含税不含税单价

    private var addAndDeductionType: String = "0"// 加扣款类型 1 加款 2 扣款 0 无 默认无

    private var slipLoad: String? = null//对账吨
    private var consignorRateMoney: String? = null// 含税单价
    private var settleRate: String = ""// 税率
    private var consignorNoRateMoney: String? = null// 不含税单价
    var inputTotalAmount: Double = 0.0//加扣款输入的合计
    private var addAndDeductMoneyList: ArrayList<AddAndDeductMoneyBean>? = null // 加款或扣款的明细
    var deductionReason: String = ""//加扣款的原因
    var mTaxIncludedPrice = ""

    @SuppressLint("SetTextI18n")
    private fun setUiData(data: ReturnedOrderDetailBean) {
        this.data = data
        this.settleRate = data.settleRate
        this.consignorSmartDeficitTonCargoUnitMoney = data.cargoUnitMoney ?: ""

        setUpdateReceiptDeliverWeightAndPic(data)
        if (data.showEditV1()) {
            ViewUtil.setVisible(order_hz_img_up, true)
            ViewUtil.setVisible(order_hz_divider, true)
            ViewUtil.setVisible(order_hz_img_textview, true)
            data.consignorUploadPicJsonObjArr?.let {
                var imgSize = it.size
                val isvReturnImageHzeImageList = ArrayList(it.map {
                    EImage().apply {
                        imageId = it.pictureUrl
                        toastStr = it.photoId
                        pictureType = it.pictureType
                        when (pictureType) {
                            "13" -> {// 不计入上传数量
                                imgSize--
                            }
                        }
                    }
                })
                isvReturnImageHz.setImgList(isvReturnImageHzeImageList)
                if (imgSize >= 5) {
                    ViewUtil.setVisible(order_hz_img_up, false)
                } else {
                    ViewUtil.setVisible(order_hz_img_up, true)
                }
            }

        } else {
            ViewUtil.setVisible(order_hz_img_up, false)
            ViewUtil.setVisible(order_hz_img_textview, false)
            if (data.consignorUploadPicJsonObjArr.isNullOrEmpty()) {
                ViewUtil.setVisible(isvReturnImageHz, false)
                ViewUtil.setVisible(order_hz_divider, false)
            } else {
                ViewUtil.setVisible(order_hz_divider, true)
                ViewUtil.setVisible(order_hz_img_textview, true)
                val isvReturnImageHzeImageList = ArrayList(data.consignorUploadPicJsonObjArr!!.map {
                    EImage().apply {
                        imageId = it.pictureUrl
                        toastStr = it.photoId
                        pictureType = it.pictureType
                    }
                })
                isvReturnImageHz.setImgList(isvReturnImageHzeImageList)
            }
        }

        findViewById<ReturnedOrderInfoView>(R.id.returned_order_info_view).setOrderId(orderId)
        findViewById<ReturnedOrderInfoView>(R.id.returned_order_info_view).setData(data)

        val deliverWeight = data.deliverWeight
        tvDeliveryNum.text =
            StringUtil.toDoubleRoundDownString(deliverWeight, 3) + data.getCargoCategory()

        etConfirmSettlementTonnage.setText(
            StringUtil.toDoubleRoundDownString(
                data.slipLoad,
                3
            )
        )//对账吨  对应资料吨
        val includeTaxPrice = StringUtil.toDoubleRoundDownString(data.consignorRateMoney)// 含税单价
        // 默认显示资料值
        etConfirmSettlementPriceIncludedTax.setText(includeTaxPrice)
        val noTaxPrice = StringUtil.toDoubleRoundDownString(data.consignorNoRateMoney)  // 不含税单价
        etConfirmSettlementPriceNotIncludedTax.setText(noTaxPrice)

        // 结算依据
        orderSettlementBasis.text = data.settleBasisTypeName
        //发货图片
        val deliverImage: String? = data.driverDeliverPic
        if (deliverImage.isNullOrEmpty()) {
            isvDeliveryImage.setVisibility(View.GONE)
        } else {
            val imgs = deliverImage.split(";")
            if (imgs.isNotEmpty()) {
                isvDeliveryImage.setVisibility(View.VISIBLE)

                isvDeliveryImage.setImgList(ArrayList(imgs.dropLast(1).map { EImage(imageId = it) }))
            } else {
                isvDeliveryImage.setVisibility(View.GONE)
            }
        }
        // 收货情况
        val receiverWeight = data.receiveWeight
        //已上传收货 吨数
        tvReceiptNum.text =
            StringUtil.toDoubleRoundDownString(receiverWeight, 3) + data.getCargoCategory()
        val receiverImage: String? = data.driverReceivePic
        if (receiverImage.isNullOrEmpty()) {
            isvReturnImage.setVisibility(View.GONE)
        } else {
            val imgs = receiverImage.split(";")
            if (imgs.isNotEmpty()) {
                isvReturnImage.setVisibility(View.VISIBLE)
                isvReturnImage.setImgList(ArrayList(imgs.dropLast(1).map { EImage(imageId = it) }))
            } else {
                isvReturnImage.setVisibility(View.GONE)
            }
        }
        val voinceMoneyListener = ChangeListener(0, data, etConfirmSettlementPriceNotIncludedTax)
        val falseVoinceMoneyListener = ChangeListener(1, data, etConfirmSettlementPriceIncludedTax)
        voinceMoneyListener.listener = falseVoinceMoneyListener
        falseVoinceMoneyListener.listener = voinceMoneyListener
        etConfirmSettlementPriceIncludedTax.addTextChangedListener(voinceMoneyListener)
        etConfirmSettlementPriceNotIncludedTax.addTextChangedListener(falseVoinceMoneyListener)

        val deductionRules: ReturnedOrderDetailBeanChild1? = data.releaseLossTonData
        // 创建溢短吨view
        if (StringUtil.isTrue(deductionRules?.consignorSmartDeficitTonFlag)) {
            consignorSmartDeficitTonUseRateType =
                "1"// 含税单价
            smallKuiDunCalcView = SmallKuiDunCalcView(this).apply {
                this.callback = object : SmallKuiDunCalcView.SmallKuiDunCalcCallback {
                    override fun agreeOrNotYiJu(isAgree: Boolean) {
                        consignorSmartDeficitTonUseFlag = if (isAgree) "1" else "0"

                    }

                    override fun includeOrNotTax(isIncludeTax: Boolean) {
                        consignorSmartDeficitTonUseRateType = if (isIncludeTax) "1" else "2"
                    }

                    override fun calculatedDeductionAmount(amount: Double) {
                        consignorSmartDeficitTonCargoUnitMoney = amount.toString()
                    }

                    override fun showDialog(kuiOrChaoType: String, pos: Int) {
                        when (kuiOrChaoType) {
                            "1" -> {
                                val builder = DialogBuilder().apply {
                                    if (pos == 1) {
                                        setMessage("亏吨，即发货吨位>收货吨位，亏吨数=发货吨位-收货吨位")
                                    } else {
                                        setMessage("允许亏吨数=发货吨位*允许亏吨率;允许超吨数=发货吨位*允许超吨率")
                                    }
                                    setHideCancel(true)
                                }
                                this@SingleReturnedOrderConfirmActivityV2.showDialog(builder)
                            }
                            "2" -> {
                                val builder = DialogBuilder().apply {
                                    if (pos == 1) {
                                        setMessage("超吨，即收货吨位>发货吨位，超吨数=收货吨位-发货吨位")
                                    } else {
                                        setMessage("允许亏吨数=发货吨位*允许亏吨率;允许超吨数=发货吨位*允许超吨率")
                                    }
                                    setHideCancel(true)
                                }
                                this@SingleReturnedOrderConfirmActivityV2.showDialog(builder)
                            }
                        }
                    }

                    override fun selectCalcDeploy(ruleId: String, ruleName: String) {
                        viewModel?.selectCalcDeploy(ReqDeductionDeploy(ruleId), ruleName)
                    }

                    override fun tvTaxIncludedPrice(taxIncludedPrice: String) {
                        mTaxIncludedPrice = taxIncludedPrice
                    }

                }

                setData(data)
            }
            findViewById<LinearLayout>(R.id.layoutContainer).addView(
                smallKuiDunCalcView,
                findViewById<LinearLayout>(R.id.layoutContainer).childCount - 1
            )
        } else if (data.consignorDeductionFlag == "1") {// 显示加扣款整条
            val layoutJiaKouK: View = findViewById<View>(R.id.layoutConfirmJiaKouInfo)
            layoutJiaKouK.setVisibility(View.VISIBLE)
            when (data.deductionType) {
                "1" -> {
                    addAndDeductionType = "1"
                    tvJiaKouKuanXiang.text = "加款"
                    findViewById<Group>(R.id.orderJiaKouGroup).setVisibility(
                        View.VISIBLE
                    )
                }
                "2" -> {
                    addAndDeductionType = "2"
                    tvJiaKouKuanXiang.text = "扣款"
                    findViewById<Group>(R.id.orderJiaKouGroup).setVisibility(
                        View.VISIBLE
                    )
                }
                else -> {
                    addAndDeductionType = "0"
                    tvJiaKouKuanXiang.text = "无"
                    findViewById<Group>(R.id.orderJiaKouGroup).setVisibility(
                        View.GONE
                    )
                }
            }
            inputTotalAmount = if (data.deductionMoney.isNullOrEmpty()) 0.0 else data.deductionMoney?.toDoubleOrNull()
                ?: 0.0

            tvTaxIncludedPrice.text = data.consignorDeductiorRateMoney
            tvTaxNotIncludedPrice.text = data.consignorDeductiorNoRateMoney
            deductionReason = data.deductionReason ?: ""
            data.deductionDetail?.let {
                addAndDeductMoneyList = Gson().fromJson<ArrayList<AddAndDeductMoneyBean>>(
                    it,
                    object : TypeToken<ArrayList<AddAndDeductMoneyBean>>() {}.type
                )
            }
        } else {
            // 不显示加扣款整条
            val layoutJiaKouK: View = findViewById<View>(R.id.layoutConfirmJiaKouInfo)
            layoutJiaKouK.setVisibility(View.GONE)
        }
        this.consignorRateMoney = includeTaxPrice
        this.consignorNoRateMoney = noTaxPrice
        this.slipLoad = data.slipLoad ?: ""
        etConfirmSettlementTonnage.isEnabled = data.updateSettleWeightFlag == "1"
        etConfirmSettlementTonnage.addTextChangedListener(
            ChangeListener2(
                data, etConfirmSettlementPriceIncludedTax
            )
        )
        // 计算器
        if (data.deficitCalculatorShowFlag == "1") {
            tvLossTonnageCalc.visibility = View.VISIBLE
            initCalc(deliverWeight, receiverWeight, data.cargoUnitMoney, includeTaxPrice, noTaxPrice)
            // 关闭抽屉
            btnCloseDrawer.setOnClickListener { findViewById<DrawerLayout>(R.id.drawerLayout).closeDrawer(findViewById<View>(R.id.endDrawer)) }
            // 重置
            btnReset.setOnClickListener {
                resetCalc(
                    deliverWeight,
                    receiverWeight,
                    data.cargoUnitMoney,
                    includeTaxPrice,
                    noTaxPrice
                )
            }
        } else {
            tvLossTonnageCalc.visibility = View.GONE
            findViewById<DrawerLayout>(R.id.drawerLayout).setDrawerLockMode(
                DrawerLayout.LOCK_MODE_LOCKED_CLOSED
            )
        }

        // 重量异常提示
        if (data.weightExceptionMsg.isNullOrBlank()) {
            findViewById<TextView>(R.id.tvWeightExceptionMsg).setVisibility(View.GONE)
        } else {
            findViewById<TextView>(R.id.tvWeightExceptionMsg).setVisibility(View.VISIBLE)
            findViewById<TextView>(R.id.tvWeightExceptionMsg).setText(data.weightExceptionMsg)
        }
        //被平台或司机拉回的原因
        if (data.backRegectReason.isNullOrEmpty()) {
            findViewById<View>(R.id.deniedInfo).setVisibility(View.GONE)
        } else {
            tvReturnReason.text = data.backRegectReason
        }

        val tvPlatform = findViewById<ReturnedOrderPlatformView>(R.id.platformInfo)
        ViewUtil.setVisible(tvPlatform, false)
    }

}
