/*
 * Collects the reason for denying a returned order and submits it through
 * ReturnedOrderConfirmModel. initData reads the order and detail ids, wires up tag clicks and asks
 * the view model for the tag list. queryTagListSuccess then fills the flow layout from that list.
 * Tapping a tag appends its text to the reason field, and the confirm button sends whatever text
 * the field holds. The screen closes once the view model reports that the submission succeeded.
 */
package com.zalravo.zczy_hz_minsys.order.confirm

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.example.library.AutoFlowLayout
import com.example.library.FlowAdapter
import com.sfh.lib.mvvm.annotation.LiveDataMatch
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.zczy_hz_minsys.order.R
import com.zalravo.zczy_hz_minsys.order.confirm.bean.ReturnedOrderDeniedReasonReq
import com.zalravo.zczy_hz_minsys.order.confirm.bean.TagListBean

/**
 * des 选择tag标签
 */
class ReturnedOrderDeniedReasonActivity : BaseActivity<ReturnedOrderConfirmModel>() {

    /**
     * Holds only the tags tapped so far. Text typed into the field is not added here, so the next
     * tag tap rewrites the field with this accumulated value.
     */
    private var reason = ""
    private lateinit var orderId: String
    private lateinit var detailId: String
    private lateinit var tagFlowLayout: AutoFlowLayout<String>
    private lateinit var tagArray: Array<String>

    companion object {

        private const val ORDER_ID = "orderId"
        private const val DETAIL_ID = "detailId"

        @JvmStatic
        fun start(context: Context?, orderId: String?, detailId: String?) {
            if (context == null) return;
            val intent = Intent(context, ReturnedOrderDeniedReasonActivity::class.java)
            intent.putExtra(ORDER_ID, orderId)
            intent.putExtra(DETAIL_ID, detailId)
            context.startActivity(intent)
        }

    }

    override fun getLayout(): Int = R.layout.order_return_denied_reason_activity

    override fun initData() {
        orderId = intent.getStringExtra(ORDER_ID)
        detailId = intent.getStringExtra(DETAIL_ID)
        tagFlowLayout = findViewById(R.id.tagFlowLayout)
        tagFlowLayout.setOnItemClickListener { position, _ ->
            reason = "$reason ${tagArray[position]}"
            val editText = findViewById<EditText>(R.id.editDeniedReason)
            editText.setText(reason)
        }
        viewModel?.queryTag()
    }

    override fun bindView(bundle: Bundle?) {
        findViewById<TextView>(R.id.tvConfirmAdjustmentReturnedOrder).setOnClickListener {
            val editDeniedReason = findViewById<EditText>(R.id.editDeniedReason)
            val reason = editDeniedReason.text.toString()
            // isBlank also rejects text made only of spaces.
            if (reason.isBlank()) {
                showToast("理由不能为空，请填写")
                return@setOnClickListener
            }
            viewModel?.returnedOrderDeniedReason(ReturnedOrderDeniedReasonReq(orderId, detailId, reason))
        }
    }

    @LiveDataMatch
    fun queryTagListSuccess(data: TagListBean?) {
        if (data == null) return
        val tagArray = ArrayList<String>()
        // Copies each root entry's value in order, so tagArray, the adapter and the click listener
        // all use the same indices.
        data.rootArray.map {
            tagArray.add(it.value)
        }
        this.tagArray = tagArray.toTypedArray()
        val adapter = object : FlowAdapter<String>(this.tagArray) {
            override fun getView(position: Int): View {
                return getTextView(getItem(position))
            }
        }
        tagFlowLayout.setAdapter(adapter)
    }

    @LiveDataMatch
    fun returnedOrderDeniedReasonSuccess() {
        finish()
    }

    fun getTextView(content: CharSequence): View {
        val tagItemView = View.inflate(this, R.layout.order_returned_tag_item, null)
        val tagTextView = tagItemView.findViewById<TextView>(R.id.tvTagError)
        tagTextView.text = content
        return tagItemView
    }
}
