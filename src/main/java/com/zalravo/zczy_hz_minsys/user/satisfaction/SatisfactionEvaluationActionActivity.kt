/*
 * Collects a satisfaction rating for one consultation and submits it. The consultation id comes in
 * through start as an Intent extra, is shown in the header text, and is copied into the request on
 * submit. A rating bar in the adapter header decides which reason chips fill the two-column grid.
 * Tapping a chip stores its code in the shared request object, and the accept button passes that
 * request to the view model. On success the screen posts RxSatisfactionSuccess and closes.
 */
package com.zalravo.zczy_hz_minsys.user.satisfaction

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.sfh.lib.event.RxBusEventManager
import com.sfh.lib.mvvm.annotation.LiveDataMatch
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.utils.ResUtil
import com.zalravo.comm.widget.itemdecoration.CommItemGirdDecoration
import com.zalravo.zczy_hz_minsys.R
import com.zalravo.zczy_hz_minsys.user.evaluate.wight.RatingBarView
import com.zalravo.zczy_hz_minsys.user.satisfaction.adapter.SatisfactionEvaluationDetailAdapter
import com.zalravo.zczy_hz_minsys.user.satisfaction.modle.SatisfactionEvaluationActionModel
import com.zalravo.zczy_hz_minsys.user.satisfaction.req.ReqSatisfactionEvaluationAction
import com.zalravo.zczy_hz_minsys.user.satisfaction.req.RxSatisfactionSuccess
import com.zalravo.zczy_hz_minsys.user.satisfaction.rsp.RspSatisfactionReason
import kotlin.jvm.JvmStatic

class SatisfactionEvaluationActionActivity : BaseActivity<SatisfactionEvaluationActionModel>(), View.OnClickListener {

    /**
     * Stays empty until bindView reads the extra, and is copied into the request only at submit
     * time.
     */
    private var consultationId = ""

    /**
     * This is a plain RecyclerView despite its name, and it holds the header, the reason chips and
     * the footer in one list.
     */
    private val swipeRefreshMoreLayout by lazy { findViewById<RecyclerView>(R.id.swipe_refresh_more_layout) }

    private val tvAccept by lazy { findViewById<TextView>(R.id.tv_accept) }
    // 业务号
    private val tvOrder by lazy { findViewById<TextView>(R.id.tv_order) }

    //    评价
    private var rbReceipt: RatingBarView? = null
    /**
     * Stays hidden until a rating is chosen, then shows the EnumEvaluation label for that score.
     */
    private var tvEvaluationBottom: TextView? = null

    // 评价标签
    private var cl2: ConstraintLayout? = null

    //    备注
    private var sizeTv: TextView? = null
    private var noteTv: EditText? = null

    /**
     * Shown only for a score of 3, when the label block is hidden.
     */
    private var vBottomEmpty: View? = null

    /**
     * Owns the header and footer views as well as the reason list, and each tapped reason is
     * passed to setSelected.
     */
    private var mAdapter: SatisfactionEvaluationDetailAdapter = SatisfactionEvaluationDetailAdapter()

    override fun getLayout() = R.layout.satisfacton_evaluation_action_activity

    companion object {
        @JvmStatic
        fun start(context: Context?, consultationId: String) {
            context?.let {
                val intent = Intent(context, SatisfactionEvaluationActionActivity::class.java)
                intent.putExtra("consultationId", consultationId)
                context.startActivity(intent)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun bindView(p0: Bundle?) {
        consultationId = intent.getStringExtra("consultationId")
        tvOrder.text = "业务号：${consultationId}"
        tvAccept.setOnClickListener(this)
    }

    override fun initData() {
        val layoutManager = GridLayoutManager(this, 2)
        swipeRefreshMoreLayout.layoutManager = layoutManager
        swipeRefreshMoreLayout.addItemDecoration(
                CommItemGirdDecoration(
                        ResUtil.dp2px(5f)
                )
        )
        // Chip taps are handled by this touch listener instead of the adapter's own click
        // callback.
        swipeRefreshMoreLayout.addOnItemTouchListener(menuTouchListener)
        initHeaderView()
        initFooterView()
        swipeRefreshMoreLayout.adapter = mAdapter
    }


    private fun initFooterView() {
        var inflate = LayoutInflater.from(this)
                .inflate(R.layout.satisfaction_evaluation_action_footer, swipeRefreshMoreLayout, false)
        sizeTv = inflate.findViewById(R.id.sizeTv)
        noteTv = inflate.findViewById(R.id.noteTv)
        vBottomEmpty = inflate.findViewById(R.id.v_bottom_empty)
        mAdapter.apply {
            // Clearing first keeps exactly one footer if this method runs again; the header does
            // the same.
            removeAllFooterView()
            addFooterView(inflate)
        }
    }

    private fun initHeaderView() {
        val inflate = LayoutInflater.from(this).inflate(R.layout.satisfaction_evaluation_action_header, swipeRefreshMoreLayout, false)
        cl2 = inflate.findViewById(R.id.cl_2)
        tvEvaluationBottom = inflate.findViewById(R.id.tv_evaluation_bottom)
        rbReceipt = inflate.findViewById(R.id.rb_receipt)
        // Each rating change builds a fresh request, so a reason tapped under an earlier score is
        // discarded. For example, tapping reason 2 at one star and then moving to four stars loses
        // that reason until a four-star chip is tapped.
        rbReceipt?.setOnRatingListener { v, RatingScore ->
            tvEvaluationBottom?.visibility = View.VISIBLE
            tvEvaluationBottom?.text = EnumEvaluation.getEnumByKey(RatingScore).value
            reqSatisfactionEvaluationAction = ReqSatisfactionEvaluationAction()
            reqSatisfactionEvaluationAction.evaluateLevel = RatingScore
            // Scores of 1 and 2 offer complaint reasons (codes 1 to 5). A score of 3 hides the
            // label block and shows the spacer. Scores of 4 and above offer praise reasons (codes
            // 6 to 8).
            when {
                RatingScore <= 2 -> {
                    mAdapter.clearSelectData()
                    initCl2(true)
                    initAdapterData(initStartContent1())
                    initEmpty(false)
                }
                RatingScore == 3 -> {
                    mAdapter.clearSelectData()
                    initCl2(false)
                    initEmpty(true)
                }
                else -> {
                    mAdapter.clearSelectData()
                    initCl2(true)
                    initAdapterData(initStartContent2())
                    initEmpty(false)
                }
            }
        }
        mAdapter.apply {
            removeAllHeaderView()
            addHeaderView(inflate)
        }
    }

    /**
     * Only the label block toggles. The RecyclerView is made visible in both branches because it
     * also carries the header with the rating bar.
     */
    private fun initCl2(isShow: Boolean) {
        if (isShow) {
            cl2?.let {
                it.visibility = View.VISIBLE
            }
            swipeRefreshMoreLayout.visibility = View.VISIBLE
        } else {
            cl2?.let {
                it.visibility = View.GONE
            }
            swipeRefreshMoreLayout.visibility = View.VISIBLE
        }
    }

    private fun initEmpty(isShow: Boolean) {
        if (isShow) {
            vBottomEmpty?.visibility = View.VISIBLE
        } else {
            vBottomEmpty?.visibility = View.GONE
        }
    }

    /**
     * When one of these chips is tapped, its code becomes evaluateReason.
     */
    private fun initStartContent1(): ArrayList<RspSatisfactionReason> {
        val tempList = ArrayList<RspSatisfactionReason>()
        tempList.add(RspSatisfactionReason("处理时间过长", 1))
        tempList.add(RspSatisfactionReason("服务态度", 2))
        tempList.add(RspSatisfactionReason("系统因素", 3))
        tempList.add(RspSatisfactionReason("承诺未兑现", 4))
        tempList.add(RspSatisfactionReason("问题未解决", 5))
        return tempList
    }

    /**
     * Codes continue from 6, so low-score and high-score reasons never share a code.
     */
    private fun initStartContent2(): ArrayList<RspSatisfactionReason> {
        val tempList = ArrayList<RspSatisfactionReason>()
        tempList.add(RspSatisfactionReason("服务态度好", 6))
        tempList.add(RspSatisfactionReason("解决速度快", 7))
        tempList.add(RspSatisfactionReason("服务专业", 8))
        return tempList
    }

    private fun initAdapterData(data: ArrayList<RspSatisfactionReason>) {
        mAdapter.setNewData(data)
    }

    /**
     * Only one reason is kept: each tap overwrites evaluateReason with the tapped item's code.
     */
    private val menuTouchListener = object : OnItemClickListener() {
        override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            val rspSatisfactionReason: RspSatisfactionReason = adapter.data[position] as RspSatisfactionReason
            mAdapter.setSelected(rspSatisfactionReason)
            reqSatisfactionEvaluationAction.evaluateReason = rspSatisfactionReason.evaluateCode
        }
    }

    /**
     * Shared by the rating listener, the chip listener and onClick. It is replaced on every rating
     * change and receives the id and the note only at submit.
     */
    private var reqSatisfactionEvaluationAction: ReqSatisfactionEvaluationAction = ReqSatisfactionEvaluationAction()
    override fun onClick(v: View) {
        if (v.id == R.id.tv_accept) {
            reqSatisfactionEvaluationAction.consultationId = consultationId
            // The note is trimmed before it is sent.
            reqSatisfactionEvaluationAction.message = noteTv?.text.toString().trim()
            viewModel?.doEvaluation(reqSatisfactionEvaluationAction)
        }
    }

    /**
     * Runs when the view model delivers a String result. The posted event lets the list screen
     * refresh before this screen finishes.
     */
    @LiveDataMatch
    fun onSuccess(data: String) {
        showToast(data)
        var rxSatisfactionSuccess: RxSatisfactionSuccess = RxSatisfactionSuccess(true)
        RxBusEventManager.postEvent(rxSatisfactionSuccess)
        finish()
    }

}
