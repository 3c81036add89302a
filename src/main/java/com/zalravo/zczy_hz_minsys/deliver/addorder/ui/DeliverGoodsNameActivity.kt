/*
 * Shows a picker of cargo names in three grids (frequently used, a collapsible less-used grid, and
 * search results) and returns the tapped entry to the caller as JSON. initData asks the view model
 * for one of two lists, and the LiveDataMatch callback onQueryListSuccess stores the response in
 * mData and fills the first two adapters. Text typed into the search box runs through an Rx chain
 * that switches the visible section, waits for a 100 ms pause, filters both stored lists on a
 * background thread and hands the matches to the third adapter. The latest keyword is kept in
 * mKey, which the shared adapter reads to color matches. Tapping an entry with state "1" finishes
 * with RESULT_OK, while state "3" only opens a dialog.
 */
package com.zalravo.zczy_hz_minsys.deliver.addorder.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.app.Fragment
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.text.Html
import android.text.Spanned
import android.util.TypedValue
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.jakewharton.rxbinding2.widget.RxTextView
import com.sfh.lib.mvvm.annotation.LiveDataMatch
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.utils.ResUtil
import com.zalravo.comm.utils.ex.isVisible
import com.zalravo.comm.utils.ex.setVisible
import com.zalravo.comm.utils.json.JsonUtil
import com.zalravo.comm.widget.dialog.NormalInfoDialog
import com.zalravo.comm.widget.itemdecoration.CommItemGirdDecoration
import com.zalravo.zczy_hz_minsys.deliver.R
import com.zalravo.zczy_hz_minsys.deliver.addorder.model.DeliverGoodsNameModel
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.comm.RspQueryCargoConsignorList
import com.zalravo.zczy_hz_minsys.deliver.addorder.widget.MaxHeightRecyclerView
import com.zalravo.zczy_hz_minsys.deliver.bean.DeliverCargoNameData

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.concurrent.TimeUnit

/**
 * 委托货物详情
 */
class DeliverGoodsNameActivity : BaseActivity<DeliverGoodsNameModel>() {

    /**
     * 商品adapter
     */
    private val mAdapter = DeliverGoodsNameAdapter()
    /**
     * Holds the less-used list; its grid starts hidden and view_open toggles it.
     */
    private val mAdapter2 = DeliverGoodsNameAdapter()
    /**
     * Holds search matches; it is the only adapter given an empty view, so a keyword that matches
     * nothing shows that layout.
     */
    private val mAdapter3 = DeliverGoodsNameAdapter()

    /**
     * All three grids share this listener, so the item is read from whichever adapter the tap came
     * from.
     */
    private val onItemClickListener = object : OnItemClickListener() {
        override fun onSimpleItemClick(
            adapter: BaseQuickAdapter<*, *>,
            view: View,
            position: Int
        ) {
            var data = adapter.getItem(position)
            if (data is DeliverCargoNameData) {
                // Only states "3" and "1" react; a tap on an entry with any other state does
                // nothing.
                when (data.state) {
                    // 审核中：弹出提醒
                    "3" -> NormalInfoDialog()
                        .setTitle("\u5ba1\u6838\u4e2d\u8d27\u7269\u5206\u7c7b\u63d0\u9192")
                        .setContentView(TextView(this@DeliverGoodsNameActivity).apply {
                            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                            setLineSpacing(0f, 1.2f)
                            setTextColor(ResUtil.getResColor(R.color.text_33))
                            // The dialog body is an HTML string resource, rendered through
                            // Html.fromHtml like the item names.
                            text = Html.fromHtml(getString(R.string.deliver_goods_name_hint))
                            val padding = ResUtil.dp2px(20f)
                            val padding2 = ResUtil.dp2px(30f)
                            setPadding(padding2, padding, padding2, padding)
                        })
                        .setLeftBtn("取消")
                        .hideClose()
                        .setListener(DeliverGoodsNameActivityOnItemClickListenerOnSimpleItemClickClosure1x1())
                        .show(this@DeliverGoodsNameActivity)
                    "1" -> doChoose(data)
                }
            }

        }
    }

    /**
     * 输入框关键字
     */
    private var mKey = ""

    /**
     * 货物数据
     */
    private var mData = RspQueryCargoConsignorList()

    override fun getLayout(): Int = R.layout.deliver_goods_name_activity

    /**
     * Wires the search stream, the three grids and the two click targets; the search subscription
     * is handed to putDisposable.
     */
    override fun bindView(p0: Bundle?) {
        findViewById<EditText>(R.id.edit_search).run {
            RxTextView.textChanges(this)
                // 原始特殊关键字
                .map { DeliverGoodsNameActivityBindViewClosure(it) }
                // UI标号
                .map {
                    // This step runs on every keystroke before the debounce, so the clear button
                    // and the swap between the sectioned list and the search grid follow the text
                    // at once; typing one character shows btn_clear and swipe_refresh_search and
                    // hides view_list.
                    this@DeliverGoodsNameActivity.findViewById<ImageView>(R.id.btn_clear).setVisible(it.isNotEmpty())
                    this@DeliverGoodsNameActivity.findViewById<NestedScrollView>(R.id.view_list).setVisible(it.isEmpty())
                    this@DeliverGoodsNameActivity.findViewById<RecyclerView>(R.id.swipe_refresh_search).setVisible(it.isNotEmpty())
                    it
                }
                // 100ms处理一次
                .debounce(100, TimeUnit.MILLISECONDS)
                // 直接在子线程处理请求
                .observeOn(Schedulers.io())
                // 按关键字过滤
                .switchMap {
                    // 关键字
                    mKey = it
                    // switchMap drops any earlier pending result, so only the newest keyword
                    // reaches the adapter. An empty keyword yields an empty list, which clears the
                    // search grid; otherwise frequent matches come first, then less-used ones,
                    // each in mData order.
                    ArrayList<DeliverCargoNameData>().apply {
                        if (it.isNotEmpty()) {
                            // Matching is a case-sensitive substring test on baseName: keyword
                            // "ab" keeps "cab" but not "AB". A null list adds nothing.
                            addAll(mData.offenCargoConsignorList?.filter { name ->
                                name.baseName.indexOf(it) != -1
                            } ?: emptyList())
                            addAll(mData.notOffenCargoConsignorList?.filter { name ->
                                name.baseName.indexOf(it) != -1
                            } ?: emptyList())
                        }
                    }.run {
                        Observable.just(this)
                    }
                }
                // 主线程处理
                .observeOn(AndroidSchedulers.mainThread())
                //订阅处理
                .subscribe {
                    // setNewData rebinds the rows, so each convert call reads the mKey set above
                    // for highlighting.
                    mAdapter3.setNewData(it)
                }.also {
                    putDisposable(it)
                }
        }

        findViewById<MaxHeightRecyclerView>(R.id.swipe_refresh_commonly).apply {
            // Three columns in a staggered grid with 15dp spacing; the other two grids repeat this
            // setup.
            layoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
            addItemDecoration(CommItemGirdDecoration(ResUtil.dp2px(15f)))
        }.run {
            mAdapter.bindToRecyclerView(this)
            addOnItemTouchListener(onItemClickListener)
        }

        findViewById<RecyclerView>(R.id.swipe_refresh_uncommonly).apply {
            layoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
            // With nested scrolling off, this grid does not pass nested scroll events to a
            // scrolling parent.
            isNestedScrollingEnabled = false
            addItemDecoration(CommItemGirdDecoration(ResUtil.dp2px(15f)))
        }.run {
            mAdapter2.bindToRecyclerView(this)
            addOnItemTouchListener(onItemClickListener)
            // The grid starts collapsed until view_open expands it.
            setVisible(false)
        }

        findViewById<RecyclerView>(R.id.swipe_refresh_search).apply {
            layoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
            isNestedScrollingEnabled = false
            addItemDecoration(CommItemGirdDecoration(ResUtil.dp2px(15f)))
        }.run {
            mAdapter3.bindToRecyclerView(this)
            mAdapter3.setEmptyView(R.layout.deliver_good_name_empty_view)
            addOnItemTouchListener(onItemClickListener)
        }

        bindClickEvent(findViewById(R.id.btn_clear))

        bindClickEvent(findViewById(R.id.view_open))
    }

    override fun initData() {
        // Only the Fragment overload of start sets this flag; the Activity overload leaves it out,
        // so the false default selects queryList.
        if (intent.getBooleanExtra(EXTRA_PASSSTATE_BOOLEAN, false)) {
            viewModel?.queryListPass()
        } else {
            viewModel?.queryList()
        }
    }

    override fun onSingleClick(v: View) {
        super.onSingleClick(v)
        when (v.id) {
            // 清除关键字
            R.id.btn_clear -> findViewById<EditText>(R.id.edit_search).setText("")
            // 展开/收起
            R.id.view_open -> {
                // The less-used grid is toggled by its current visibility. When it is shown, it
                // collapses and the arrow returns to 0 degrees; otherwise it expands and the arrow
                // turns 180 degrees. In both cases view_list then scrolls to its top.
                if (findViewById<RecyclerView>(R.id.swipe_refresh_uncommonly).isVisible()) {
                    findViewById<TextView>(R.id.tv_open).text = "点击展开"
                    findViewById<ImageView>(R.id.img_open).rotation = 0f
                    findViewById<RecyclerView>(R.id.swipe_refresh_uncommonly).setVisible(false)
                } else {
                    findViewById<TextView>(R.id.tv_open).text = "点击收起"
                    findViewById<ImageView>(R.id.img_open).rotation = 180f
                    findViewById<RecyclerView>(R.id.swipe_refresh_uncommonly).setVisible(true)
                }
                findViewById<NestedScrollView>(R.id.view_list).scrollTo(0, 0)
            }
        }
    }

    /**
     * Writes the chosen entry as JSON into the launching intent, replacing any value the Activity
     * overload of start put there, and returns that same intent as the result. Because the intent
     * is reused, EXTRA_INDEX_INT also comes back, so obtainIndex still sees the index passed to
     * start.
     */
    private fun doChoose(data: DeliverCargoNameData) {
        intent.putExtra(EXTRA_SELECT_DATA, JsonUtil.toJson(data))
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    @LiveDataMatch
    fun onQueryListSuccess(data: RspQueryCargoConsignorList?) {
        // A null response, or one whose two lists are both null or empty, shows view_empty and
        // hides the data and the search bar; mData keeps its previous value then.
        if (data == null || (data.offenCargoConsignorList.isNullOrEmpty() && data.notOffenCargoConsignorList.isNullOrEmpty())) {
            findViewById<ConstraintLayout>(R.id.view_empty).setVisible(true)
            findViewById<FrameLayout>(R.id.view_data).setVisible(false)
            findViewById<RelativeLayout>(R.id.view_search).setVisible(false)
        } else {
            mData = data

            findViewById<ConstraintLayout>(R.id.view_empty).setVisible(false)
            findViewById<FrameLayout>(R.id.view_data).setVisible(true)
            findViewById<RelativeLayout>(R.id.view_search).setVisible(true)

            // The frequent list may be null here when only the less-used list has entries.
            mAdapter.setNewData(data.offenCargoConsignorList)
            // With no less-used list, its header is hidden and the frequent grid gets a max height
            // of 0; otherwise the frequent grid is capped at 350dp and the less-used adapter is
            // filled.
            if (data.notOffenCargoConsignorList.isNullOrEmpty()) {
                findViewById<LinearLayout>(R.id.view_un_head).setVisible(false)
                findViewById<MaxHeightRecyclerView>(R.id.swipe_refresh_commonly).setMMaxHeight(
                    0
                )
            } else {
                findViewById<LinearLayout>(R.id.view_un_head).setVisible(true)
                findViewById<MaxHeightRecyclerView>(R.id.swipe_refresh_commonly).setMMaxHeight(
                    ResUtil.dp2px(350f)
                )
                mAdapter2.setNewData(data.notOffenCargoConsignorList)
            }
        }
    }

    /**
     * The adapter is inner so that convert can read the activity's mKey; all three grids use this
     * class.
     */
    private inner class DeliverGoodsNameAdapter :
        BaseQuickAdapter<DeliverCargoNameData, BaseViewHolder>(R.layout.deliver_goods_name_item) {

        override fun convert(helper: BaseViewHolder, item: DeliverCargoNameData) {
            helper.setText(R.id.tv_name, buildText(item.baseName))
            // The review marker shows only for state "3", the same state whose tap opens the
            // dialog.
            helper.setGone(R.id.img_review, item.state == "3")
        }

        /**
         * Wraps each occurrence of mKey in a blue font tag and then parses the result as HTML.
         * With mKey "ab", the name "cabin" becomes c<font color='#5086FC'>ab</font>in.
         */
        private fun buildText(text: String): Spanned {
            return Html.fromHtml(
                text.replace(
                    mKey,
                    "<font color='#5086FC'>$mKey</font>"
                )
            )
        }

    }

    companion object {
        private const val EXTRA_SELECT_DATA = "extra_select_data"

        /**
         * This extra is only written by the Activity overload of start and only read by
         * obtainIndex.
         */
        private const val EXTRA_INDEX_INT = "extra_index_int"

        private const val EXTRA_PASSSTATE_BOOLEAN = "extra_passstate_boolean"

        /**
         * The caller passes the current selection and a position, and both travel in the intent;
         * since doChoose reuses that intent, the position comes back with the result.
         */
        @JvmStatic
        fun start(
            activity: Activity,
            selectData: DeliverCargoNameData,
            index: Int,
            requestCode: Int
        ) {
            activity.startActivityForResult(
                Intent(activity, DeliverGoodsNameActivity::class.java).apply {
                    putExtra(EXTRA_SELECT_DATA, JsonUtil.toJson(selectData))
                    putExtra(EXTRA_INDEX_INT, index)
                }, requestCode
            )
        }

        /**
         * Opens the picker with no preselected entry; statePass makes initData call queryListPass.
         */
        @JvmStatic
        fun start(fragment: Fragment, statePass: Boolean, requestCode: Int) {
            fragment.run {
                startActivityForResult(
                    Intent(context, DeliverGoodsNameActivity::class.java).apply {
                        putExtra(EXTRA_PASSSTATE_BOOLEAN, statePass)
                    }, requestCode
                )
            }
        }

        /**
         * Falls back to an empty DeliverCargoNameData when the intent, its extra or the parsed
         * object is missing, so the result is never null.
         */
        fun obtainData(intent: Intent?): DeliverCargoNameData {
            return intent?.getStringExtra(EXTRA_SELECT_DATA)?.run {
                JsonUtil.toJsonObject(
                    this,
                    DeliverCargoNameData::class.java
                )
            } ?: DeliverCargoNameData()
        }

        /**
         * Returns -1 when the intent is null or carries no index.
         */
        fun obtainIndex(intent: Intent?): Int {
            return intent?.getIntExtra(EXTRA_INDEX_INT, -1) ?: -1
        }
    }
}
