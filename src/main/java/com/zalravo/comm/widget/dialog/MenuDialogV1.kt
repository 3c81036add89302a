/*
 * Shows a list of items of type T as a bottom dialog and reports which item was tapped. A caller
 * builds it with instance(data), chains setTitle, setFlatMap and setClick, then shows it. bindView
 * reads title and data only once, while flatMap is read each time a row is bound, so the setters
 * should run before the dialog is shown. A tap goes from the touch listener to click2 with the
 * item and its position, then the dialog closes. MenuDialogItemDecoration leaves a gap above every
 * row except the first and paints an inset line into that gap.
 */
package com.zalravo.comm.widget.dialog

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.zalravo.comm.ui.BaseDialog
import com.zalravo.comm.utils.ResUtil
import com.zalravo.comm.widget.R

/***
 * MenuDialog
 */
class MenuDialogV1<T>: BaseDialog() {

    companion object {
        @JvmStatic
        fun <T> instance(data: List<T>): MenuDialogV1<T>{
            val dialog = MenuDialogV1<T>()
            // The list is stored as given and handed to the adapter only when bindView runs.
            dialog.data = data
            return dialog
        }
    }

    private var data: List<T> = mutableListOf()

    private val adapterMenu = MenuAdapter()

    /**
     * This is the default heading. bindView copies it into tv_title once, so calling setTitle
     * after the view is bound does not change a dialog already on screen.
     */
    private var title: String = ResUtil.getResString(R.string.base_please_choose)
    private var click2: (T, Int) -> Unit = {_, _ ->}
    /**
     * Maps an item to its row label, using toString() by default. MenuAdapter.convert calls it on
     * every bind.
     */
    private var flatMap: (T) -> String = {it.toString()}

    /**
     * 设置 Title
     * */
    fun setTitle(title: String): MenuDialogV1<T> {
        this.title = title
        return this
    }
    /**
     * 设置 美化
     * */
    fun setFlatMap(flatMap: (T) -> String):MenuDialogV1<T>{
        this.flatMap = flatMap
        return this
    }
    /**
     * 设置 Item 点击事件
     * */
    fun setClick(click: (T, Int) -> Unit): MenuDialogV1<T> {
        this.click2 = click
        return this
    }
    private val listener = object : OnItemClickListener(){
        override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            // A null item skips the callback, but the dialog still closes.
            val data = adapter.getItem(position) as? T
            data?.run { click2.invoke(this, position) }
            dismiss()
        }
    }

    // - 我是分割线 ----------------------------------------------------------------------------------
     override fun getDialogTag(): String {
         return "MenuDialog"
     }

     override fun getDialogLayout(): Int {
         return R.layout.base_menu_v1_dialog
     }

     override fun getDialogType(): DialogType {
         return DialogType.bottom
     }

     override fun bindView(view: View, savedInstanceState: Bundle?) {
         // 点击空白处收起
         if (isCancelableOnTouchOutside()) {
             // view_root gets a dismiss click only when touching outside is allowed to cancel the
             // dialog.
             view.findViewById<View>(R.id.view_root).setOnClickListener { dismiss() }
         }
         // 初始化 title
         view.findViewById<TextView>(R.id.tv_title).apply {
             text = title
         }
         view.findViewById<ImageView>(R.id.btn_close).apply {
             setOnClickListener { dismiss() }
         }
         // 初始化 recyclerView
         view.findViewById<RecyclerView>(R.id.recyclerView).apply {
             layoutManager = LinearLayoutManager(context)
             setHasFixedSize(true)
             isFocusable = false
             addItemDecoration(MenuDialogItemDecoration())
             addOnItemTouchListener(listener)
             adapter = adapterMenu
         }
         // 初始化数据
         adapterMenu.setNewData(data)
     }

    /**
     * This is an inner class so that convert reads the dialog's current flatMap rather than a
     * copy.
     */
    inner class MenuAdapter
        : BaseQuickAdapter<T, BaseViewHolder>(R.layout.base_menu_v1_dialog_list_item) {
        override fun convert(helper: BaseViewHolder, item: T) {
            helper.setText(R.id.tv_menu, flatMap.invoke(item))
        }
    }

    inner class MenuDialogItemDecoration: RecyclerView.ItemDecoration() {
        private val mDividerHeight = ResUtil.getResDimensionPixelOffset(R.dimen.divider_05)
        private val mPaint = Paint().apply { isAntiAlias = true; color = ResUtil.getResColor(R.color.comm_divider_e3) }
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // Every row except adapter position 0 is pushed down by mDividerHeight, which makes
            // room for the line drawn in onDraw.
            if(parent.getChildAdapterPosition(view) != 0) {
                outRect.top = mDividerHeight
            }
        }
        override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            super.onDraw(c, parent, state)
            super.onDraw(c, parent, state)
            // 子控件数量
            val childCount = parent.childCount
            // 遍历控件绘制顶部分割线（第一项除外）
            for (index in 0 until childCount) {
                val child = parent.getChildAt(index)
                val childAdapterPosition = parent.getChildAdapterPosition(child)
                // Position 0 is skipped here to match getItemOffsets, which gives the first row no
                // gap to draw into.
                if (childAdapterPosition == 0) continue
                // Worked example: if dp2px(15F) gives 45, the parent is 1080px wide with no
                // padding, and mDividerHeight is 2, then a child at top 300 gets a rectangle from
                // (45, 298) to (1035, 300). That rectangle sits exactly in the gap reserved by
                // getItemOffsets.
                val left = ResUtil.dp2px(15F)
                val topDivider = child.top - mDividerHeight
                val leftDivider = left + parent.paddingLeft
                val bottomDivider = child.top
                val rightDivider = parent.width - parent.paddingRight - left
                c.drawRect(leftDivider.toFloat(), topDivider.toFloat(), rightDivider.toFloat(), bottomDivider.toFloat(), mPaint)
            }
        }
    }
}
