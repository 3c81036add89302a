/*
 * Binds each EIntegral record into one row of the user_integral_adapter layout, showing its
 * description, time and points amount.
 */
package com.zalravo.zczy_hz_minsys.user.integral

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalravo.zczy_hz_minsys.R

class IntegralAdapter : BaseQuickAdapter<EIntegral, BaseViewHolder>(R.layout.user_integral_adapter) {


    override fun convert(helper: BaseViewHolder, item: EIntegral) {
        // The chained setText calls fill three text views from one item, showing each string
        // unformatted.
        helper.setText(R.id.tv_name, item.integralDes)
                .setText(R.id.tv_time, item.createTime)
                .setText(R.id.tv_size, item.integral)
    }

}
