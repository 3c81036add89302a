/*
 * Shows a read-only history view of one breach-contract record, identified by a breach number
 * passed in the launching intent. initData asks the view model for the detail, and the result
 * arrives in onBreachContractDetail. That callback fills the text fields, stores the record in
 * mData and builds a non-deletable grid of back-order images whose taps open a full-screen
 * preview. The order-detail button does nothing until that callback has stored mData. Other
 * screens should launch it through the companion start method, which writes the breach number
 * under the key that mBreachNumber reads.
 */
package com.zalravo.zczy_hz_minsys.order.violate

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.sfh.lib.mvvm.annotation.LiveDataMatch
import com.zalravo.comm.data.entity.EImage
import com.zalravo.comm.data.entity.EProcessFile
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.utils.imageselector.ImagePreviewActivity
import com.zalravo.comm.utils.imageselector.ImageSelectProgressView
import com.zalravo.zczy_hz_minsys.libcomm.config.HttpConfig
import com.zalravo.zczy_hz_minsys.order.R
import com.zalravo.zczy_hz_minsys.order.detail.WaybillDetailStatueActivity
import com.zalravo.zczy_hz_minsys.order.violate.model.OrderViolateDetail4Model
import com.zalravo.zczy_hz_minsys.order.violate.req.RspBreachContractItem

class OrderViolateDetailHistoryActivity : BaseActivity<OrderViolateDetail4Model>() {
    /**
     * A missing extra yields an empty string instead of null; that value is still sent to the
     * detail request and shown as the order number.
     */
    private val mBreachNumber by lazy { intent.getStringExtra(EXTRA_BREACH_NUM) ?: "" }

    private val tvOrder by lazy {
        findViewById<TextView>(R.id.tv_order_value)
    }
    private val tvOrderId by lazy {
        findViewById<TextView>(R.id.tv_order_id_value)
    }
    private val btnOrderDetail by lazy {
        findViewById<TextView>(R.id.btn_order_detail)
    }
    private val tvViolateType by lazy {
        findViewById<TextView>(R.id.tv_violate_type_value)
    }
    private val tvComplainant by lazy {
        findViewById<TextView>(R.id.tv_complainant_value)
    }
    private val tvRespondent by lazy {
        findViewById<TextView>(R.id.tv_respondent_value)
    }
    private val tvComplainantPhone by lazy {
        findViewById<TextView>(R.id.tv_complainant_phone_value)
    }
    private val tvRespondentPhone by lazy {
        findViewById<TextView>(R.id.tv_respondent_phone_value)
    }
    private val tvTime by lazy {
        findViewById<TextView>(R.id.tv_time_value)
    }
    private val tvRemarks by lazy {
        findViewById<TextView>(R.id.tv_remarks_value)
    }
    private val tvMoney by lazy {
        findViewById<TextView>(R.id.tv_money_value)
    }
    private val ispOrder by lazy {
        findViewById<ImageSelectProgressView>(R.id.isp_order)
    }
    private val tvViolateState by lazy {
        findViewById<TextView>(R.id.tv_violate_state)
    }
    private val tvBackOrder by lazy{
        findViewById<TextView>(R.id.tv_back_order)
    }

    /**
     * Stays null until the detail callback runs; the click handler reads the order id from it.
     */
    private var mData: RspBreachContractItem? = null

    override fun getLayout(): Int {
        return R.layout.order_violate_detail_4_history_activity
    }

    override fun bindView(bundle: Bundle?) {
        bindClickEvent(btnOrderDetail)
    }

    override fun initData() {
        // The result is not returned here; it is delivered later to onBreachContractDetail.
        viewModel?.breachContractDetail(mBreachNumber)
    }

    override fun onSingleClick(v: View) {
        super.onSingleClick(v)
        when (v.id) {
            R.id.btn_order_detail -> {
                // Taps are ignored while mData is null, that is, before the detail has loaded.
                mData?.let { gotoSourceDetail(it.orderId) }
            }
        }
    }

    @LiveDataMatch
    @SuppressLint("SetTextI18n")
    fun onBreachContractDetail(data: RspBreachContractItem) {
        // Each delivered result replaces the previous record, so the button always targets the
        // latest order id.
        this.mData = data
        tvOrderId.text = data.orderId
        // This field shows the breach number from the intent, not a value from the response.
        tvOrder.text = mBreachNumber
        tvViolateType.text = data.leafBreachTypeName
        tvComplainant.text = data.complaintUserName
        tvRespondent.text = data.beComplaintUserName
        tvComplainantPhone.text = data.complaintUserMobile
        tvRespondentPhone.text = data.beComplaintUserMobile
        tvTime.text = data.createdTime
        tvRemarks.text = data.remark
        tvMoney.text = "${data.indemnityMoney}元"
        // Only the exact string "1" counts as yes; null or any other value shows the "no" label.
        val stopFlag = if (TextUtils.equals("1", data.stopFlag))
            "是"
        else
            "否"
        tvViolateState.text = "是否违约终止:   $stopFlag"
        val backOrderFiles = data.backOrderFiles
        // An empty list hides both the image grid and its caption; isEmpty is called directly on
        // the field.
        if (backOrderFiles.isEmpty()){
            ispOrder.visibility = View.GONE
            tvBackOrder.visibility = View.GONE
        }else{
            ispOrder.visibility = View.VISIBLE
            tvBackOrder.visibility = View.VISIBLE
            val list = ArrayList<EProcessFile>()
            for (it in backOrderFiles) {
                val eProcessFile = EProcessFile()
                // Each entry is stored as the raw path from the response; the full image URL is
                // built only when previewing.
                eProcessFile.imagUrl = it
                list.add(eProcessFile)
            }
            ispOrder.setShowSize(list.size, 4)
            ispOrder.setNewData(list)
            // Disabling delete keeps the grid display-only, matching the history view.
            ispOrder.setDelete(false)
            ispOrder.setOnItemSelectListener(object : ImageSelectProgressView.OnItemSelectListener {
                // This and the delete and upload callbacks are left empty because the grid here
                // only supports viewing.
                override fun onSelectImageClick(surplus: Int) {

                }

                override fun onLookImageClick(file: MutableList<EProcessFile>, position: Int) {
                    // Rebuilt from the grid's current files on every tap, so position lines up
                    // with the grid order; tapping the third of five images opens the preview at
                    // index 2 with all five URLs.
                    val list = ArrayList<EImage>(file.size)
                    file.forEach {
                        val eImage = EImage()
                        eImage.netUrl = HttpConfig.getUrlImage(it.imagUrl)
                        list.add(eImage)
                    }
                    ImagePreviewActivity.start(this@OrderViolateDetailHistoryActivity, list, position)
                }

                override fun onDelateClick(position: Int) {

                }

                override fun onUpImageClick(file: String) {

                }

            })
        }
    }

    private fun gotoSourceDetail(orderId: String) {
        WaybillDetailStatueActivity.start(this, orderId)
    }

    companion object {
        /**
         * 违约单号
         */
        private const val EXTRA_BREACH_NUM = "extra_breach_num"

        @JvmStatic
        fun start(fragment: Fragment, breachNumber: String) {
            val intent = Intent(fragment.context, OrderViolateDetailHistoryActivity::class.java)
            intent.putExtra(EXTRA_BREACH_NUM, breachNumber)
            fragment.startActivity(intent)
        }
    }
}
