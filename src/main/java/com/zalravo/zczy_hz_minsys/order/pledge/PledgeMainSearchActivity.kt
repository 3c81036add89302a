/*
 * Shows a searchable, paged list of pledge orders and lets the user act on each row. A
 * SwipeRefreshMoreLayout drives paging: on refresh or load-more it calls onLoadUI, which asks
 * PledgeMainModel.queryList for that page with the trimmed search text. The model's answer comes
 * back through onQueryList, which hands the page to the layout. Row buttons go through
 * itemChildClick, a row tap opens PledgeMainDetailActivity, and onApplySuccess reloads the list.
 */
package com.zalravo.zczy_hz_minsys.order.pledge

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.sfh.lib.AppCacheManager
import com.sfh.lib.mvvm.annotation.LiveDataMatch
import com.sfh.lib.ui.dialog.DialogBuilder
import com.zalravo.comm.http.entity.PageList
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.utils.CommUtils
import com.zalravo.comm.utils.PhoneUtil
import com.zalravo.comm.widget.pulltorefresh.CommEmptyView
import com.zalravo.comm.widget.pulltorefresh.OnLoadingListener2
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout
import com.zalravo.zczy_hz_minsys.order.R
import com.zalravo.zczy_hz_minsys.order.pledge.adapter.PledgeMainSearchAdapter
import com.zalravo.zczy_hz_minsys.order.pledge.model.PledgeMainModel
import com.zalravo.zczy_hz_minsys.order.pledge.req.RspPledgeMain

class PledgeMainSearchActivity : BaseActivity<PledgeMainModel>() {
    companion object {

        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, PledgeMainSearchActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun getLayout(): Int =
        R.layout.pledge_main_search_activity

    /**
     * Handed to the layout in bindView; the layout fills it from the pages that onQueryList passes
     * in.
     */
    private val pledgeAdapter = PledgeMainSearchAdapter()

    /**
     * Read only by the search button and never reassigned here, so a button search always asks for
     * page 1. Scroll paging instead uses the page number that the layout passes to onLoadUI.
     */
    private var nowPage = 1
    override fun bindView(p0: Bundle?) {
        val commEmptyView = CommEmptyView.creatorDef(this)
        val swipeRefreshMoreLayout =
            findViewById<SwipeRefreshMoreLayout>(R.id.swipeRefreshMoreLayout)
        swipeRefreshMoreLayout.setAdapter(pledgeAdapter, true)
        swipeRefreshMoreLayout.setEmptyView(commEmptyView)
        swipeRefreshMoreLayout.addOnItemChildClickListener(itemChildClick)
        swipeRefreshMoreLayout.addOnItemListener(onItemListener)
        // The layout calls this with the page it needs. The keyword is read fresh on each call, so
        // text typed later applies to the next refresh or load-more.
        swipeRefreshMoreLayout.setOnLoadListener2(object : OnLoadingListener2 {
            override fun onLoadUI(nowPage: Int) {
                viewModel?.queryList(nowPage, "", findViewById<EditText>(R.id.edit_search).text.toString().trim())
            }
        })
        // Starts the first load through onLoadUI as soon as the screen is built.
        swipeRefreshMoreLayout.onAutoRefresh()

        bindClickEvent(findViewById(R.id.iv_back))
        bindClickEvent(findViewById<TextView>(R.id.btn_search))
        bindClickEvent(findViewById<ImageView>(R.id.btn_clear))
    }

    override fun initData() {
    }

    private val itemChildClick =
        BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
            val item = adapter?.getItem(position) as RspPledgeMain
            when (view?.id) {
                R.id.btn_pledge -> {
                    //申请质押
                    pledgeShowDialog()
                }
                R.id.tv_call_phone -> {
                    //联系承运方电话
                    PhoneUtil.callPhone(AppCacheManager.getApplication(), item.carrierMobile)
                }
                R.id.tv_copy -> {
                    //复制订单ID
                    val copyText = CommUtils.copyText(this@PledgeMainSearchActivity, "订单ID", item.orderId);
                    if (copyText) {
                        showToast("复制成功")
                    } else {
                        showToast("复制失败")
                    }
                }
            }
        }

    private val onItemListener = BaseQuickAdapter.OnItemClickListener { adapter, _, position ->
        val item = adapter?.getItem(position) as RspPledgeMain
        PledgeMainDetailActivity.start(this@PledgeMainSearchActivity, item.orderId)
    }

    override fun onSingleClick(v: View) {
        super.onSingleClick(v)
        // The when compares the clicked view to each looked-up view. Each branch therefore matches
        // only the exact view registered with bindClickEvent in bindView.
        when (v) {
            findViewById<ImageView>(R.id.iv_back) -> {
                finish()
            }
            findViewById<TextView>(R.id.btn_search) -> {
                // This calls the model directly rather than through the layout, but the result
                // still reaches the list through onQueryList.
                viewModel?.queryList(nowPage, "", findViewById<EditText>(R.id.edit_search).text.toString().trim())
            }
            findViewById<ImageView>(R.id.btn_clear) -> {
                //清空
                findViewById<EditText>(R.id.edit_search).text = SpannableStringBuilder("");
            }
        }

    }

    /**
     * Receives the model's query result, null included, and passes it unchanged to the layout,
     * which also owns the empty view set in bindView.
     */
    @LiveDataMatch
    fun onQueryList(data: PageList<RspPledgeMain>?) {
        val swipeRefreshMoreLayout =
            findViewById<SwipeRefreshMoreLayout>(R.id.swipeRefreshMoreLayout)
        swipeRefreshMoreLayout.onRefreshCompale(data)
    }

    //申请成功
    @LiveDataMatch
    fun onApplySuccess(msg: String) {
        // After the model reports a successful application, the list reloads through onLoadUI so
        // the rows reflect the change.
        showToast(msg)
        val swipeRefreshMoreLayout =
            findViewById<SwipeRefreshMoreLayout>(R.id.swipeRefreshMoreLayout)
        swipeRefreshMoreLayout.onAutoRefresh()
    }

    /**
     * Inflates the reason form with no parent, which is what the lint suppression covers.
     */
    @SuppressLint("InflateParams")
    private fun pledgeShowDialog() {
        val dialogBuilder = DialogBuilder()
        val inflate = layoutInflater.inflate(
            R.layout.pledge_reason_dialog, null
        )
        val etReason = inflate.findViewById<TextView>(R.id.etRemark)
        dialogBuilder.setView(inflate)

        // A blank reason leaves the dialog open with a prompt. Only non-blank text closes it.
        dialogBuilder.setOkListener { dialog, _ ->
            val reason = etReason.text.toString().trim();
            if (TextUtils.isEmpty(reason)) {
                showToast("请输入索要原因！")
            } else {
                dialog.dismiss()
            }
        }
        dialogBuilder.setCancelListener { t, _ ->
            t.dismiss()
        }
        showDialog(dialogBuilder)
    }


}
