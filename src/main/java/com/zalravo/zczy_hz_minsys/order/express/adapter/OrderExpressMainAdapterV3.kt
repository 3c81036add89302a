/*
 * Binds each carrier express order record to a row of the v3 end-item layout. It follows the same
 * flow as the v2 adapter: fixed fields come first, then the background, the delivery-type label
 * and the sign-state label, and last the divider and query-button checks that read the labels
 * back. Unlike v2, it also registers tvRevokeBack for child clicks, and it sets the background
 * before it chooses the labels.
 */
package com.zalravo.zczy_hz_minsys.order.express.adapter

import android.os.Build
import android.support.annotation.RequiresApi
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalravo.comm.utils.ResUtil
import com.zalravo.comm.utils.ex.isTrue
import com.zalravo.zczy_hz_minsys.order.R
import com.zalravo.zczy_hz_minsys.order.express.req.formatDriverInfo
import com.zalravo.zczy_hz_minsys.order.express.req.formatEndAddress
import com.zalravo.zczy_hz_minsys.order.express.req.formatGoodsInfo
import com.zalravo.zczy_hz_minsys.order.express.req.formatStartAddress
import com.zalravo.zczy_hz_minsys.order.express.req.RspCarrierExpressData

/**
 * Each row inflates the layout passed to the base constructor, and every bound position goes
 * through convert.
 */
class OrderExpressMainAdapterV3 : BaseQuickAdapter<RspCarrierExpressData, BaseViewHolder>(R.layout.order_express_main_list_end_item_v3) {

    @RequiresApi(Build.VERSION_CODES.M)
    override fun convert(helper: BaseViewHolder, item: RspCarrierExpressData) {
        // convert does nothing but call convertEnd.
        convertEnd(helper, item)
    }

    @RequiresApi(Build.VERSION_CODES.M)
    private fun convertEnd(helper: BaseViewHolder, item: RspCarrierExpressData) {
        val goodsInfo = item.formatGoodsInfo()
        val formatDriverInfo = item.formatDriverInfo()
        // setGone shows a view when given true and removes it when given false. The goods and
        // driver lines hide when their formatted text is empty, and the deposit marker shows only
        // for depositState "1". LTPoundFlag is compared to "1" by its string form.
        helper.setText(R.id.tv_order, item.orderId)
                .setText(R.id.tv_origin, item.formatStartAddress())
                .setText(R.id.tv_end, item.formatEndAddress())
                .setGone(R.id.tv_goods_info, goodsInfo.isNotEmpty())
                .setText(R.id.tv_goods_info, goodsInfo)
                .setGone(R.id.havemoney, TextUtils.equals("1", item.depositState))
                .setGone(R.id.tv_car_boss, formatDriverInfo.isNotEmpty())
                .setText(R.id.tv_car_boss, formatDriverInfo)
                .addOnClickListener(R.id.btn_query)
                .setGone(R.id.tv_seek_bound_code, TextUtils.equals("1", item.LTPoundFlag.toString()))
                .setGone(R.id.ivOrderExpressRestrictedBilling,item.restrictBillingFlag.isTrue())
                .setGone(R.id.ivOutDeadlin,item.restrictBillingFlag.isTrue())
                .addOnClickListener(R.id.tv_order)
                .addOnClickListener(R.id.tv_seek_bound_code)
                .addOnClickListener(R.id.tvRevokeBack)
        // Both branches set a color so a recycled row never keeps the restricted tint from an
        // earlier item.
        if (item.restrictBillingFlag.isTrue()){
            helper.setBackgroundColor(R.id.ll_item_hdkd, ContextCompat.getColor(mContext, R.color.color_fff7f6))
        }else{
            helper.setBackgroundColor(R.id.ll_item_hdkd, ContextCompat.getColor(mContext, R.color.white))
        }

        //1:快递送达  2:线下送达
        val sendType = item.sendType
        val signState = item.signState
        // The else branch clears the label text because the divider test further down reads the
        // text and ignores visibility.
        when (sendType) {
            "1" -> helper.setGone(R.id.tv_sign_state, true).setText(R.id.tv_sign_state, "快递送达")
            "2" -> helper.setGone(R.id.tv_sign_state, true).setText(R.id.tv_sign_state, "线下送达")
            else -> helper.setGone(R.id.tv_sign_state, false).setText(R.id.tv_sign_state, "")
        }
        // Unknown codes, including "2", leave tv_sign_in empty, which hides the divider. "1" and
        // "5" show the same label and color.
        when (signState) {
            "0" -> helper.setText(R.id.tv_sign_in, "未签收").setTextColor(R.id.tv_sign_in, ResUtil.getResColor(R.color.text_blue))
            "1" -> helper.setText(R.id.tv_sign_in, "已签收").setTextColor(R.id.tv_sign_in, ResUtil.getResColor(R.color.text_66))
            "3" -> helper.setText(R.id.tv_sign_in, "待录入").setTextColor(R.id.tv_sign_in, ResUtil.getResColor(R.color.text_blue))
            "4" -> helper.setText(R.id.tv_sign_in, "已打回").setTextColor(R.id.tv_sign_in, ResUtil.getResColor(R.color.text_orange))
            "5" -> helper.setText(R.id.tv_sign_in, "已签收").setTextColor(R.id.tv_sign_in, ResUtil.getResColor(R.color.text_66))
            else -> helper.setText(R.id.tv_sign_in, "")
        }
        // This must stay after both when blocks because it reads the text they wrote. Example:
        // sendType "1" with signState "4" gives two non-empty labels, so view_line shows.
        val smartState = helper.getView<TextView>(R.id.tv_sign_state).text.toString().trim()
        val signIn = helper.getView<TextView>(R.id.tv_sign_in).text.toString().trim()
        if (smartState.isNotEmpty() && signIn.isNotEmpty()) {
            helper.setGone(R.id.view_line, true)
        } else {
            helper.setGone(R.id.view_line, false)
        }
        //快递送达 且 状态是未签收或已签收时 显示查询按钮
        if (TextUtils.equals(sendType, "1") && (TextUtils.equals(signState, "0") || TextUtils.equals(signState, "1"))) {
            // With sendType "1", the button appears for signState "0" or "1" and stays hidden for
            // "5", even though "5" shows the same label as "1".
            helper.setGone(R.id.btn_query, true)
        } else {
            helper.setGone(R.id.btn_query, false)
        }
    }
}
