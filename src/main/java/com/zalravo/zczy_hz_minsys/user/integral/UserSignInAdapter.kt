/*
 * Lays out the days of a sign-in cycle as a list with two item types. Each SignCycle's item type
 * picks either the user_singin_adapter or the user_singin_adapter2 layout, and convert sends the
 * row to the matching binder. Both binders show the day label and the points with a 积分 suffix.
 * They color the cell by whether isSigned equals "1".
 */
package com.zalravo.zczy_hz_minsys.user.integral

import android.text.TextUtils
import android.widget.RelativeLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalravo.comm.utils.ResUtil
import com.zalravo.zczy_hz_minsys.R
import com.zalravo.zczy_hz_minsys.user.integral.req.SignCycle

class UserSignInAdapter : BaseMultiItemQuickAdapter<SignCycle, BaseViewHolder>(null) {

    companion object {
        const val TYPE_COMM = 0
        const val TYPE_END = 1
    }

    init {
        // Both types are registered in init, so each layout is known before any row is created.
        addItemType(TYPE_COMM, R.layout.user_singin_adapter)
        addItemType(TYPE_END, R.layout.user_singin_adapter2)
    }

    override fun convert(helper: BaseViewHolder, item: SignCycle) {
        // A type other than TYPE_COMM or TYPE_END matches no branch and leaves the row unbound.
        when (helper.itemViewType) {
            TYPE_COMM -> {
                convertComm(helper,item)
            }
            TYPE_END -> {
                convertFriend(helper,item)
            }
        }
    }

    // 已签到的项高亮显示
    private fun convertComm(helper:BaseViewHolder, item :SignCycle){
        helper.setText(R.id.tv_day_time, item.navText)
                .setText(R.id.tv_integral, "${item.integral}积分")

        val rlRootView = helper.getView<RelativeLayout>(R.id.rl_root_view)
        val tvDayTime = helper.getView<TextView>(R.id.tv_day_time)
        val tvIntegral = helper.getView<TextView>(R.id.tv_integral)

        // TextUtils.equals accepts a null isSigned. Null, like any value other than "1", takes the
        // grey branch.
        if (TextUtils.equals(item.isSigned, "1")){
            rlRootView.setBackgroundResource(R.drawable.base_ui_shape_ff6a69_solid_6radius)
            tvDayTime.setTextColor(ResUtil.getResColor(R.color.white))
            tvIntegral.setTextColor(ResUtil.getResColor(R.color.white))
        }else {
            rlRootView.setBackgroundResource(R.drawable.base_ui_shape_eff0f3_solid_6radius)
            tvDayTime.setTextColor(ResUtil.getResColor(R.color.text_66))
            tvIntegral.setTextColor(ResUtil.getResColor(R.color.text_99))
        }
    }

    // 已签到的项高亮显示
    private fun convertFriend(helper: BaseViewHolder, item: SignCycle) {
        // The same binding as convertComm, applied to rows of the second layout. That layout must
        // also contain rl_root_view, tv_day_time and tv_integral.
        helper.setText(R.id.tv_day_time, item.navText)
                .setText(R.id.tv_integral, "${item.integral}积分")

        val rlRootView = helper.getView<RelativeLayout>(R.id.rl_root_view)
        val tvDayTime = helper.getView<TextView>(R.id.tv_day_time)
        val tvIntegral = helper.getView<TextView>(R.id.tv_integral)

        if (TextUtils.equals(item.isSigned, "1")){
            rlRootView.setBackgroundResource(R.drawable.base_ui_shape_ff6a69_solid_6radius)
            tvDayTime.setTextColor(ResUtil.getResColor(R.color.white))
            tvIntegral.setTextColor(ResUtil.getResColor(R.color.white))
        }else {
            rlRootView.setBackgroundResource(R.drawable.base_ui_shape_eff0f3_solid_6radius)
            tvDayTime.setTextColor(ResUtil.getResColor(R.color.text_66))
            tvIntegral.setTextColor(ResUtil.getResColor(R.color.text_99))
        }
    }
}
