/*
 * Wraps a vertical list and an IndexBar in one inflated layout, with a SuspensionDecoration
 * drawing 35dp group headers over the list. The IndexBar and the list share one
 * LinearLayoutManager. setAdapter must come before setNewData, which pushes the same list to the
 * adapter, the index bar and the decoration, and hides the bar when the list is null or empty.
 */
package com.zalravo.comm.widget.indexlistview

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.zalravo.comm.utils.ResUtil
import com.zalravo.comm.widget.R
import com.zalravo.comm.widget.indexbar.bean.BaseIndexPinyinBean
import com.zalravo.comm.widget.indexbar.widget.IndexBar
import com.zalravo.comm.widget.itemdecoration.suspension.SuspensionDecoration
import com.zalravo.comm.widget.pulltorefresh.CommEmptyView

class IndexListView<T : BaseIndexPinyinBean> : FrameLayout {

    /**
     * Resolved lazily by findViewById, so it is only valid once the layout has been inflated in
     * the constructor.
     */
    val recyclerView: RecyclerView by lazy {
        findViewById<RecyclerView>(R.id.list_index_widget)
    }

    val indexBar: IndexBar by lazy {
        findViewById<IndexBar>(R.id.index_bar)
    }

    private val mDecoration: SuspensionDecoration by lazy {
        SuspensionDecoration(context, null).setmTitleHeight(ResUtil.dp2px(35f))

    }

    private var adapter: BaseQuickAdapter<T, BaseViewHolder>? = null

    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {

        initAttrs(attrs)

        // Inflation has to precede initView, whose first access to the lazy views triggers their
        // lookup.
        View.inflate(context, R.layout.base_widget_index_list_view, this)
        initView()
    }

    private fun initAttrs(attrs: AttributeSet?) {

    }

    private fun initView() {
        recyclerView.setHasFixedSize(true)
        val manager = LinearLayoutManager(context)
        recyclerView.layoutManager = manager
        recyclerView.addItemDecoration(mDecoration)
        // Passing the list's own layout manager is what ties the index bar to the list it sits
        // beside.
        indexBar.setNeedRealIndex(false)
                .setmLayoutManager(manager)
    }

    /**
     * Until this runs, setNewData still updates the index bar and decoration but the list itself
     * shows nothing.
     */
    fun setAdapter(baseQuickAdapter: BaseQuickAdapter<T, BaseViewHolder>) {
        this.adapter = baseQuickAdapter
        adapter?.openLoadAnimation()
        val view = CommEmptyView.creator(context, R.drawable.base_list_empty_ic_def, R.string.base_recycler_empty_hint_no_friend)
        adapter?.emptyView = view
        recyclerView.adapter = adapter
    }

    fun addOnItemTouchListener(onItemListener: OnItemClickListener) {
        recyclerView.addOnItemTouchListener(onItemListener)
    }

    fun setNewData(data: List<T>?) {
        adapter?.setNewData(data)
        // The index bar and the decoration get the very list the adapter shows, so bar entries and
        // headers match the rows.
        indexBar.setmSourceDatas(data).invalidate()
        mDecoration.setmDatas(data)
        if (data == null || data.isEmpty()) {
            indexBar.visibility = View.GONE
        } else {
            indexBar.visibility = View.VISIBLE
        }
    }

    fun getData(): List<T>? = adapter?.data

}
