/*
 * Binds one waybill row per RspCarrierExpressData: addresses, goods and driver text, a
 * delivery-method label, a sign-status label and the action buttons. convertEnd first decides
 * whether the current user may sign, then sets the fixed fields in one chained call. Next the
 * sign-status branch overrides the sign button, and last the two label texts are read back from
 * their views to decide the divider and the query button. Taps on the sign, query and return
 * buttons are registered as child clicks for the adapter's owner to handle.
 */
package com.zalravo.zczy_hz_minsys.order.express.adapter

import android.text.TextUtils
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

class OrderExpressMainAdapter : BaseQuickAdapter<RspCarrierExpressData, BaseViewHolder>(R.layout.order_express_main_list_end_item) {

    override fun convert(helper: BaseViewHolder, item: RspCarrierExpressData) {
        convertEnd(helper, item)
    }

    private fun convertEnd(helper: BaseViewHolder, item: RspCarrierExpressData) {
        // Main accounts can always sign; a child account can only when its emSignInOk flag is
        // true.
        val canSign = if (!SubUserAuthUtils.isChild()) {
            true
        } else if (SubUserAuthUtils.isChild() && StringUtil.isTrue(SubUserAuthUtils.get().emSignInOk)) {
            true
        } else {
            false
        }
        val goodsInfo = item.formatGoodsInfo()
        val driverInfo = item.formatDriverInfo()
        // The btn_sure visibility set here is only a default: the signState branch below hides it
        // for every known state except "0". Goods and driver lines are hidden when their formatted
        // text is empty.
        helper.setText(R.id.tv_order, "运单号：${item.orderId}")
                .setText(R.id.tv_origin, item.formatStartAddress())
                .setText(R.id.tv_end, item.formatEndAddress())
                .setGone(R.id.tv_goods_info, goodsInfo.isNotEmpty())
                .setText(R.id.tv_goods_info, goodsInfo)
                .setGone(R.id.havemoney, TextUtils.equals("1", item.depositState))
                .setGone(R.id.tv_car_boss, driverInfo.isNotEmpty())
                .setText(R.id.tv_car_boss, driverInfo)
                .addOnClickListener(R.id.btn_sure)
                .setGone(R.id.btn_sure, canSign)
                .addOnClickListener(R.id.btn_query)
                .setGone(R.id.btn_return, TextUtils.equals("1", item.showPassFlag))
                .addOnClickListener(R.id.btn_return)
		// sendType picks the delivery label. Unknown values hide the label and clear its text, so
		// the divider check below sees it as empty.
		when(item.sendType){
			//1快递送达，2线下送达
			"1"->{
				helper.setGone(R.id.tv_sign_state, true)
				helper.setText(R.id.tv_sign_state, "快递送达")
			}
			"2"->{
				helper.setGone(R.id.tv_sign_state, true)
				helper.setText(R.id.tv_sign_state, "线下送达")
			}
			else->{
				helper.setGone(R.id.tv_sign_state, false)
				helper.setText(R.id.tv_sign_state, "")
			}
		}
        // An unknown signState clears the label but leaves btn_sure at the canSign value set in
        // the chain above.
        when (item.signState) {
            //签收状态：0未签收，1已签收，3待录入，4已打回
            "0" -> {
                helper.setText(R.id.tv_sign_in, "未签收")
                        .setTextColor(R.id.tv_sign_in, ResUtil.getResColor(R.color.text_blue))
                        .setGone(R.id.btn_sure, canSign)
            }
            "1" -> {
                helper.setText(R.id.tv_sign_in, "已签收")
                        .setTextColor(R.id.tv_sign_in, ResUtil.getResColor(R.color.text_66))
                        .setGone(R.id.btn_sure, false)
            }
            "3" -> {
                helper.setText(R.id.tv_sign_in, "待录入")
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

		// The divider check reads the texts just set, so it must stay after both branches above.
		val tvSignState = helper.getView<TextView>(R.id.tv_sign_state)
		val mTvSignState = tvSignState.text.toString().trim()
		val tvSignIn = helper.getView<TextView>(R.id.tv_sign_in)
		val mTvSignIn = tvSignIn.text.toString().trim()

		// Example: sendType "2" with signState "4" gives two non-empty labels and shows view_line;
		// an unknown sendType leaves one label empty and hides it.
		if (mTvSignState.isNotEmpty() && mTvSignIn.isNotEmpty()) {
			helper.setGone(R.id.view_line, true);
		} else {
			helper.setGone(R.id.view_line, false);
		}

		// The query button appears only for courier delivery (sendType "1") that is unsigned or
		// signed. For example, sendType "1" with signState "3" hides it.
		if (TextUtils.equals(item.sendType, "1") && ((TextUtils.equals(item.signState, "0")) || (TextUtils.equals(item.signState, "1")))) {
			helper.setGone(R.id.btn_query,true);
		}else{
			helper.setGone(R.id.btn_query,false);
		}

	}
}
