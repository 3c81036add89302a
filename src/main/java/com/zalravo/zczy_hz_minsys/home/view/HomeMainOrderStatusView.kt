/*
 * Shows a home-screen summary of waybill counts and routes taps on it to other screens. setData
 * stores four numeric strings and calls refreshData, which parses each one with toLongOrNull,
 * shows 0 when parsing fails, and writes the results into the inflated layout. The in-transit and
 * settled counts are styled spans capped at 9999+, while the other three counts are plain and
 * uncapped. Taps on the two styled counts call the caller-assigned lambdas; the other tap targets
 * open home tab "1", and three of them then post a waybill filter event over RxBus.
 */
package com.zalravo.zczy_hz_minsys.home.view

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.sfh.lib.event.RxBusEventManager
import com.zalravo.zczy_hz_minsys.R
import com.zalravo.zczy_hz_minsys.home.HomeActivity
import com.zalravo.zczy_hz_minsys.order.TabWaybill

class HomeMainOrderStatusView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr){

    /**
     * Raw counts as given to setData, kept as strings and parsed again on every refresh, so a
     * non-numeric value displays as 0.
     */
    private var mOrderingNum = ""
    private var mSettledNum = ""
    private var mPubOrderCount = ""
    private var mDeliverOrderCount = ""

    /**
     * Runs before the callback properties below are initialized; the click listeners read those
     * properties only when tapped, not here.
     */
    init {
        init()
    }

    /**
     * Invoked when the in-transit count is tapped; the default does nothing, and a value assigned
     * after construction is used on the next tap.
     */
    var orderNumberList:()->Unit = {}
    var settledNumberList:()->Unit = {}

    /**
     * Replaces all four counts at once and redraws immediately, so it touches views and belongs on
     * the main thread.
     */
    fun setData(orderingNum:String, settledNum:String, pubOrderCount:String, deliverOrderCount:String){
        mOrderingNum = orderingNum
        mSettledNum = settledNum
        mPubOrderCount = pubOrderCount
        mDeliverOrderCount = deliverOrderCount
        refreshData()
    }


    /**
     * Inflation must come first because every findViewById below and in refreshData expects the
     * layout's views to be children of this view.
     */
    private fun init(){
        LayoutInflater.from(context).inflate(R.layout.home_main_order_status_view, this)
        refreshData()
        findViewById<TextView>(R.id.tv_order_num).setOnClickListener {
            orderNumberList()
        }
        findViewById<TextView>(R.id.tv_settled).setOnClickListener {
            settledNumberList()
        }

        findViewById<TextView>(R.id.tv_more).setOnClickListener {
            HomeActivity.startTab(context, "1")
        }
        findViewById<TextView>(R.id.tv_my_deliver_num).text = "${(mPubOrderCount.toLongOrNull() ?: 0)}"

        findViewById<LinearLayout>(R.id.ll_my_deliver).setOnClickListener {
            HomeActivity.startTab(context, "1")
            // The filter event is posted 500 ms after the tab switch is requested rather than at
            // once.
            postDelayed({
                RxBusEventManager.postEvent(TabWaybill.delivermine())
            }, 500)
        }

        findViewById<TextView>(R.id.tv_by_deliver_num).text = "${(mDeliverOrderCount.toLongOrNull() ?: 0)}"

        findViewById<LinearLayout>(R.id.ll_by_deliver).setOnClickListener {
            HomeActivity.startTab(context, "1")
            postDelayed({
                RxBusEventManager.postEvent(TabWaybill.delayshipment())
            }, 500)
        }

        findViewById<TextView>(R.id.tv_transform_num).text = "${(mOrderingNum.toLongOrNull() ?: 0)}"
        findViewById<LinearLayout>(R.id.ll_transform).setOnClickListener {
            HomeActivity.startTab(context, "1")
            postDelayed({
                RxBusEventManager.postEvent(TabWaybill.unload())
            }, 500)
        }
    }

    /**
     * Rebuilds every displayed count from the stored strings and can be called any number of
     * times.
     */
    private fun refreshData(){

        val orderNumStr = SpannableStringBuilder("运输中 ").apply {
            val orderingNum = mOrderingNum.toLongOrNull() ?: 0
            // Caps the shown number: 12345 becomes "9999+", while 9999 stays as is.
            var spannableString = if(orderingNum > 9999){
                SpannableString("9999+")
            }else{
                SpannableString("$orderingNum")
            }

            spannableString.setSpan(
                ForegroundColorSpan(Color.parseColor("#438bdc")),
                0,
                spannableString.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )

            // The second argument makes 18 a dp size; both spans cover only the number, so the
            // label and trailing 单 keep the TextView's own style.
            spannableString.setSpan(AbsoluteSizeSpan(18, true), 0, spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            append(spannableString)
            append("单")
        }
        findViewById<TextView>(R.id.tv_order_num).text = orderNumStr

        val settledSpannableString = SpannableStringBuilder("已结算 ").apply {
            val settledNum = mSettledNum.toLongOrNull() ?: 0

            // Same cap as the in-transit count, but the number is gray.
            var spannableString = if(settledNum > 9999){
                SpannableString("9999+")
            }else{
                SpannableString("$settledNum")
            }
            spannableString.setSpan(
                ForegroundColorSpan(Color.parseColor("#999999")),
                0,
                spannableString.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            spannableString.setSpan(AbsoluteSizeSpan(18, true), 0, spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            append(spannableString)
            append("单")
        }
        findViewById<TextView>(R.id.tv_settled).text = settledSpannableString

        // These three counts are not capped, so large values show in full.
        findViewById<TextView>(R.id.tv_my_deliver_num).text = "${(mPubOrderCount.toLongOrNull() ?: 0)}"
        findViewById<TextView>(R.id.tv_by_deliver_num).text = "${(mDeliverOrderCount.toLongOrNull() ?: 0)}"
        findViewById<TextView>(R.id.tv_transform_num).text = "${(mOrderingNum.toLongOrNull() ?: 0)}"
    }
}
