/*
 * Shows a bottom-anchored dialog that lists POI results and passes the tapped one back to the
 * caller. The companion's instance() stores the list and the callback before the dialog is shown.
 * bindView then builds the RecyclerView and gives that stored list to the adapter once, so
 * changing mPois afterwards does not refresh the rows. Tapping a row runs the callback with its
 * PoiItem and then dismisses the dialog. The first row is marked with its own icon background and
 * a visible tv_first view.
 */
package com.zalravo.zczy_hz_minsys.deliver.address.consignor.dialog

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout

import com.amap.api.services.core.PoiItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.zalravo.comm.ui.BaseDialog
import com.zalravo.comm.utils.ResUtil
import com.zalravo.comm.widget.itemdecoration.CommItemDecoration
import com.zalravo.zczy_hz_minsys.deliver.R

class DeliverAddressLocationListDialog : BaseDialog() {


    /**
     * Read only once, in bindView, so it must be assigned through instance() before the view is
     * built; an empty list shows no rows.
     */
    private var mPois: List<PoiItem> = emptyList()


    /**
     * Defaults to a no-op, so a dialog made without instance() still closes on a tap without
     * notifying anyone.
     */
    private var mBlock: ((PoiItem) -> Unit) = {}


    private val mAdapter = MyAdapter()


    /**
     * The type check ignores any position whose adapter item is not a PoiItem, such as a null
     * item, so neither the callback nor the dismiss runs for it.
     */
    private val onItemTouchListener = object :OnItemClickListener(){
        override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            val item = adapter.getItem(position)
            if (item is PoiItem){
                // The callback runs before dismiss(), so the caller gets the selection while the
                // dialog is still attached.
                mBlock(item)
                dismiss()
            }
        }
    }


    override fun getDialogTag(): String {
        return "DeliverAddressLocationListDialog"
    }

    override fun getDialogStyle(): Int {
        return R.style.TransparentDialog
    }

    override fun getDialogType(): BaseDialog.DialogType {
        return BaseDialog.DialogType.bottom
    }

    override fun getDialogLayout(): Int {
        return R.layout.deliver_address_location_list_dialog
    }

    override fun bindView(view: View, bundle: Bundle?) {
        // Tapping the root layout closes the dialog only when touch-outside cancelling is enabled.
        if (isCancelableOnTouchOutside) {
            getView()!!.findViewById<LinearLayout>(R.id.view_root).setOnClickListener { dismiss() }
        }

        val recyclerView = getView()!!.findViewById<RecyclerView>(R.id.recycler_view)

        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        // Nested scrolling is turned off, so the list does not pass its scrolling on to a
        // scrolling parent.
        recyclerView.isNestedScrollingEnabled = false
        // Draws a 0.5dp divider in the comm_divider_e3 colour between rows.
        recyclerView.addItemDecoration(
            CommItemDecoration.createVertical(
                recyclerView.context,
                ResUtil.getResColor(R.color.comm_divider_e3),
                ResUtil.dp2px(0.5f)
            )
        )
        recyclerView.addOnItemTouchListener(onItemTouchListener)
        mAdapter.bindToRecyclerView(recyclerView)
        mAdapter.setNewData(mPois)
    }

    private inner class MyAdapter :
        BaseQuickAdapter<PoiItem, BaseViewHolder>(R.layout.deliver_address_location_list_item) {


        override fun convert(helper: BaseViewHolder, item: PoiItem) {
            // Layout position 0 is the top row, which gets the blue circle icon; every other row
            // gets the grey rounded shape.
            val layoutPosition = helper.layoutPosition
            if (layoutPosition == 0){
                helper.setBackgroundRes(R.id.view_icon, R.drawable.base_btn_blue_circle_shape)
            }else{
                helper.setBackgroundRes(R.id.view_icon, R.drawable.base_ui_shape_cc_solid_6radius)
            }

            // Fall back to the title when the POI has no snippet
            val tvAddress =
                if (!item.snippet.isNullOrEmpty()) item.snippet else item.title
            // setGone shows tv_first only when the second argument is true, so it is visible on
            // the first row and gone on all others.
            helper.setText(R.id.tv_title, item.title)
                .setText(R.id.tv_address, tvAddress)
                .setGone(R.id.tv_first,layoutPosition == 0)

        }
    }


    companion object {

        /**
         * Use this instead of the constructor, because it sets both the list and the callback.
         */
        @JvmStatic
        fun instance(pois: List<PoiItem>, block: (PoiItem) -> Unit):DeliverAddressLocationListDialog{
            val dialog = DeliverAddressLocationListDialog()
            dialog.mPois = pois;
            dialog.mBlock = block
            return dialog
        }
    }
}
