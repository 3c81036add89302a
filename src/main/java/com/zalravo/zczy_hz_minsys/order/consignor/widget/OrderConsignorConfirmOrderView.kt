/*
 * Inflates a layout and fills it from one consignor order-state response, showing route, weight,
 * freight, advance payment, driver, delivery photos and an optional rejection reason. The
 * constructors inflate the children, and setData then looks each child up by id and writes to it.
 * Each setData call sets the visibility of the order-model flag, the photo grid and the rejection
 * reason both ways, so a reused view does not keep parts from an earlier order.
 */
package com.zalravo.zczy_hz_minsys.order.consignor.widget

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import com.zalravo.comm.data.entity.EImage
import com.zalravo.comm.utils.ex.ViewUtil
import com.zalravo.comm.utils.imageselector.ImageSelectView
import com.zalravo.zczy_hz_minsys.order.R
import com.zalravo.zczy_hz_minsys.order.consignor.req.Rsp1QueryConsignorOrderStateOfMobile
import com.zalravo.zczy_hz_minsys.order.consignor.req.formatDeliverWeight
import com.zalravo.zczy_hz_minsys.order.consignor.req.formatDriverInfo
import com.zalravo.zczy_hz_minsys.order.consignor.req.formatEndAddress
import com.zalravo.zczy_hz_minsys.order.consignor.req.formatStartAddress

/**
 * 货主订单-确认订单
 */
class OrderConsignorConfirmOrderView : ConstraintLayout {
    /**
     * Every constructor calls init, so the children exist whether the view is built in code or
     * from XML.
     */
    constructor(context: Context) : super(context) { init() }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) { init() }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) { init() }

    private fun init() {
        // Inflating with this as the root attaches the children to this view; setData relies on
        // that for all its findViewById lookups.
        LayoutInflater.from(getContext()).inflate(R.layout.order_consignor_confirm_order_view, this)
    }

    fun setData(item: Rsp1QueryConsignorOrderStateOfMobile) {
        // An orderModel of "1" shows base_flag_2, "0" shows base_flag_1, and any other value hides
        // the flag without changing its image.
        when(item.orderModel){
            "1" -> {
                ViewUtil.setVisible(findViewById<ImageView>(R.id.img_order_model), true)
                findViewById<ImageView>(R.id.img_order_model).setImageResource(R.drawable.base_flag_2)
            }
            "0" -> {
                ViewUtil.setVisible(findViewById<ImageView>(R.id.img_order_model), true)
                findViewById<ImageView>(R.id.img_order_model).setImageResource(R.drawable.base_flag_1)
            }
            else -> {
                ViewUtil.setVisible(findViewById<ImageView>(R.id.img_order_model), false)
            }
        }
        findViewById<TextView>(R.id.tv_origin).text = item.formatStartAddress()
        findViewById<TextView>(R.id.tv_end).text = item.formatEndAddress()
        // Values are inserted unformatted between fixed labels, so an advanceRatio of 30 is shown
        // as "优先支付比例：30%".
        findViewById<TextView>(R.id.tv_deliver_weight).text = "实际数量：${item.formatDeliverWeight()}"
        findViewById<TextView>(R.id.tv_consignor_money).text = "运费：${item.pbConsignorMoneyStr}元"
        findViewById<TextView>(R.id.tv_advance_ratio).text = "优先支付比例：${item.advanceRatio}%"
        findViewById<TextView>(R.id.tv_consignor_advance_money).text = "优先支付金额：${item.consignorAdvanceMoney}元"
        findViewById<TextView>(R.id.tv_driver_info).text = item.formatDriverInfo()
        // An empty list hides the photo grid; otherwise each delivery image's imageUrl becomes the
        // imageId of a new EImage, collected into an ArrayList for setImgList.
        if(item.deliverImageList.isEmpty()){
            ViewUtil.setVisible(findViewById<ImageSelectView>(R.id.image_select_view), false)
        }else{
            ViewUtil.setVisible(findViewById<ImageSelectView>(R.id.image_select_view), true)
            findViewById<ImageSelectView>(R.id.image_select_view).setImgList(ArrayList(item.deliverImageList.map {
                return@map EImage(imageId = it.imageUrl)
            }))
        }
        // Only advanceState "2" shows the rejection reason; every other state hides it.
        if(item.advanceState == "2"){
            ViewUtil.setVisible(findViewById<TextView>(R.id.tv_repulse_reason),true)
            findViewById<TextView>(R.id.tv_repulse_reason).text = "打回原因：${item.repulseReason}"
        }else{
            ViewUtil.setVisible(findViewById<TextView>(R.id.tv_repulse_reason),false)
        }
    }
}
