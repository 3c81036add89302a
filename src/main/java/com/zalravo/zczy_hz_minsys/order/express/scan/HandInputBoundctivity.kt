/*
 * Lets the user type one or more codes by hand and confirm them all in a single sign request. Rows
 * are HandInputView instances stacked in ll_input_list: the add button appends a row, and each
 * row's delete action removes it by position. The confirm button joins the non-empty row values
 * with commas and calls ensureExpressSign. The response is then handed as JSON to
 * HandInputBoundSuccessActivity.
 */
package com.zalravo.zczy_hz_minsys.order.express.scan

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import com.sfh.lib.mvvm.annotation.LiveDataMatch
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.utils.json.JsonUtil
import com.zalravo.zczy_hz_minsys.order.R
import com.zalravo.zczy_hz_minsys.order.express.model.OrderExpressMainModel
import com.zalravo.zczy_hz_minsys.order.express.req.RespEnsureExpressSign
import com.zalravo.zczy_hz_minsys.order.express.view.HandInputView
import com.zalravo.zczy_hz_minsys.order.express.view.HandViewActionListener
import kotlinx.android.synthetic.main.activity_hand_input.*

import kotlin.jvm.JvmStatic

class HandInputBoundctivity : BaseActivity<OrderExpressMainModel>() {
    companion object {
        @JvmStatic
        fun start(context: Context?)  {
            // A null context makes the call a no-op.
            context?:return
            val intent = Intent(context, HandInputBoundctivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun getLayout(): Int {
        return R.layout.activity_hand_input
    }

    override fun bindView(savedInstanceState: Bundle?) {
        var view = HandInputView(this)
        // Clears the container and then adds one row, so the screen always opens with exactly one
        // empty input.
        ll_input_list.removeAllViews()
        ll_input_list.addView(view)
        tv_add.setOnClickListener(View.OnClickListener {
            var view = HandInputView(this)
            ll_input_list.addView(view)
            // Binding again after the append gives the new row its delete handler.
            initClick()
        })
        initClick()
        tv_ensure_sign.setOnClickListener(View.OnClickListener {
            // Every non-empty value is followed by a comma. For example, rows "A", "" and "B" give
            // "A,B,", and all-empty rows give "", which shows the toast instead.
            var ids: String = ""
            for (i in 0 until ll_input_list.childCount) {
                val bullet: HandInputView = ll_input_list.getChildAt(i) as HandInputView
                if(!TextUtils.isEmpty(bullet.getHandInfo())){
                    ids += bullet.getHandInfo() + ","
                }
            }
            if(!TextUtils.isEmpty(ids)){
                getViewModel(OrderExpressMainModel::class.java).ensureExpressSign(ids)
            }else{
                showToast("请输入磅码单号")
            }

        })
    }


    // Rebinds each row's delete action to its current position
    private fun initClick() {
        // Each listener captures its row's index at bind time. Deleting removes the view at that
        // index and then rebinds every row, so the captured indices follow the shifted positions.
        // For example, deleting row 1 of three makes the old row 2 become index 1.
        for (i in 0 until ll_input_list.childCount) {
            val bullet: HandInputView = ll_input_list.getChildAt(i) as HandInputView
            bullet.setOnHandViewActionListener(object : HandViewActionListener {
                override fun onDeleteClick() {
                    // The range is fixed when the loop starts and i matches only one j, so each
                    // click removes at most one view. Nothing is removed if i is no longer below
                    // the child count.
                    for (j in 0 until ll_input_list.childCount) {
                        if (i == j) {
                            ll_input_list.removeViewAt(i)
                            initClick()
                        }
                    }
                }
            })
        }

    }


    override fun initData() {

    }


    /**
     * Forwards the sign response to the result screen as JSON, the same path the result screen
     * uses for its own scans.
     */
    @LiveDataMatch
    fun onEnsureExpressSignSuccess(data: RespEnsureExpressSign) {
        HandInputBoundSuccessActivity.start(this, JsonUtil.toJson(data))
    }
}
