/*
 * Binds scan-result rows: the pound order number, a failed or success icon chosen by type, and a
 * repeat-scan marker chosen by errCode.
 */
package com.zalravo.zczy_hz_minsys.order.express.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalravo.zczy_hz_minsys.order.R
import com.zalravo.zczy_hz_minsys.order.express.req.ListData

class BoundSuccessAdapter : BaseQuickAdapter<ListData,BaseViewHolder>(R.layout.item_bund_success){

    override fun convert(helper: BaseViewHolder, item: ListData) {
        helper.setText(R.id.tv_bound_code,item.poundOrderNum)
        val ivStatus = helper.getView<ImageView>(R.id.iv_scan_status)
        // Only type 0 gets the failed icon; every other value gets the success icon.
        if (item.type == 0){
            ivStatus.setBackgroundResource(R.drawable.icon_failed_small)
        } else {
            ivStatus.setBackgroundResource(R.drawable.icon_success_small)
        }
        // The marker shows only when errCode equals "1"; a null or any other value hides it.
        if (item.errCode != "1"){
            helper.setGone(R.id.ivRepeatScan,false)
        } else{
            helper.setGone(R.id.ivRepeatScan,true)
        }
    }
}
