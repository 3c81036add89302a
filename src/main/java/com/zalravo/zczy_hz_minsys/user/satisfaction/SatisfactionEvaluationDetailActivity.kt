/*
 * Shows a read-only view of one satisfaction evaluation, identified by an id passed in the
 * launching Intent. bindView reads the id and shows it as the business number. initData sets up a
 * two-column grid with an inflated header (star rating and level text) and footer (note field and
 * extra sections), then asks the view model to load the record, so it relies on bindView having
 * set evaluateId first. The loaded result arrives in onSuccess, which fills the header and footer
 * views and picks a fixed list of reasons and the section visibility from the level string.
 */
package com.zalravo.zczy_hz_minsys.user.satisfaction

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import com.sfh.lib.mvvm.annotation.LiveDataMatch
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.utils.ResUtil
import com.zalravo.comm.widget.itemdecoration.CommItemGirdDecoration
import com.zalravo.zczy_hz_minsys.R
import com.zalravo.zczy_hz_minsys.user.evaluate.wight.RatingBarView
import com.zalravo.zczy_hz_minsys.user.satisfaction.adapter.SatisfactionEvaluationDetailAdapter
import com.zalravo.zczy_hz_minsys.user.satisfaction.modle.SatisfactionEvaluationDetailModel
import com.zalravo.zczy_hz_minsys.user.satisfaction.rsp.RspSatisfactionEvaluationDetail
import com.zalravo.zczy_hz_minsys.user.satisfaction.rsp.RspSatisfactionReason

class SatisfactionEvaluationDetailActivity : BaseActivity<SatisfactionEvaluationDetailModel>() {

    companion object {
        @JvmStatic
        fun start(context: Context, evaluateId: String) {
            val intent = Intent(context, SatisfactionEvaluationDetailActivity::class.java)
            intent.putExtra("evaluateId", evaluateId)
            context.startActivity(intent)
        }
    }

    /**
     * Despite its name this is a RecyclerView, and it is the list that holds the header, the
     * reason items and the footer; the lazy lookup only works once the layout has been set.
     */
    private val swipeRefreshMoreLayout by lazy { findViewById<RecyclerView>(R.id.swipe_refresh_more_layout) }

    private val tvOrder by lazy { findViewById<TextView>(R.id.tv_order) }

    private var mAdapter: SatisfactionEvaluationDetailAdapter =
            SatisfactionEvaluationDetailAdapter()

    /**
     * Stays empty until bindView fills it from the Intent.
     */
    private var evaluateId = ""

    /**
     * cl1 and cl3 come from the footer and cl2 from the header, and all three stay null until
     * initFooterView or initHeaderView runs.
     */
    private var cl1: ConstraintLayout? = null

    private var cl2: ConstraintLayout? = null

    private var cl3: ConstraintLayout? = null

    private var sizeTv: TextView? = null

    private var noteTv: EditText? = null

    private var rbReceipt: RatingBarView? = null

    private var tvEvaluationBottom: TextView? = null

    private var vBottomEmpty: View? = null

    override fun getLayout() = R.layout.satisfacton_evaluation_detail_activity

    override fun initData() {

        swipeRefreshMoreLayout.layoutManager =
                GridLayoutManager(this, 2)

        swipeRefreshMoreLayout.addItemDecoration(
                CommItemGirdDecoration(
                        ResUtil.dp2px(5f)
                )
        )

        // Inflating the header and footer before queryData means the cached views exist when a
        // result reaches onSuccess; otherwise its safe calls would quietly skip every update.
        initHeaderView()
        initFooterView()

        swipeRefreshMoreLayout.adapter = mAdapter

        viewModel?.queryData(evaluateId)
    }

    @SuppressLint("SetTextI18n")
    override fun bindView(savedInstanceState: Bundle?) {

        evaluateId = intent.getStringExtra("evaluateId")

        tvOrder.text = "业务号：${evaluateId}"

    }

    private fun initFooterView() {

        // The list is passed only so the inflated view gets suitable layout params; attachToRoot
        // is false because the adapter adds the view itself.
        val footerRootView =
                LayoutInflater.from(this).inflate(
                        R.layout.satisfaction_evaluation_action_footer,
                        swipeRefreshMoreLayout as ViewGroup,
                        false
                )

        cl1 = footerRootView.findViewById(R.id.cl_1)
        cl3 = footerRootView.findViewById(R.id.cl_3)

        sizeTv = footerRootView.findViewById(R.id.sizeTv)
        noteTv = footerRootView.findViewById(R.id.noteTv)
        vBottomEmpty = footerRootView.findViewById(R.id.v_bottom_empty)

        // Removing the old footers first keeps exactly one footer if this method runs again;
        // initHeaderView does the same for the header.
        mAdapter.removeAllFooterView()
        mAdapter.addFooterView(footerRootView)
    }

    private fun initHeaderView() {

        val headerRootView =
                LayoutInflater.from(this).inflate(
                        R.layout.satisfaction_evaluation_action_header,
                        swipeRefreshMoreLayout as ViewGroup,
                        false
                )

        cl2 = headerRootView.findViewById(R.id.cl_2)
        tvEvaluationBottom = headerRootView.findViewById(R.id.tv_evaluation_bottom)
        rbReceipt = headerRootView.findViewById(R.id.rb_receipt)
        // The rating bar only displays the stored level and cannot be changed here.
        rbReceipt?.setClickable(false)

        mAdapter.removeAllHeaderView()
        mAdapter.addHeaderView(headerRootView)
    }

    /**
     * The list stays visible either way; only the reason section in the header is shown or hidden.
     */
    private fun initCl2(isVisibility: Boolean) {
        if (isVisibility) {
            cl2?.visibility = View.VISIBLE
            swipeRefreshMoreLayout.visibility = View.VISIBLE
        } else {
            cl2?.visibility = View.GONE
            swipeRefreshMoreLayout.visibility = View.VISIBLE
        }
    }

    /**
     * The spacer in the footer is shown only for level "3", where the reason section is hidden.
     */
    private fun initEmpty(isVisibility: Boolean) {
        if (isVisibility) {
            vBottomEmpty?.visibility = View.VISIBLE
        } else {
            vBottomEmpty?.visibility = View.GONE
        }
    }

    private fun initCl1() {
        cl1?.visibility = View.VISIBLE
        cl3?.visibility = View.VISIBLE

        // The note shows the stored message but cannot be edited.
        noteTv?.isEnabled = false
    }

    @LiveDataMatch
    fun onSuccess(data: RspSatisfactionEvaluationDetail) {

        // The level is a string, so toInt() throws NumberFormatException if it is not numeric.
        val evaluateLevel = data.evaluateLevel

        rbReceipt?.setStarCount(evaluateLevel.toInt())

        tvEvaluationBottom?.visibility = View.VISIBLE
        tvEvaluationBottom?.text =  EnumEvaluation.getEnumByKey(evaluateLevel.toInt()).value
        noteTv?.setText(data.message)

        // For example, "1" or "2" loads the complaint reasons with codes 1 to 5, and "4" or any
        // other value loads the praise reasons with codes 6 to 8. "3" hides the reasons and shows
        // the spacer, but it does not replace the list data.
        if (TextUtils.equals("1", evaluateLevel)) {
            // The old selection state is cleared in every branch before the new reasons are shown.
            mAdapter.clearSelectData()
            initCl2(true)
            initAdapterData(initStartContent1())
            initCl1()
            initEmpty(false)
        } else if (TextUtils.equals("2", evaluateLevel)) {
            mAdapter.clearSelectData()
            initCl2(true)
            initAdapterData(initStartContent1())
            initCl1()
            initEmpty(false)

        } else if (TextUtils.equals("3", evaluateLevel)) {
            mAdapter.clearSelectData()
            initCl2(false)
            initCl1()
            initEmpty(true)
        } else if (TextUtils.equals("4", evaluateLevel)) {
            mAdapter.clearSelectData()
            initCl2(true)
            initAdapterData(initStartContent2())
            initCl1()

            initEmpty(false)

        } else {
            mAdapter.clearSelectData()
            initCl2(true)
            initAdapterData(initStartContent2())
            initCl1()
            initEmpty(false)
        }
    }


    /**
     * 1,2不满意
     */
    private fun initStartContent1(): ArrayList<RspSatisfactionReason> {
        // A new list is built on each call, so the adapter never shares one list between two
        // results.
        val list = ArrayList<RspSatisfactionReason>()
        list.add(RspSatisfactionReason(evaluateReason = "处理时间过长", evaluateCode = 1))
        list.add(RspSatisfactionReason(evaluateReason = "服务态度", evaluateCode = 2))
        list.add(RspSatisfactionReason(evaluateReason = "系统因素", evaluateCode = 3))
        list.add(RspSatisfactionReason(evaluateReason = "承诺未兑现", evaluateCode = 4))
        list.add(RspSatisfactionReason(evaluateReason = "问题未解决", evaluateCode = 5))
        return list
    }

    /**
     * 4及其他等级
     */
    private fun initStartContent2(): ArrayList<RspSatisfactionReason> {
        val list = ArrayList<RspSatisfactionReason>()
        // These codes carry on from the complaint reasons at 6, so no two reasons share a code.
        list.add(RspSatisfactionReason(evaluateReason = "服务态度好", evaluateCode = 6))
        list.add(RspSatisfactionReason(evaluateReason = "解决速度快", evaluateCode = 7))
        list.add(RspSatisfactionReason(evaluateReason = "服务专业", evaluateCode = 8))
        return list
    }

    private fun initAdapterData(datas: ArrayList<RspSatisfactionReason>) {
        // This replaces the whole item list; the header and footer are handled separately and stay
        // as they are.
        mAdapter.setNewData(datas)
    }


}
