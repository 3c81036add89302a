/*
 * Lets the user pick carriers from a searchable list and returns the picked ones as JSON in the
 * result intent. start launches it for a result with an order type, and initData asks the view
 * model for the full list. That list arrives in onQueryShipperCarrierListNoPage and fills
 * mAllData. Search text, debounced by 500 ms, filters mAllData by userName and reloads the list
 * through setData, which clears the selection. Row taps and the select-all toggle edit
 * mSelectData, which is handed to the adapter, and the confirm button writes mSelectData back as
 * an extra that obtainData parses.
 */
package com.zalravo.zczy_hz_minsys.deliver.carrier

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.jakewharton.rxbinding2.widget.RxTextView
import com.sfh.lib.mvvm.annotation.LiveDataMatch
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.utils.ex.ViewUtil
import com.zalravo.comm.utils.json.JsonUtil
import com.zalravo.comm.widget.pulltorefresh.CommEmptyView
import com.zalravo.zczy_hz_minsys.deliver.R
import com.zalravo.zczy_hz_minsys.deliver.addorder.bean.AppointCarrierInfo
import com.zalravo.zczy_hz_minsys.deliver.carrier.adapter.DeliverCarrierAdapter
import com.zalravo.zczy_hz_minsys.deliver.carrier.model.DeliverShipperCarrierModel

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

@Deprecated("zczy-4051 运力组和承运方合并", ReplaceWith("DeliverShipperCarrierGroupActivity"))
class DeliverShipperCarrierActivity : BaseActivity<DeliverShipperCarrierModel>() {

    companion object {

        /**
         * Key for the confirmed selection as a JSON array, written by btn_sure and read by
         * obtainData.
         */
        private const val EXTRA_DATA_LIST = "extra_data_list"

        private const val EXTRA_DATA_ORDER_TYPE = "extra_data_order_type"

        fun start(activity: Activity, orderType: String, requestCode: Int) {
            val intent = Intent(activity, DeliverShipperCarrierActivity::class.java)
            intent.putExtra(EXTRA_DATA_ORDER_TYPE, orderType)
            activity.startActivityForResult(intent, requestCode)
        }

        /**
         * A null intent or a missing extra gives an empty list.
         */
        fun obtainData(intent: Intent?): List<AppointCarrierInfo> {
            return intent?.getStringExtra(EXTRA_DATA_LIST)?.let {
                JsonUtil.toJsonArray(it, AppointCarrierInfo::class.java)
            } ?: emptyList()
        }
    }

    override fun getLayout(): Int = R.layout.deliver_shipper_carrier_activity

    private val mAdapter = DeliverCarrierAdapter()

    private val mAllData = mutableListOf<AppointCarrierInfo>()

    /**
     * Lazy so that intent is read only after the activity has one; seeded from any list already
     * carried by the launching intent.
     */
    private val mSelectData by lazy {
        obtainData(intent).toMutableList()
    }

    private val eOrderType by lazy {
        // Falls back to "1" when the caller passed no order type.
        intent.getStringExtra(EXTRA_DATA_ORDER_TYPE) ?: "1"
    }

    override fun bindView(savedInstanceState: Bundle?) {
        val listView = findViewById<RecyclerView>(R.id.recycler_view)
        listView.layoutManager = LinearLayoutManager(listView.context)
        listView.setHasFixedSize(true)
        listView.isNestedScrollingEnabled = false
        listView.isFocusable = false
        // onItemTouchListener is declared further down but is initialized with the instance, so it
        // is set before bindView runs.
        listView.addOnItemTouchListener(onItemTouchListener)

        mAdapter.setSelectData(mSelectData)
        mAdapter.setSelectEnable(true)
        mAdapter.bindToRecyclerView(listView)
        mAdapter.emptyView = CommEmptyView.creatorDef(listView.context)

        val edit = findViewById<EditText>(R.id.edit_search)
        val disposable = RxTextView.textChanges(edit)
            .map {
                it.toString()
            }.map {
                // Runs on every keystroke before the debounce, so the clear button reacts at once
                // to the text becoming empty or non-empty.
                findViewById<ImageView>(R.id.btn_clear).visibility = if (it.isEmpty()) View.GONE else View.VISIBLE
                it
            }.debounce(500, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .switchMap {
                // Reached only after 500 ms without typing, on the main thread. An empty key
                // matches every carrier, because indexOf("") returns 0.
                mAdapter.setKey(it)
                val data = mutableListOf<AppointCarrierInfo>()
                for (i in mAllData) {
                    // Case-sensitive substring match: the key "li" keeps "Wang li" but drops "LI".
                    if (i.userName.indexOf(it) != -1) {
                        data.add(i)
                    }
                }
                Observable.just(data)
            }
            .subscribe {
                setData(it)
            }
        putDisposable(disposable)

        bindClickEvent(findViewById<ImageView>(R.id.btn_clear))
        bindClickEvent(findViewById<ImageView>(R.id.img_all))
        bindClickEvent(findViewById<TextView>(R.id.tv_all))
        bindClickEvent(findViewById<TextView>(R.id.btn_sure))
    }

    override fun initData() {
        viewModel?.queryShipperCarrierListNoPage(eOrderType)
    }

    override fun onSingleClick(v: View) {
        super.onSingleClick(v)
        when (v.id) {
            R.id.btn_clear -> findViewById<EditText>(R.id.edit_search).setText("")
            R.id.img_all, R.id.tv_all -> {
                val imgAll = findViewById<ImageView>(R.id.img_all)
                // Flips the select-all state. The selection is then rebuilt only from the rows
                // currently shown (possibly filtered), or left empty when unchecked.
                findViewById<ImageView>(R.id.img_all).isSelected = !imgAll.isSelected
                mSelectData.clear()
                if (findViewById<ImageView>(R.id.img_all).isSelected) {
                    mSelectData.addAll(mAdapter.data)
                }
                mAdapter.notifyDataSetChanged()
                selectAllState()
            }
            R.id.btn_sure -> {
                // The JSON list goes on the activity's own launch intent, which is then returned
                // as the result data.
                intent.putExtra(EXTRA_DATA_LIST, JsonUtil.toJson(mSelectData))
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setData(allData: List<AppointCarrierInfo>) {
        // Each new list, from the query or from a search, drops earlier picks and resets the count
        // label to 0.
        mSelectData.clear()
        mAdapter.setNewData(allData)
        ViewUtil.setVisible(findViewById(R.id.view_edit), true)
        findViewById<TextView>(R.id.tv_all).text = "全选(0)"
    }

    @SuppressLint("SetTextI18n")
    private fun selectAllState() {
        // Checked when the counts match, for example 3 picked of 3 shown rows. An empty list also
        // gives 0 == 0.
        findViewById<ImageView>(R.id.img_all).isSelected = mSelectData.size == mAdapter.data.size
        ViewUtil.setVisible(findViewById(R.id.view_edit), true)
        findViewById<TextView>(R.id.tv_all).text = "全选(" + mSelectData.size + ")"
    }

    private val onItemTouchListener: OnItemClickListener = object : OnItemClickListener() {
        override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            // Items that are not AppointCarrierInfo are ignored.
            val type = adapter.getItem(position) as? AppointCarrierInfo ?: return
            // Tapping a selected carrier deselects it, otherwise it gets selected
            if (!mSelectData.remove(type)) {
                mSelectData.add(type)
            }
            mAdapter.notifyItemChanged(position)
            selectAllState()
        }
    }

    @LiveDataMatch
    fun onQueryShipperCarrierListNoPage(list: List<AppointCarrierInfo>?) {
        mAllData.clear()
        mAllData.addAll(list ?: emptyList())
        setData(mAllData)
    }

}
