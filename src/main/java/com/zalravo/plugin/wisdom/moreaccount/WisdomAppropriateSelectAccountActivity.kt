/*
 * Lists accounts whose balances can be transferred, and lets the user pick one to start a
 * transfer. initData asks the view model for the list, and the result arrives in onSuccess, which
 * replaces the adapter's rows. A child click on a row opens WisdomAppropriateMoneyActivity with
 * that row's item, and the toolbar's right button opens the explanation page. When an event from
 * the transfer-out page carries the matching success string, the list is queried again so it shows
 * fresh balances.
 */
package com.zalravo.plugin.wisdom.moreaccount

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.sfh.lib.event.RxBusEvent
import com.sfh.lib.mvvm.annotation.LiveDataMatch
import com.zalravo.comm.utils.ResUtil
import com.zalravo.comm.widget.AppToolber
import com.zalravo.comm.widget.itemdecoration.SpaceItemDecoration
import com.zalravo.plugin.wisdom.R
import com.zalravo.plugin.wisdom.base.WisdomBaseActivity
import com.zalravo.plugin.wisdom.moreaccount.adapter.WisdomAppropriateSelectAccountAdapter
import com.zalravo.plugin.wisdom.moreaccount.module.WisdomAppropriateSelectAccountModule
import com.zalravo.plugin.wisdom.moreaccount.req.RspWisdomAppropriateSelectAccount2

/**
 * ClassName:WisdomAppropriateSelectAccountActivity
 */
open class WisdomAppropriateSelectAccountActivity : WisdomBaseActivity<WisdomAppropriateSelectAccountModule>(),
    BaseQuickAdapter.OnItemChildClickListener {

    companion object {
        fun startContentUI(context: Context) {
            val intent = Intent(context, WisdomAppropriateSelectAccountActivity::class.java)
            context.startActivity(intent)
        }
    }

    private val appToolber: AppToolber by lazy {
        findViewById<AppToolber>(R.id.appToolber)
    }

    private val recyclerView: RecyclerView by lazy {
        findViewById<RecyclerView>(R.id.recyclerView)
    }

    /**
     * Created when the activity is constructed, so it already exists when bindView binds it and
     * onSuccess fills it.
     */
    private val mAdapter = WisdomAppropriateSelectAccountAdapter();

    override fun getLayout(): Int {
        return R.layout.wisdom_appropriate_select_account_activity
    }

    /**
     * The safe call means no query is sent when getViewModel returns null.
     */
    override fun initData() {
        getViewModel()?.queryData()
    }

    override fun bindView(bundle: Bundle?) {
        appToolber.setRightOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                WisdomAppropriateMoneyExplainActivity.startContentUI(this@WisdomAppropriateSelectAccountActivity)
            }

        })
        mAdapter.bindToRecyclerView(recyclerView)
        mAdapter.onItemChildClickListener = this
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = mAdapter
        // dp2px(0f) gives zero spacing, so rows sit directly against each other.
        recyclerView.addItemDecoration(SpaceItemDecoration(ResUtil.dp2px(0f)))
    }

    /**
     * The item is read from mAdapter by position, and the adapter parameter is not used.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val item = mAdapter.getItem(position)
        WisdomAppropriateMoneyActivity.startContentUI(this, item)
    }

    /**
     * The LiveDataMatch annotation lets the base framework route view-model results here.
     * setNewData replaces the whole list rather than appending to it.
     */
    @LiveDataMatch
    open fun onSuccess(data: List<RspWisdomAppropriateSelectAccount2>) {
        mAdapter.setNewData(data)
    }

    /**
     * Receives event-bus messages tagged with the transfer-out page's name. TextUtils.equals also
     * accepts a null content.
     */
    @RxBusEvent(from = "划拨资金转出页面")
    open fun onAppropriateMoneySuccess(content: String) {
        // Only this exact string triggers a reload. Any other message is ignored.
        if (TextUtils.equals(content, "onAppropriateMoneyTransferSuccess")) {
            getViewModel()?.queryData()
        }
    }
}
