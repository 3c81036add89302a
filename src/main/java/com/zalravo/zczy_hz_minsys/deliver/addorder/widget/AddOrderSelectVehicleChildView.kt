/*
 * Shows a titled grid of options of any type T and keeps a multi-selection of them, with
 * formatBlock turning each item into its label. Taps come through an item-touch listener on the
 * RecyclerView. The listener edits the shared selected list, redraws the grid and passes the list
 * to listener. SelectVehicleAdapter reads the same list to mark cells. An empty label or "不限"
 * means no restriction and clears the selection, and taps cannot add more than five items.
 */
package com.zalravo.zczy_hz_minsys.deliver.addorder.widget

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
import com.zalravo.comm.utils.ex.ViewUtil
import com.zalravo.zczy_hz_minsys.deliver.R

class AddOrderSelectVehicleChildView<T> : ConstraintLayout {

    /**
     * Items count as equal when their labels match, so items with the same label cannot be told
     * apart. The default uses toString, and an empty string for null.
     */
    var formatBlock: ((T) -> String) = { it?.toString() ?: "" }
    var listener: Listener<T>? = null
    private var mAdapter: SelectVehicleAdapter = SelectVehicleAdapter()
    private val onItemTouchListener = object : OnItemClickListener() {

        override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            try {
                val m = adapter.getItem(position) as? T
                if (m != null) {
                    this@AddOrderSelectVehicleChildView.apply {
                        // The no-limit cell empties the selection instead of adding itself. Any
                        // other item toggles: with two picked, a tap on a third adds it, and a tap
                        // on a picked one removes the match found by label.
                        if (formatBlock(m) == "不限" || TextUtils.isEmpty(formatBlock(m))) {
                            selected.clear()
                        } else {
                            val find = this.selected.find { formatBlock(it) == formatBlock(m) }
                            if (find == null) {
                                // The cap is checked before adding, so with five picked a new item
                                // only shows a toast. Removing still works.
                                if (selected.size >= 5) ViewUtil.showToast(this@AddOrderSelectVehicleChildView, "最多选择5项")
                                else this.selected.add(m)
                            } else {
                                this.selected.remove(find)
                            }
                        }
                    }
                    // The whole grid is redrawn because one tap can change both the tapped cell
                    // and the no-limit cell.
                    mAdapter.notifyDataSetChanged()
                    listener?.run {
                        // The listener gets the live selected list itself, not a copy.
                        onSelectItem(selected)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    /**
     * The adapter reads this list on every bind, so a direct change shows only after
     * notifyDataSetChanged.
     */
    var selected: MutableList<T> = mutableListOf()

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
        inflate(context, R.layout.base_select_vehicle_child_view, this)
        findViewById<RecyclerView>(R.id.recycler_view)?.run {
            layoutManager = GridLayoutManager(context, 4)
            setHasFixedSize(true)
            isNestedScrollingEnabled = false
            isFocusable = false
            addOnItemTouchListener(onItemTouchListener)
            // There are four columns. A label longer than four characters spans two columns, so a
            // six-character label takes 2, and a null item falls back to 1.
            mAdapter.setSpanSizeLookup(object : BaseQuickAdapter.SpanSizeLookup {
                override fun getSpanSize(gridLayoutManager: GridLayoutManager, position: Int): Int =
                        mAdapter.getItem(position)?.run {
                            formatBlock(this).run {
                                if (length > 4) 2 else 1
                            }
                        } ?: 1
            })
            adapter = mAdapter
        }
    }

    fun setTitle(title: String) {
        findViewById<TextView>(R.id.tv_title_1)?.run {
            text = title
        }
    }

    fun setNewData(cities: List<T>) {
        mAdapter.setNewData(cities)
    }

    /**
     * Refills the existing list without the five-item cap and without calling listener.
     */
    fun setSelectItem(item: List<T>) {
        selected.apply {
            clear()
            addAll(item)
        }
        mAdapter.notifyDataSetChanged()
    }

    interface Listener<T> {
        fun onSelectItem(item: MutableList<T>)
    }

    inner class SelectVehicleAdapter() : BaseQuickAdapter<T, BaseViewHolder>(R.layout.base_select_vehicle_item) {
        override fun convert(helper: BaseViewHolder, item: T) {
            helper.getView<TextView>(R.id.tv_name).run {
                formatBlock(item).run {
                    when {
                        // An empty label is marked when nothing is picked. The no-limit cell is
                        // marked when nothing is picked or when an item with its label is in the
                        // list. Other cells are marked only when an item with the same label is
                        // picked.
                        this.isEmpty() -> isSelected = selected.isEmpty()    // 全部式样是空
                        this == "不限" -> isSelected = this.isEmpty() || selected.isEmpty() || selected.find { formatBlock(it) == formatBlock(item) } != null
                        else -> isSelected = selected.find { formatBlock(it) == formatBlock(item) } != null
                    }
                }
                // An empty label is displayed as 不限, so both no-limit forms look the same.
                if (TextUtils.isEmpty(formatBlock(item))) {
                    text = "不限"
                } else {
                    text = formatBlock(item)
                }
            }
        }
    }
}
