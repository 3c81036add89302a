/*
 * Click listener for one cargo row of the details adapter, acting on the DeliverCargoDetailsData
 * held in the clicked view's tag. The name field opens DeliverGoodsNameActivity with the current
 * name and the row's adapter position. Category and spec open dialogs whose callbacks write back
 * into that same tag object and refresh the row views given to the constructor. Packing is handed
 * to the activity with the row's layout position. Every branch casts the item view's context to
 * DeliverGoodsDetailsActivity, so the row must be hosted by that activity or the cast throws.
 */
package com.zalravo.zczy_hz_minsys.deliver.addorder.ui

import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.zalravo.comm.widget.dialog.ChooseDialogV1
import com.zalravo.comm.widget.inputv2.InputViewClick
import com.zalravo.comm.widget.inputv2.InputViewEdit
import com.zalravo.zczy_hz_minsys.deliver.R
import com.zalravo.zczy_hz_minsys.deliver.addorder.dialog.DeliverAddOrderGuiGeDialog
import com.zalravo.zczy_hz_minsys.deliver.bean.DeliverCargoDetailsData

class DeliverGoodsDetailsActivityDeliverGoodsDetailsAdapterOnCreateViewHolderInlinedApplyLambda1(
    private val holder: BaseViewHolder,
    private val editTotal: InputViewEdit,
    private val tvGoodsDetailUnit: TextView,
    private val clickGuiGe: InputViewClick,
    private val adapter: DeliverGoodsDetailsActivity.DeliverGoodsDetailsAdapter
) : InputViewClick.Listener() {

    override fun onClick(viewId: Int, view: InputViewClick, content: String) {
        val tag = view.tag
        if (tag !is DeliverCargoDetailsData) return
        if (viewId == R.id.input_click_name) {// 货物名称
            DeliverGoodsNameActivity.start(
                (holder.itemView.context as DeliverGoodsDetailsActivity),
                tag.cargoName,
                holder.adapterPosition,
                65
            )
        } else if (viewId == R.id.input_click_category) {// 货物类别
            // The dialog is preselected with the field's current text, and the chosen label is
            // written back to the field before it is mapped to a category code.
            val dialogs = mutableListOf("重货", "泡货")
            ChooseDialogV1.instance(dialogs)
                .setTitle("请选择货物类别")
                .setChoose(view.content)
                .setClick { s, _ ->
                    view.content = s
                    // Only these two labels change the row. "重货" stores code "1" with unit 吨, and
                    // "泡货" stores "2" with unit 方. The total title is set to the same text in both
                    // cases.
                    when (s) {
                        "重货" -> {
                            tag.cargoCategory = "1"
                            editTotal.setTitle("货物总量")
                            tvGoodsDetailUnit.text = "吨"
                        }
                        "泡货" -> {
                            tag.cargoCategory = "2"
                            editTotal.setTitle("货物总量")
                            tvGoodsDetailUnit.text = "方"
                        }
                    }
                }
                .show((holder.itemView.context as DeliverGoodsDetailsActivity))
        } else if (viewId == R.id.input_click_guige) {// 规格
            // The dialog opens with the stored length, width and height, and its callback replaces
            // all three at once.
            DeliverAddOrderGuiGeDialog()
                .setData(tag.cargoLength, tag.cargoWidth, tag.cargoHeight)
                .setListener { s, s2, s3 ->
                    tag.cargoLength = s
                    tag.cargoWidth = s2
                    tag.cargoHeight = s3
                    // Joins only the non-empty dimensions with "/". Length 2, an empty width and
                    // height 3 give "2/3", and all three empty leave the field blank.
                    val sb = StringBuilder()
                    if (tag.cargoLength.isNotEmpty()) {
                        sb.append(tag.cargoLength)
                    }
                    if (tag.cargoWidth.isNotEmpty()) {
                        if (sb.isNotEmpty()) {
                            sb.append("/")
                        }
                        sb.append(tag.cargoWidth)
                    }
                    if (tag.cargoHeight.isNotEmpty()) {
                        if (sb.isNotEmpty()) {
                            sb.append("/")
                        }
                        sb.append(tag.cargoHeight)
                    }
                    clickGuiGe.content = sb.toString()
                }
                .show((holder.itemView.context as DeliverGoodsDetailsActivity))
        } else if (viewId == R.id.input_click_packing) {// 包装
            (holder.itemView.context as DeliverGoodsDetailsActivity).checkQueryPackTypeList(holder.layoutPosition)
        }
    }
}
