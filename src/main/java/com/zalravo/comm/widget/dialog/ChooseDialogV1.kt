/*
 * A bottom dialog that lists items of any type in a RecyclerView and marks the preselected one
 * with a check image. Callers create it through instance(data), then chain setters for the title,
 * the preselected item, the label mapping, the equality test and the click callback before it is
 * shown. bindView copies these into the views when the dialog is built. Tapping a row passes the
 * item and its position to the callback and then dismisses the dialog.
 */
package com.zalravo.comm.widget.dialog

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
import com.zalravo.comm.widget.itemdecoration.CommItemDecoration

class ChooseDialogV1<T>() : BaseDialog() {

    /**
     * The marked row is found with flatEquals, not by identity; null means no row is marked.
     */
    private var chooseItem: T? = null
    private var data: List<T> = arrayListOf()
    private val adapterMenu = MyAdapter()

    private var title: String = "请选择"
    private var click: ((T, Int) -> Unit) = { _, _ -> }
    /**
     * Row label; it defaults to the item's toString through the string template.
     */
    private var flatMap: ((T) -> String) = { "$it" }
    private var flatEquals: ((T, T) -> Boolean) = { t1, t2 -> t1 == t2 }

    fun setTitle(title: String): ChooseDialogV1<T> {
        this.title = title
        return this
    }

    fun setChoose(item: T): ChooseDialogV1<T> {
        this.chooseItem = item
        return this
    }

    fun setFlatMap(flatMap: ((T) -> String)): ChooseDialogV1<T> {
        this.flatMap = flatMap
        return this
    }

    fun setFlatEquals(flatEquals: ((T, T) -> Boolean)): ChooseDialogV1<T> {
        this.flatEquals = flatEquals
        return this
    }

    fun setClick(click: ((T, Int) -> Unit)): ChooseDialogV1<T> {
        this.click = click
        return this
    }

    companion object {

        /**
         * This is the only way to supply data; the no-argument constructor leaves the list empty.
         */
        @JvmStatic
        fun <T> instance(data: List<T>): ChooseDialogV1<T> {

            val dialog = ChooseDialogV1<T>()
            dialog.data = data
            return dialog
        }
    }

    override fun getDialogTag(): String = "MenuDialog"
    override fun getDialogLayout(): Int = R.layout.base_choose_dialog_v1
    override fun getDialogType(): DialogType = DialogType.bottom
    override fun bindView(view: View, bundle: Bundle?) {

        // Tapping the root view closes the dialog only when cancelling on an outside touch is
        // enabled.
        if (isCancelableOnTouchOutside()) {
            view.findViewById<View>(R.id.view_root).setOnClickListener { dismiss() }
        }
        val tvTitle = view.findViewById<TextView>(R.id.tv_title)
        tvTitle.text = title
        view.findViewById<ImageView>(R.id.btn_close).setOnClickListener { dismiss() }

        view.findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            setHasFixedSize(true)
            isFocusable = false
            addItemDecoration(CommItemDecoration.createVertical(context, ResUtil.getResColor(R.color.comm_divider_e3), ResUtil.dp2px(0.5f)))
            // listener is a property set up during construction, so it already exists here even
            // though it is declared later in the class.
            addOnItemTouchListener(listener)
            adapter = adapterMenu
        }

        adapterMenu.setNewData(data)
    }

    private inner class MyAdapter : BaseQuickAdapter<T, BaseViewHolder>(R.layout.base_choose_dialog_item_v1) {
        override fun convert(helper: BaseViewHolder, item: T) {

            helper.setText(R.id.tv_name, flatMap(item))
            val chooseItem = chooseItem
            // In this adapter library, setGone's flag means visible: true shows the check and
            // false hides it. For example, with chooseItem "B" and the default equality, only the
            // "B" row shows it.
            if (chooseItem != null && flatEquals(chooseItem, item)) {
                helper.setGone(R.id.img_choose, true)
            } else {
                helper.setGone(R.id.img_choose, false)
            }


        }
    }

    private val listener = object : OnItemClickListener() {
        override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            // getItem gives null for a position out of range. Then no callback runs, but the
            // dialog still dismisses.
            adapter.getItem(position)?.let {
                click.invoke(it as T, position)
            }
            dismiss()
        }
    }

}
