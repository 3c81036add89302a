/*
 * Binds one waybill row in the v1 list layout, following the same flow as OrderExpressMainAdapter.
 * It works out whether the user may sign and sets the fixed fields and child-click targets in one
 * chain. It then adjusts the row background, the selection tag and the delivery and sign labels,
 * and finally sets the divider and query button from the label texts. Beyond that flow it adds
 * restricted-billing and due-soon markers, a pound-code lookup link, a selection tag and extra
 * clickable views for the order number, the selection tag and the pending-sign button.
 */
package com.zalravo.zczy_hz_minsys.order.express.adapter

import android.os.Build
import android.support.annotation.RequiresApi
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalravo.comm.utils.ResUtil
import com.zalravo.comm.utils.ex.StringUtil
import com.zalravo.zczy_hz_minsys.libcomm.config.SubUserAuthUtils
import com.zalravo.zczy_hz_minsys.order.R
import com.zalravo.zczy_hz_minsys.order.express.req.RspCarrierExpressData
import com.zalravo.zczy_hz_minsys.order.express.req.formatDriverInfo
import com.zalravo.zczy_hz_minsys.order.express.req.formatEndAddress
import com.zalravo.zczy_hz_minsys.order.express.req.formatGoodsInfo
import com.zalravo.zczy_hz_minsys.order.express.req.formatStartAddress

class OrderExpressMainAdapterV1 : BaseQuickAdapter<RspCarrierExpressData, BaseViewHolder>(R.layout.order_express_main_list_end_item_v1) {

    @RequiresApi(Build.VERSION_CODES.M)
    override fun convert(helper: BaseViewHolder, item: RspCarrierExpressData) {
        convertEnd(helper, item)
	}

	@RequiresApi(Build.VERSION_CODES.M)
	private fun convertEnd(helper: BaseViewHolder, item: RspCarrierExpressData) {
		// True for main accounts, and for child accounts only when emSignInOk is true.
		val canSign = if (!SubUserAuthUtils.isChild()) {
			true
		} else if (SubUserAuthUtils.isChild() && StringUtil.isTrue(SubUserAuthUtils.get().emSignInOk)) {
			true
		} else {
			false
		}
		val goodsInfo = item.formatGoodsInfo()
		val driverInfo = item.formatDriverInfo()
		// Unlike OrderExpressMainAdapter, the order number has no label prefix, and both
		// restricted-billing icons follow restrictBillingFlag. btn_wait_sign is always hidden here
		// yet still registered for clicks. LTPoundFlag is compared through toString(), so the
		// pound-code link shows when its text form is "1".
		helper.setText(R.id.tv_order, item.orderId)
			.setText(R.id.tv_origin, item.formatStartAddress())
			.setText(R.id.tv_end, item.formatEndAddress())
			.setGone(R.id.tv_goods_info, goodsInfo.isNotEmpty())
			.setText(R.id.tv_goods_info, goodsInfo)
			.setGone(R.id.havemoney, TextUtils.equals("1", item.depositState))
			.setGone(R.id.tv_car_boss, driverInfo.isNotEmpty())
            .setGone(R.id.ivOrderExpressRestrictedBilling, StringUtil.isTrue(item.restrictBillingFlag))
			.setGone(R.id.ivOutDeadlin, StringUtil.isTrue(item.restrictBillingFlag))
			.setText(R.id.tv_car_boss, driverInfo)
			.addOnClickListener(R.id.btn_sure)
			.setGone(R.id.btn_sure, canSign)
			.addOnClickListener(R.id.btn_query)
			.setGone(R.id.btn_return, TextUtils.equals("1", item.showPassFlag))
			.setGone(R.id.tv_seek_bound_code, TextUtils.equals("1", item.LTPoundFlag.toString()))
			.addOnClickListener(R.id.btn_return)
			.setGone(R.id.btn_wait_sign, false)
			.addOnClickListener(R.id.btn_wait_sign)
			.addOnClickListener(R.id.ll_selected_tag)
			.addOnClickListener(R.id.tv_order)
            .addOnClickListener(R.id.tv_seek_bound_code)

		if (StringUtil.isTrue(item.restrictBillingFlag)){
			helper.setBackgroundColor(R.id.ll_item_hdkd,ContextCompat.getColor(mContext,R.color.color_fff7f6))
		}else{
			helper.setBackgroundColor(R.id.ll_item_hdkd,ContextCompat.getColor(mContext,R.color.white))
		}
		// A due-soon row gets the gradient background and the due_soon_iv marker. setVisible hides
		// the marker as invisible, which keeps its space, unlike setGone.
		if (StringUtil.isTrue(item.dueSoonFlag)){
			helper.setBackgroundRes(R.id.ll_item_hdkd,R.drawable.order_express_gradient)
			helper.setVisible(R.id.due_soon_iv,true)
		}else{
			helper.setBackgroundColor(R.id.ll_item_hdkd,ContextCompat.getColor(mContext,R.color.white))
			helper.setVisible(R.id.due_soon_iv,false)
		}
		// selectFlag "0" hides the tag; "1" and "2" show it with the selected or unselected image.
		if (TextUtils.equals("0", item.selectFlag)){
			helper.setGone(R.id.ll_selected_tag, false)
		}else if (TextUtils.equals("1", item.selectFlag)){
			helper.setGone(R.id.ll_selected_tag, true)
			helper.getView<ImageView>(R.id.iv_selected_tag).setBackgroundResource(R.drawable.qs_select)
		}else if (TextUtils.equals("2", item.selectFlag)){
			helper.setGone(R.id.ll_selected_tag, true)
			helper.getView<ImageView>(R.id.iv_selected_tag).setBackgroundResource(R.drawable.qs_unselect)

		}

		// For courier delivery the label is shown but left empty, so with sendType "1" the divider
		// below always stays hidden.
		when (item.sendType) {
			//1快递送达；2线下送达
			"1" -> {
				helper.setGone(R.id.tv_sign_state, true)
				helper.setText(R.id.tv_sign_state, "")
			}
			"2" -> {
				helper.setGone(R.id.tv_sign_state, true)
				helper.setText(R.id.tv_sign_state, "线下送达")
			}
			else -> {
				helper.setGone(R.id.tv_sign_state, false)
				helper.setText(R.id.tv_sign_state, "")
			}
		}
		// Codes "1" and "5" both read as signed. An unknown code clears the label and keeps
		// btn_sure at canSign.
		when (item.signState) {
			//0未签收；1、5已签收；3待送达；4已打回
			"0" -> {
				helper.setText(R.id.tv_sign_in, "未签收")
					.setTextColor(R.id.tv_sign_in, ResUtil.getResColor(R.color.text_blue))
					.setGone(R.id.btn_sure, canSign)
			}
			"1","5" -> {
				helper.setText(R.id.tv_sign_in, "已签收")
					.setTextColor(R.id.tv_sign_in, ResUtil.getResColor(R.color.text_66))
					.setGone(R.id.btn_sure, false)
			}
			"3" -> {
				helper.setText(R.id.tv_sign_in, "待送达")
					.setTextColor(R.id.tv_sign_in, ResUtil.getResColor(R.color.text_blue))
					.setGone(R.id.btn_sure, false)
			}
			"4" -> {
				helper.setText(R.id.tv_sign_in, "已打回")
					.setTextColor(R.id.tv_sign_in, ResUtil.getResColor(R.color.text_orange))
					.setGone(R.id.btn_sure, false)
			}
			else -> {
				helper.setText(R.id.tv_sign_in, "")
			}
		}
		// These texts are read back after both branches above, so these lines must stay below
		// them.
		val tvSignState = helper.getView<TextView>(R.id.tv_sign_state)
		val mTvSignState = tvSignState.text.toString().trim()
		val tvSignIn = helper.getView<TextView>(R.id.tv_sign_in)
		val mTvSignIn = tvSignIn.text.toString().trim()

		if (mTvSignState.isNotEmpty() && mTvSignIn.isNotEmpty()) {
			helper.setGone(R.id.view_line, true);
		} else {
			helper.setGone(R.id.view_line, false);
		}
		// Because sendType "1" always leaves tv_sign_state empty, the query button can show while
		// the divider is hidden, for example with sendType "1" and signState "0".
		if (TextUtils.equals(item.sendType, "1") && ((TextUtils.equals(item.signState, "0")) || (TextUtils.equals(item.signState, "1")))) {
			helper.setGone(R.id.btn_query, true);
		}else{
			helper.setGone(R.id.btn_query, false);
		}
	}
}
