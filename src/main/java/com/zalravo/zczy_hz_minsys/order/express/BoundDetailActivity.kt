/*
 * Shows the detail of one freight order, with its number, signing status and list entries. The
 * start helper passes the order id as an Intent extra. bindView reads it back, sets up a
 * non-refreshing list, and asks OrderExpressMainModel for the detail. The model's RespBoundDetail
 * response comes back through boundDetailSuccess, which fills the header and hands rootArray to
 * the adapter.
 */
package com.zalravo.zczy_hz_minsys.order.express

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.sfh.lib.mvvm.annotation.LiveDataMatch
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.widget.pulltorefresh.CommEmptyView
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout
import com.zalravo.zczy_hz_minsys.order.R
import com.zalravo.zczy_hz_minsys.order.express.adapter.BoundDetailAdapter
import com.zalravo.zczy_hz_minsys.order.express.model.OrderExpressMainModel
import com.zalravo.zczy_hz_minsys.order.express.req.RespBoundDetail
import com.zalravo.zczy_hz_minsys.order.express.view.HandInputView

class BoundDetailActivity : BaseActivity<OrderExpressMainModel>() {

    companion object {
        @JvmStatic
        fun start(context: Context?, orderId: String) {
            // A null context makes the call do nothing, with no error.
            if (context == null) return
            val intent = Intent(context, BoundDetailActivity::class.java)
            // The "orderId" key must match the one read in bindView.
            intent.putExtra("orderId",orderId)
            context.startActivity(intent)
        }
    }

    /**
     * 保存手输的字段
     */
    val handList: MutableList<HandInputView> = mutableListOf()

    private lateinit var boundDetailAdapter:BoundDetailAdapter

    override fun getLayout(): Int {
        return R.layout.activity_bound_detail
    }

    override fun bindView(bundle: Bundle?) {

        // This may be null if the activity was opened without the start helper.
        val orderId = intent.getStringExtra("orderId")

        // The adapter must be created here, before the request is made, because boundDetailSuccess
        // writes into it.
        boundDetailAdapter = BoundDetailAdapter()

        findViewById<SwipeRefreshMoreLayout>(R.id.swipeRefreshMoreLayout).apply {
            setAdapter(boundDetailAdapter, false)
            addItemDecorationSize(20)
            setEmptyView(CommEmptyView.creatorDef(this@BoundDetailActivity))
            // The list is loaded once, so pull-to-refresh is turned off.
            setRefreshEnabled(false)
        }

       getViewModel(OrderExpressMainModel::class.java).boundDetail(orderId)
    }

    override fun initData() {

    }

    @LiveDataMatch
    fun boundDetailSuccess(data:RespBoundDetail) {
        findViewById<TextView>(R.id.tv_order_id).text = "货运单号："+data.orderId
        when(data.orderSignState) {
            // Only a state of 0 shows the unsigned icon. Any other value, such as 1 or -1, shows
            // the signed icon.
            0 -> { findViewById<ImageView>(R.id.iv_sign_status).setBackgroundResource(R.drawable.icon_unsign) }
            else -> { findViewById<ImageView>(R.id.iv_sign_status).setBackgroundResource(R.drawable.icon_sign) }
        }

        // This replaces any earlier rows rather than adding to them.
        boundDetailAdapter.setNewData(data.rootArray)
    }

}
