/*
 * A picker screen that chooses one account for a given subsidiaryId and businessType. The caller
 * starts it for a result and passes both values as extras. initData turns missing values into
 * empty strings and asks the view model for accounts, which arrive in onCutAccountSuccess and fill
 * the adapter. A row tap tells the adapter which position was tapped. tvSure asks the adapter for
 * the chosen account, posts it on the event bus and closes the page. tvClose just closes the page.
 */
package com.zalravo.plugin.wisdom.moreaccount

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sfh.lib.event.RxBusEventManager
import com.sfh.lib.mvvm.annotation.LiveDataMatch
import com.zalravo.comm.utils.ResUtil
import com.zalravo.comm.widget.itemdecoration.SpaceItemDecoration
import com.zalravo.plugin.wisdom.R
import com.zalravo.plugin.wisdom.base.WisdomBaseActivity
import com.zalravo.plugin.wisdom.moreaccount.adapter.WisdomCutAccountAdapter
import com.zalravo.plugin.wisdom.moreaccount.module.WisdomCutAccountModule
import com.zalravo.plugin.wisdom.moreaccount.req.PageArrayList
import com.zalravo.plugin.wisdom.moreaccount.req.RspWisdomCutAccount

/**
 * ClassName:WisdomCutAccountActivity
 * 选择账户页面
 */
open class WisdomCutAccountActivity : WisdomBaseActivity<WisdomCutAccountModule>(), View.OnClickListener {

    companion object {
        /**
         * Needs a FragmentActivity because it uses startActivityForResult, and requesCode comes
         * back to that activity. Either extra may be null.
         */
        fun startContentUI(
            activity: FragmentActivity,
            subsidiaryId: String?,
            businessType: String?,
            requesCode: Int
        ) {
            val intent = Intent(activity, WisdomCutAccountActivity::class.java)
            intent.putExtra("subsidiaryId", subsidiaryId)
            intent.putExtra("businessType", businessType)
            activity.startActivityForResult(intent, requesCode)
        }
    }

    private val tvClose: TextView by lazy {
        findViewById<TextView>(R.id.tvClose)
    }

    private val tvSure: TextView by lazy {
        findViewById<TextView>(R.id.tvSure)
    }

    private val recyclerView: RecyclerView by lazy {
        findViewById<RecyclerView>(R.id.recyclerView)
    }

    /**
     * Built eagerly, so bindView, the click handlers and onCutAccountSuccess all share this one
     * instance.
     */
    private val mAdapter = WisdomCutAccountAdapter()

    override fun getLayout(): Int {
        return R.layout.wisdom_cut_account_activity
    }

    override fun bindView(bundle: Bundle?) {
        mAdapter.bindToRecyclerView(recyclerView);
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = mAdapter
        // Adds 14dp of spacing between rows.
        recyclerView.addItemDecoration(SpaceItemDecoration(ResUtil.dp2px(14f)))
        mAdapter.onItemClickListener =
            object : BaseQuickAdapter.OnItemClickListener {
                override fun onItemClick(
                    adapter: BaseQuickAdapter<*, *>?,
                    view: View?,
                    position: Int
                ) {
                    // Only the tapped position is passed on. The adapter decides what
                    // getRspWisdomCutAccount later returns for tvSure.
                    mAdapter.reFreshItem(position)

                }
            }
        tvClose.setOnClickListener(this)
        tvSure.setOnClickListener(this)
    }

    override fun initData() {
        // getStringExtra gives null when an extra is missing. The next two lines turn null or ""
        // into "", so queryData never receives null. For example, a null subsidiaryId is sent as
        // "".
        var subsidiaryId = intent.getStringExtra("subsidiaryId")
        var businessType = intent.getStringExtra("businessType")
        if (TextUtils.isEmpty(subsidiaryId)) subsidiaryId = ""
        if (TextUtils.isEmpty(businessType)) businessType = ""
        getViewModel()?.queryData(subsidiaryId, businessType)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tvSure -> {
                // If the account's subsidiaryId is empty, the tap is ignored and the page stays
                // open.
                val account = mAdapter.getRspWisdomCutAccount()
                if (TextUtils.isEmpty(account.subsidiaryId)) return
                // The choice goes back to listeners as a bus event. Posting before finish() means
                // it is sent while the page still exists.
                RxBusEventManager.postEvent(account)
                finish()
            }
            R.id.tvClose -> {
                finish()
            }
            else -> {
            }
        }
    }

    /**
     * Only data.arrayList is shown. setNewData replaces any rows already loaded.
     */
    @LiveDataMatch
    open fun onCutAccountSuccess(data: PageArrayList<RspWisdomCutAccount>) {
        mAdapter.setNewData(data.arrayList)
    }
}
