/*
 * Detail screen for one order. start passes the orderId as an intent extra. initData reads it back
 * and asks PledgeMainModelDetail to query the order. The result arrives in onQueryDetail through
 * LiveDataMatch, which fills the views, shows the call button and keeps the carrier's mobile
 * number. Tapping the button dials that stored number, and onApplySuccess closes the screen.
 */
package com.zalravo.zczy_hz_minsys.order.pledge

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.sfh.lib.AppCacheManager
import com.sfh.lib.mvvm.annotation.LiveDataMatch
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.utils.PhoneUtil
import com.zalravo.comm.utils.ex.ViewUtil
import com.zalravo.zczy_hz_minsys.order.R
import com.zalravo.zczy_hz_minsys.order.pledge.model.PledgeMainModelDetail
import com.zalravo.zczy_hz_minsys.order.pledge.req.RspPledgeMainDetail
import com.zalravo.zczy_hz_minsys.order.pledge.req.getCyfStr
import com.zalravo.zczy_hz_minsys.order.pledge.req.showApplyState
import com.zalravo.zczy_hz_minsys.order.pledge.req.getVehicleStr
import kotlinx.android.synthetic.main.pledge_main_detail_activity.*

class PledgeMainDetailActivity : BaseActivity<PledgeMainModelDetail>() {

    private var orderId = ""

    // Set only in onQueryDetail, so a call made before the detail arrives uses the initial value.
    private var carrierMobile = ""


    companion object {
        @JvmStatic
        fun start(context: Context, orderId: String) {
            val i = Intent(
                    context,
                    PledgeMainDetailActivity::class.java
            )
            // The extra key must match the one read in initData.
            i.putExtra("orderId", orderId)
            context.startActivity(i)
        }
    }

    override fun getLayout(): Int {
        return R.layout.pledge_main_detail_activity
    }

    override fun bindView(bundle: Bundle?) {
        bindClickEvent(btn_pledge_call)
    }

    override fun initData() {
        orderId = intent.getStringExtra("orderId")

        // The safe call skips the query when no view model is present.
        viewModel?.queryDetail(orderId)
    }

    override fun onSingleClick(v: View) {
        super.onSingleClick(v)
        when (v.id) {
            R.id.btn_pledge_call -> {
                // Uses the application context rather than the activity to place the call.
                PhoneUtil.callPhone(AppCacheManager.getApplication(), carrierMobile)
            }
            else -> {
            }
        }
    }

    // Reached through LiveDataMatch from the view model, and closes this screen.
    @LiveDataMatch
    fun onApplySuccess() {
        finish()
    }


    @SuppressLint("SetTextI18n")
    @LiveDataMatch
    fun onQueryDetail(data: RspPledgeMainDetail?) {
        // A null result returns early and leaves every view unchanged.
        val detail = data ?: return
        tv_order.text = "运单号  " + detail.orderId
        tv_order_start.text = detail.despatchCity
        tv_order_end.text = detail.deliverCity
        yv_order_good_name.text = detail.allCargoName
        // Two extension-formatted parts are joined with " | " into one line.
        tv_order_owner_name.text = detail.getCyfStr() + " | " + detail.getVehicleStr()
        tv2.text = detail.receiptMoney
        tv4.text = detail.consignorDeposit
        tv6.text = detail.showApplyState()
        tv8.text = detail.claimReason
        ViewUtil.setVisible(btn_pledge_call, true)
        // Stored here so the call button dials the number from the latest detail.
        carrierMobile = detail.carrierMobile

    }
}
