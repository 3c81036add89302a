/*
 * A three-column grid of selectable car entries: setNewData copies the caller's list into
 * originalData and hands the adapter either all of it or, when limitLines is on and there are more
 * than nine entries, eight entries plus a filler drawn as a "more" cell. Taps go through
 * onItemTouchListener, which either reports onClickMore or stores the tapped item as selectData,
 * redraws, and reports onSelectCar. ChooseCarAdapter reads limitLines, originalData and selectData
 * on every bind, so changing them only shows after a notify or a new setNewData.
 */
package com.zalravo.comm.widget.gird

import android.content.Context
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.zalravo.comm.utils.ResUtil
import com.zalravo.comm.widget.R
import com.zalravo.comm.widget.itemdecoration.CommItemGirdDecoration

/**
 * 选择车辆的GridView
 */
class ChooseCarGirdView<T>(context: Context, attrs: AttributeSet?, defStyle: Int) : RecyclerView(context, attrs, defStyle) {

    /**
     * showLines * spanCount gives nine cells, the most shown under limitLines; index 8 is the
     * "more" cell.
     */
    private val showLines = 3
    private val spanCount = 3
    private val chooseCarAdapter: ChooseCarAdapter = ChooseCarAdapter()
    private val originalData: MutableList<T> = ArrayList()
    /**
     * Highlighting compares items with ==, so equals, not identity, decides which cell looks
     * selected.
     */
    private var selectData: T? = null
    /**
     * Also copied once into isNestedScrollingEnabled during init, so later assignments leave
     * nested scrolling unchanged.
     */
    var limitLines: Boolean = false
    var listener: RegisterChooseCarViewListener<T>? = null

    var flatMap: (T) -> String = { it.toString() }
    /**
     * Its result is passed to setGone for img_inreview on every ordinary cell.
     */
    var flatShowLogo: (T) -> Boolean = { false }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    private val onItemTouchListener = object : OnItemClickListener() {
        override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

            if (limitLines) {
                // With twelve entries, tapping position 8 opens "more"; with exactly nine,
                // position 8 is a real entry and selects normally.
                if (position == (showLines * spanCount) - 1 && originalData.size > (showLines * spanCount)) {
                    listener?.onClickMore()
                    return
                }
            }

            val data = adapter.getItem(position) as T? ?: return
            selectData = data
            // A full refresh is needed so the previously highlighted cell is redrawn unselected.
            adapter.notifyDataSetChanged()
            listener?.onSelectCar(data)

        }
    }

    init {
        initAttrs(attrs)

        layoutManager = GridLayoutManager(context, spanCount)
        setHasFixedSize(true)
        addItemDecoration(CommItemGirdDecoration(ResUtil.dp2px(10f), ResUtil.dp2px(15f)))

        // Runs after initAttrs, so it reflects the XML limitLines attribute.
        isNestedScrollingEnabled = limitLines
        isFocusable = false

        chooseCarAdapter.setNewData(emptyList())
        adapter = chooseCarAdapter
        addOnItemTouchListener(onItemTouchListener)
    }

    private fun initAttrs(attrs: AttributeSet?) {
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.ChooseCarGirdView)
            limitLines = a.getBoolean(R.styleable.ChooseCarGirdView_limitLines, false)
            a.recycle()
        }
    }

    fun setNewData(data: List<T>) {
        originalData.clear()
        originalData.addAll(data)
        if (limitLines && originalData.size > (showLines * spanCount)) {
            // the last cell is rendered as the "more" entry, so any item can fill it
            val temp = originalData.take((showLines * spanCount) - 1).toMutableList()
            // This cell's content is never shown, because convert draws position 8 as "more"; it
            // only fills the slot.
            temp.add(originalData[0])
            chooseCarAdapter.setNewData(temp)
        } else {
            chooseCarAdapter.setNewData(originalData)
        }
    }

    fun addSelectCar(selectCar: T) {
        selectData = selectCar
        if (limitLines) {
            val index = originalData.indexOf(selectCar)
            if (index == -1) return
            // With twelve entries and the selection at index 10, the item moves to index 0 so it
            // falls among the eight visible cells.
            if (index >= (spanCount * showLines - 1) && originalData.size > (spanCount * showLines)) {
                originalData.remove(selectCar)
                originalData.add(0, selectCar)
                // toList takes a copy first because setNewData clears originalData before
                // refilling it.
                setNewData(originalData.toList())
            } else {
                chooseCarAdapter.notifyDataSetChanged()
            }
        } else {
            chooseCarAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Does not notify the adapter, so the highlight changes only when cells are next bound.
     */
    fun setSelectData(selectCar: T) {
        selectData = selectCar
    }

    private inner class ChooseCarAdapter : BaseQuickAdapter<T, BaseViewHolder>(R.layout.base_choose_car_gird_view) {
        override fun convert(helper: BaseViewHolder, item: T) {
            val tvCar = helper.getView<TextView>(R.id.tv_car)
            val imgSelect = helper.getView<ImageView>(R.id.img_select)
            // Uses the same condition as the click handler, so the cell that looks like "more" is
            // the one that acts as "more".
            if (limitLines && helper.layoutPosition == (showLines * spanCount) - 1 && originalData.size > (showLines * spanCount)) {
                helper.setGone(R.id.tv_more, true)
                        .setGone(R.id.img_inreview, false)

                imgSelect.visibility = View.GONE
                tvCar.isSelected = true
                tvCar.text = ""
            } else {
                val selectState = item == selectData
                var txt = flatMap(item)
                // Inserts a space after the first two characters, e.g. "ABC123" becomes "AB C123";
                // texts of two characters or fewer stay as they are.
                if (!TextUtils.isEmpty(txt) && txt.length > 2) {
                    txt = "${txt.substring(0, 2)} ${txt.substring(2)}"
                }
                imgSelect.isSelected = selectState
                helper.setGone(R.id.img_inreview, flatShowLogo(item))
                        .setGone(R.id.tv_more, false)
                        .setText(R.id.tv_car, txt)
                tvCar.isSelected = selectState
            }
        }
    }

    interface RegisterChooseCarViewListener<T> {
        fun onSelectCar(num: T)

        fun onClickMore()
    }
}
