/*
 * Runs the same bottom-menu flow as MenuDialogV1, but adds a per-row text colour and uses a cancel
 * text instead of a close icon. instance(data) stores the list, and fluent setters store the
 * title, label mapping, colour function and click callback. bindView wires the views and hands
 * data to MenuAdapter, with CommItemDecoration adding a 5dp vertical divider between rows. Tapping
 * a row runs click with the item and its position, then dismisses the dialog.
 */
package com.zalravo.comm.widget.dialog

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.zalravo.comm.ui.BaseDialog
import com.zalravo.comm.utils.ResUtil
import com.zalravo.comm.widget.R
import com.zalravo.comm.widget.itemdecoration.CommItemDecoration

/***
 * MenuDialog
 */
class MenuDialogV2<T>: BaseDialog() {
    companion object {
        @JvmStatic
        fun <T> instance(data: List<T>): MenuDialogV2<T>{
            val dialog = MenuDialogV2<T>()
            dialog.data = data
            return dialog
        }
    }

    private var data: List<T> = mutableListOf()

    private val adapterMenu = MenuAdapter()

    private var title: String = ResUtil.getResString(R.string.base_please_choose)
    private var click: (T, Int) -> Unit = {_, _ ->}
    private var flatMap: (T) -> String = {it.toString()}
    /**
     * Returns a colour value, not a resource id, for a row given its item and position. By default
     * every row gets text_66.
     */
    private var menuTvColor: (T, Int) -> Int = {_, _ ->  ResUtil.getResColor(R.color.text_66)}

    /**
     * 设置 Title
     * */
    fun setTitle(title: String): MenuDialogV2<T> {
        this.title = title
        return this
    }

    /**
     * 设置 美化
     * */
    fun setFlatMap(flatMap: (T) -> String):MenuDialogV2<T>{
        this.flatMap = flatMap
        return this
    }
    /**
     * 设置 菜单 Tv 颜色
     * */
    fun setMenuTvColor(func: (T,Int)-> Int): MenuDialogV2<T> {
        // The function is read in convert, so it applies only to rows bound after this call.
        this.menuTvColor = func
        return this
    }

    /**
     * 设置 Item 点击事件
     * */
    fun setClick(click: (T, Int) -> Unit): MenuDialogV2<T> {
        this.click = click
        return this
    }
    private val listener = object : OnItemClickListener(){
        override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            val data = adapter.getItem(position) as? T
            // A null item skips the callback, and the dialog closes either way.
            data?.run { click.invoke(this, position) }
            dismiss()
        }
    }

    // - 我是分割线 ----------------------------------------------------------------------------------
    override fun getDialogTag(): String {
        return "MenuDialog"
    }

    override fun getDialogLayout(): Int {
        return R.layout.base_menu_v2_dialog
    }

    override fun getDialogType(): DialogType {
        return DialogType.bottom
    }

    override fun bindView(view: View, savedInstanceState: Bundle?) {
        // 点击空白处收起
        if (isCancelableOnTouchOutside()) {
            // view_root closes the dialog only when cancelling on touch outside is enabled.
            view.findViewById<View>(R.id.view_root).setOnClickListener { dismiss() }
        }
        // 初始化 title
        view.findViewById<TextView>(R.id.tv_title).apply {
            text = title
        }
        // 初始化 取消
        view.findViewById<TextView>(R.id.tv_cancel).apply {
            setOnClickListener { dismiss() }
        }
        // 初始化 recyclerView
        view.findViewById<RecyclerView>(R.id.recycler_view).apply {
            layoutManager = LinearLayoutManager(context)
            setHasFixedSize(true)
            isFocusable = false
            // Puts a gap of dp2px(5F) pixels between rows, painted with comm_divider_e3.
            addItemDecoration(CommItemDecoration.createVertical(
                    context = context,
                    colorResId= ResUtil.getResColor(R.color.comm_divider_e3),
                    height = ResUtil.dp2px(5F))
            )
            addOnItemTouchListener(listener)
            adapter = adapterMenu
        }
        // 初始化数据
        adapterMenu.setNewData(data)
    }

    /**
     * This is a private inner class so that convert reads the dialog's current flatMap and
     * menuTvColor.
     */
    private inner class MenuAdapter
        : BaseQuickAdapter<T,BaseViewHolder>(R.layout.base_menu_v2_dialog_list_item) {
        override fun convert(helper: BaseViewHolder, item: T) {
            // The colour function receives helper.adapterPosition, the row's position in the
            // adapter at bind time. This lets a caller colour rows by index, for example returning
            // one colour for position 0 and the default for every other row.
            helper.setText(R.id.tv_menu, flatMap.invoke(item)).
            setTextColor(R.id.tv_menu, menuTvColor.invoke(item, helper.adapterPosition))
        }
    }


}
