/*
 * Shows the details of one settlement application and lets other screens open it with an order
 * reference and a consignor subsidiary selection. The start helper puts both values into the
 * intent. initData reads them back and asks the view model for the detail, together with the
 * logged-in user's ids. bindView caches the text views and sets the image panel titles. When the
 * result arrives, querySettlementApplicationByType fills the waybill, shipping, amount, badge and
 * image panels from the first returned item.
 */
package com.zalravo.zczy_hz_minsys.order.settlement

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.sfh.lib.mvvm.annotation.LiveDataMatch
import com.zalravo.comm.CommServer
import com.zalravo.comm.http.entity.PageList
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.utils.ex.setVisible
import com.zalravo.comm.utils.ex.toDoubleRoundDownString
import com.zalravo.zczy_hz_minsys.order.R
import com.zalravo.zczy_hz_minsys.order.settlement.bean.QuerySettlementApplicationByTypeReq
import com.zalravo.zczy_hz_minsys.order.settlement.bean.SettlementApplicationItemBean
import com.zalravo.zczy_hz_minsys.order.settlement.view.SettlementImageView

class SettlementApplicationDetailActivity : BaseActivity<SettlementApplicationModel>(){

    private lateinit var tvWaybillNo: TextView
    private lateinit var tvWaybillPlaceOfStart: TextView
    private lateinit var tvWaybillPlaceOfEnd: TextView
    private lateinit var tvWaybillGoodsInfo: TextView
    private lateinit var tvWaybillDriverInfo: TextView
    private lateinit var tvSettlementPlatform: TextView

    private lateinit var tvActualNumAndShipping: TextView
    private lateinit var tvActualPaymentAmountTaxIncluded: TextView
    private lateinit var tvActualPaymentAmountTaxNotIncluded: TextView

    /**
     * These three values are read from the login session once, when the activity object is built,
     * so a session change while the screen is open is not picked up.
     */
    private val userId: String = CommServer.getUserServer().login.userId
    private val userName: String = CommServer.getUserServer().login.userName
    private val childId: String = CommServer.getUserServer().login.childId
    override fun getLayout(): Int = R.layout.order_settlement_application_detail_activity
    /**
     * A missing extra gives null for orderInfo or consignorSubSelect, and that null is passed into
     * the request unchanged. The literals 1 and -1 are passed as they stand.
     */
    override fun initData() {
        val orderInfo = intent.getStringExtra(ORDER_INFO)
        val consignorSubSelect = intent.getStringExtra(CONSIGNOR_SUB_SELECT)
        viewModel?.querySettlementApplicationByTypeDetail(
            QuerySettlementApplicationByTypeReq(
                userId, userName, childId, 1, -1, orderInfo,
                consignorSubSelect = consignorSubSelect
            )
        )
    }

    override fun bindView(savedInstanceState: Bundle?) {
        // Each lookup starts from the waybillInfo or shippingInfo container, so only the child
        // views inside that section are found.
        tvWaybillNo = findViewById<View>(R.id.waybillInfo).findViewById(R.id.waybillNo)
        tvWaybillPlaceOfStart =
            findViewById<View>(R.id.waybillInfo).findViewById(R.id.tvWaybillPlaceOfStart)
        tvWaybillPlaceOfEnd =
            findViewById<View>(R.id.waybillInfo).findViewById(R.id.tvWaybillPlaceOfEnd)
        tvWaybillGoodsInfo =
            findViewById<View>(R.id.waybillInfo).findViewById(R.id.tvWaybillGoodsInfo)
        tvWaybillDriverInfo =
            findViewById<View>(R.id.waybillInfo).findViewById(R.id.tvWaybillDriverInfo)
        tvSettlementPlatform =
            findViewById<View>(R.id.waybillInfo).findViewById(R.id.tvSettlementPlatform)

        tvActualNumAndShipping =
            findViewById<View>(R.id.shippingInfo).findViewById(R.id.tvActualNumAndShipping)
        tvActualPaymentAmountTaxIncluded = findViewById<View>(R.id.shippingInfo)
            .findViewById(R.id.tvActualPaymentAmountTaxIncluded)
        tvActualPaymentAmountTaxNotIncluded = findViewById<View>(R.id.shippingInfo)
            .findViewById(R.id.tvActualPaymentAmountTaxNotIncluded)

        // image_3 gets a single title and then hides its second title line, unlike the two panels
        // above it.
        findViewById<SettlementImageView>(R.id.image_1).setTitle("发货信息", "发货数量")
        findViewById<SettlementImageView>(R.id.image_2).setTitle("回单信息", "收货数量")
        findViewById<SettlementImageView>(R.id.image_3).setTitle("货主上传回单")
        findViewById<SettlementImageView>(R.id.image_3).hideTitle2()
    }

    /**
     * Result callback for the view model query, wired through the LiveDataMatch annotation. It
     * writes to the lateinit views, so bindView must have run first; otherwise Kotlin throws on
     * the first access.
     */
    @LiveDataMatch
    fun querySettlementApplicationByType(data: PageList<SettlementApplicationItemBean>) {
        // A null or empty page leaves the layout as inflated. When there are several items, only
        // the first one is shown.
        if (data.rootArray.isNullOrEmpty()) return
        val bean = data.rootArray[0]
        tvWaybillNo.text = bean.orderId
        tvWaybillPlaceOfStart.text = bean.startPlace
        tvWaybillPlaceOfEnd.text = bean.endPlace

        tvWaybillGoodsInfo.text = String.format(
            resources.getString(R.string.order_settlement_goods_info),
            bean.allCargoName,
            bean.slipLoad,
            bean.orgBackMoney.toDoubleRoundDownString()
        )

        tvWaybillDriverInfo.text = String.format(
            resources.getString(R.string.order_carrier_info),
            bean?.carrierCustomerName, bean?.plateNumber
        )

        // slipLoad is shown here as well, paired with backMoney rather than orgBackMoney.
        tvActualNumAndShipping.text = String.format(
            resources.getString(R.string.order_actual_num_and_shipping),
            bean.slipLoad,
            bean.backMoney.toDoubleRoundDownString()
        )

        tvActualPaymentAmountTaxIncluded.text =
            bean.consignorCheckMoney

        tvActualPaymentAmountTaxNotIncluded.text =
            bean.consignorCheckMoneyRate

        // A null subsidiary name shows as an empty string after the label, not as the text "null".
        tvSettlementPlatform.text = "结算平台：${bean.consignorSubsidiaryName ?: ""}"

        // Each badge is visible only when its flag equals "1". Null or any other value hides it
        // and releases its space, because View.GONE is used.
        findViewById<ImageView>(R.id.returnedSettlementDetailOilCard).visibility =
            if (bean.oilCardFlag == "1") View.VISIBLE else View.GONE

        findViewById<ImageView>(R.id.returnedSettlementDetailReturnPay).visibility =
            if (bean.receiptFlag == "1") View.VISIBLE else View.GONE

        findViewById<ImageView>(R.id.returnedSettlementDetailPrepaid).visibility =
            if (bean.advenceFlag == "1") View.VISIBLE else View.GONE

        findViewById<ImageView>(R.id.returnedSettlementDetailRisk).visibility =
            if (bean.riskReceiveValue == "1") View.VISIBLE else View.GONE
        // Each image panel receives its file list, its own weight (deliver or receive), and the
        // shared cargoCategory2.
        findViewById<SettlementImageView>(R.id.image_1).setData(
            bean.subOrderFileDeliverList, bean.deliverWeight, bean.cargoCategory2
        )
        findViewById<SettlementImageView>(R.id.image_2).setData(
            bean.subOrderFileList, bean.receiveWeight, bean.cargoCategory2
        )


        val subOrderFileHzList = bean.subOrderFileHzList
        // The third panel is shown and filled only when its list has entries. A null or empty list
        // hides it, so stale images are not left visible.
        if (subOrderFileHzList.isNullOrEmpty()) {
            findViewById<SettlementImageView>(R.id.image_3).setVisible(false)
        } else {
            findViewById<SettlementImageView>(R.id.image_3).setVisible(true)
            findViewById<SettlementImageView>(R.id.image_3).setData(subOrderFileHzList)
        }
    }

    companion object {
        /**
         * Only CONSIGNOR_SUB_SELECT is public. ORDER_INFO can be set only through start.
         */
        private const val ORDER_INFO = "orderInfo"
        const val CONSIGNOR_SUB_SELECT = "consignorSubSelect"

        @JvmStatic
        fun start(context: Context?, orderInfo: String?, consignorSubSelect: String) {
            // A null context makes start do nothing, without throwing or logging.
            if (context == null) return
            val starter =
                Intent(context, SettlementApplicationDetailActivity::class.java).apply {
                    putExtra(ORDER_INFO, orderInfo)
                    putExtra(CONSIGNOR_SUB_SELECT, consignorSubSelect)
                }
            context.startActivity(starter)
        }
    }

}
