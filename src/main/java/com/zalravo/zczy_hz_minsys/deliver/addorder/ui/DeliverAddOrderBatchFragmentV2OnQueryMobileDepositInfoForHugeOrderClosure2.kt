/*
 * A clickable text span that behaves like
 * DeliverAddOrderBatchFragmentV2OnQueryMobileDepositInfoForHugeOrderClosure. A tap hands
 * advanceMobile from the same response type to PhoneUtil.callPhone.
 */
package com.zalravo.zczy_hz_minsys.deliver.addorder.ui

import android.app.Application
import android.text.style.ClickableSpan
import android.view.View
import com.sfh.lib.AppCacheManager
import com.zalravo.comm.utils.PhoneUtil
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.batch.RspQueryMobileDepositInfoForHugeOrder

class DeliverAddOrderBatchFragmentV2OnQueryMobileDepositInfoForHugeOrderClosure2(private val depositInfo: RspQueryMobileDepositInfoForHugeOrder) : ClickableSpan() {
    override fun onClick(widget: View) {
        PhoneUtil.callPhone(AppCacheManager.getApplication(), depositInfo.advanceMobile)
    }
}
