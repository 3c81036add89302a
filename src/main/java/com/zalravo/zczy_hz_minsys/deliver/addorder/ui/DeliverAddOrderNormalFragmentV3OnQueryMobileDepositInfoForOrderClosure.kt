/*
 * Clickable text span that starts a phone call to the advanceMobile number from the deposit-info
 * response it was built with.
 */
package com.zalravo.zczy_hz_minsys.deliver.addorder.ui

import android.content.Context
import android.text.style.ClickableSpan
import android.view.View

import com.sfh.lib.AppCacheManager
import com.zalravo.comm.utils.PhoneUtil
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.normal.RspQueryMobileDepositInfoForOrder

class DeliverAddOrderNormalFragmentV3OnQueryMobileDepositInfoForOrderClosure(private val data: RspQueryMobileDepositInfoForOrder) : ClickableSpan() {
    override fun onClick(widget: View) {
        // Uses the application context from AppCacheManager rather than the tapped widget's
        // context.
        val ctx = AppCacheManager.getApplication() as Context
        PhoneUtil.callPhone(ctx, data.advanceMobile)
    }
}
