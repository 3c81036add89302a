/*
 * Shows a titled four-column grid of items of type T and keeps at most one of them selected, with
 * a tap toggling it. formatBlock turns each item into the text used for its label, its span size
 * and the highlight match, so items with the same text highlight together. A tap goes through
 * onItemTouchListener, which updates the adapter's selected value, redraws the grid and then tells
 * listener. setSelectItem sets the selection without notifying.
 */
package com.zalravo.comm.widget.selectvehicle

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.zalravo.comm.widget.R

class SelectVehicleChildView<T> : ConstraintLayout {

    internal var mAdapter = SelectVehicleAdapter()
    var listener : Listener<T>? = null
    /**
     * Null formats to an empty string, and the adapter shows an empty label as "不限", so a null
     * selection highlights that cell.
     */
    var formatBlock: (T?) -> String = { item -> item?.toString() ?: "" }
    private val onItemTouchListener = object : OnItemClickListener() {
        override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            try {
                val item = adapter.getItem(position) as T?
                if (item != null) {
                    // Tapping the selected item again clears the selection to null, yet listener
                    // still receives the tapped item, so the receiver has to toggle its own state
                    // the same way.
                    mAdapter.selected = if (mAdapter.selected == item)  null else item
                    mAdapter.notifyDataSetChanged()
                    listener?.onSelectItem(item)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    private fun initView() {
        View.inflate(context, R.layout.base_select_vehicle_child_view, this)

        // If the layout has no recycler, the method stops here and the adapter is never attached.
        var recyclerView: RecyclerView? = findViewById<RecyclerView>(R.id.recycler_view) ?: return
        recyclerView!!.layoutManager = GridLayoutManager(recyclerView.context, 4)
        recyclerView!!.setHasFixedSize(true)
        recyclerView!!.isNestedScrollingEnabled = false
        recyclerView!!.isFocusable = false
        recyclerView!!.addOnItemTouchListener(onItemTouchListener)
        // Labels longer than four characters take two grid columns
        mAdapter.setSpanSizeLookup { gridLayoutManager, position ->
            val item = mAdapter.getItem(position) as T?
            if (item != null && formatBlock(item).length > 4) 2 else 1 }
        recyclerView!!.adapter = mAdapter
    }

    fun setTitle(title:String){
        val view = findViewById<TextView?>(R.id.tv_title_1) ?: return
        view.text = title
    }

    fun setNewData(cities: List<T>) {
        mAdapter.setNewData(cities)
    }

    /**
     * Matching is by formatted text, so a value that formats the same as an item is enough to
     * highlight it.
     */
    fun setSelectItem(item: T?) {
        mAdapter.selected = item
        mAdapter.notifyDataSetChanged()
    }

    internal inner class SelectVehicleAdapter : BaseQuickAdapter<T, BaseViewHolder>(R.layout.base_select_vehicle_item) {

        var selected: T? = null

        override fun convert(helper: BaseViewHolder, item: T?) {
            val tvName = helper.getView<TextView>(R.id.tv_name)
            // For a cell labelled "不限", the highlight follows whether the selection also formats
            // to "不限".
            if (formatBlock(item) == "不限") {
                tvName.isSelected = formatBlock(item).isEmpty() || formatBlock(selected) == formatBlock(item)
            } else {
                tvName.isSelected = formatBlock(selected) == formatBlock(item)
            }
            // An item that formats to an empty string is shown as "不限"; with selected null, the
            // comparison above also highlights it, since both sides format to "".
            if (TextUtils.isEmpty(formatBlock(item))) {
                tvName.text = "不限"
            } else {
                tvName.text = "${formatBlock(item)}"
            }
        }

    }

    interface Listener<T>{
        fun onSelectItem(item: T)
    }
}
