/*
 * Shows the platform risk-control section of a returned order. At construction it inflates its
 * layout into this ConstraintLayout, caches the child views, and sends taps on the two deal
 * buttons to a Listener. setData turns the status codes of a ReturnedOrderDetailBean into labels
 * and visibility. A null bean leaves every view as it was. The listener can be set before or after
 * setData, because the click handlers read listenerDeal only when a tap happens.
 */
package com.zalravo.zczy_hz_minsys.order.confirm.widget

import android.content.Context
import android.graphics.Color
import android.support.constraint.ConstraintLayout
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import com.zalravo.zczy_hz_minsys.order.R
import com.zalravo.zczy_hz_minsys.order.confirm.bean.ReturnedOrderDetailBean

/**
 * 平台风控
 */
class ReturnedOrderPlatformView@JvmOverloads constructor(context: Context,attrs: AttributeSet? = null,defStyleAttr: Int = 0): ConstraintLayout(context,attrs,defStyleAttr) {


    /**
     * Holds the last bean given to setData; nothing else in this class reads it.
     */
    private var data: ReturnedOrderDetailBean? = null

    private var tvVerifyResult: TextView? = null//审核结果
    private var tvDeal: TextView? = null//处理拍照凭证
    private var clSuggestion: ConstraintLayout? = null
    private var tvSuggestionResult: TextView? = null//平台风控建议
    private var clAbnormalTrajectory: ConstraintLayout? = null
    private var tvAbnormalTrajectoryResult: TextView? = null//异常轨迹
    private var tvAbnormalTrajectoryDeal: TextView? = null//异常轨迹 处理

    /**
     * Internal, so code in the same module can assign it directly as well as through setListener.
     */
    internal var listenerDeal: Listener?=null

    /**
     * inflate must run before initView, because findViewById finds the children only after the
     * layout is attached to this view.
     */
    init {
        setBackgroundColor(Color.WHITE)
        inflate(context,R.layout.order_return_platform_info_layout,this)
        initView()
    }

    interface  Listener{
        fun onClickPlatformDeal()//处理 平台风控图片凭证
        fun onClickAbnormalTrajectoryDeal()//处理 异常轨迹
    }

    private fun initView() {
        tvVerifyResult = findViewById(R.id.tv_verify_result)
        tvDeal = findViewById(R.id.tv_deal)
        // The safe call means a tap does nothing while no listener is set.
        tvDeal?.setOnClickListener {
            listenerDeal?.onClickPlatformDeal()
        }
        tvSuggestionResult = findViewById(R.id.tv_suggestion_result)
        clSuggestion = findViewById(R.id.cl_suggestion)
        tvAbnormalTrajectoryResult = findViewById(R.id.tv_abnormal_trajectory_result)
        tvAbnormalTrajectoryDeal = findViewById(R.id.tv_abnormal_trajectory_deal)
        clAbnormalTrajectory = findViewById(R.id.cl_abnormal_trajectory)
        tvAbnormalTrajectoryDeal?.setOnClickListener {
            listenerDeal?.onClickAbnormalTrajectoryDeal()
        }
    }


    fun setData(data:ReturnedOrderDetailBean?){
        this.data = data

        if (data != null) {
            //orderReceiptCheckState	0-待审核，1-回单异常，2-回单通过 3-回单打回
            //审核结果
            val orderReceiptCheckState  = when(data.orderReceiptCheckState){
                "0"-> "待审核"
                "1"-> "回单异常"
                "2"-> "回单通过"
                "3"-> "回单打回"
                else-> ""
            }
            // An unknown or null state code shows empty text; for example "2" shows 回单通过.
            tvVerifyResult?.text = orderReceiptCheckState
            //处理回单
            when(data.orderReceiptToDealFlag ){
                //0-无须处理 1-待处理
                "0"->  tvDeal?.visibility =  View.GONE
                "1"->  tvDeal?.visibility =  View.VISIBLE
            }

            //平台风控建议
            clSuggestion?.visibility =  View.VISIBLE
            // The deal-flag when above changes tvDeal only for "0" or "1", so any other value
            // keeps its previous visibility. The suggestion block is always shown, and a null or
            // empty reason shows as empty text.
            tvSuggestionResult?.text = if (TextUtils.isEmpty(data.orderReceiptItemReason)) "" else data.orderReceiptItemReason
            //异常轨迹
            //0-无，1-有
            if (data.orderTraceExceptionFlag == "1"){
                // Only a flag of exactly "1" shows this block; null or any other value hides it
                // below. Unlike tvDeal, this deal button falls back to GONE for unknown flags.
                clAbnormalTrajectory?.visibility = View.VISIBLE

                //0-无须处理 1-待处理
                tvAbnormalTrajectoryDeal?.visibility  = when(data.orderTraceExceptionToDealFlag ){
                    "0"-> View.GONE
                    "1"-> View.VISIBLE
                    else-> View.GONE
                }
                tvAbnormalTrajectoryResult?.text = if (TextUtils.isEmpty(data.orderTraceExceptionItemReason)) "" else data.orderTraceExceptionItemReason
            }else{
                clAbnormalTrajectory?.visibility = View.GONE
            }
        }
    }

    /**
     * Same as assigning listenerDeal; passing null turns off both callbacks.
     */
    fun setListener(listener: Listener?) {
        listenerDeal = listener
    }


}
