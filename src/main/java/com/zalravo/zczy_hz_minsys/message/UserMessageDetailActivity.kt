/*
 * Shows the detail of one user message. The message id comes from the launching intent, and
 * initData asks the view model for the detail. When the detail arrives it is stored, its creation
 * time is shown, and a fragment chosen by its template id is placed in the content container. That
 * fragment receives the whole detail as JSON under the "data" key.
 */
package com.zalravo.zczy_hz_minsys.message

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.widget.ImageView
import android.widget.TextView
import com.sfh.lib.mvvm.annotation.LiveDataMatch
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.utils.json.JsonUtil
import com.zalravo.zczy_hz_minsys.AppMainContext
import com.zalravo.zczy_hz_minsys.R
import com.zalravo.zczy_hz_minsys.message.fragment.MessageAuditFailDetailFragment
import com.zalravo.zczy_hz_minsys.message.fragment.MessageDetailLookFragment
import com.zalravo.zczy_hz_minsys.message.fragment.MessageDetailOrderInfoFragment
import com.zalravo.zczy_hz_minsys.message.fragment.MessageDetailOrderViolateFragment
import com.zalravo.zczy_hz_minsys.message.fragment.MessageOrderBillFragment
import com.zalravo.zczy_hz_minsys.message.fragment.MessageOrderExceptionDetailFragment
import com.zalravo.zczy_hz_minsys.message.model.MessageType
import com.zalravo.zczy_hz_minsys.message.model.UserMessageDetailModel
import com.zalravo.zczy_hz_minsys.message.rsp.RspTipsDetail

/**
 * @Description: 消息详情
 */
class UserMessageDetailActivity : BaseActivity<UserMessageDetailModel>() {

    companion object {

        /**
         * Intent key for the message id; both start methods write it and messageId reads it back.
         */
        const val EXTRA_MESSAGE_ID_STRING = "extra_message_id_string"

        /**
         * Same string as the literal bundle key createFragment uses for the JSON detail.
         */
        const val DATA = "data"

        @JvmStatic
        fun start(context: Context?, messageId: String) {
            // A null context starts nothing.
            context?.let {
                val intent = Intent(it, UserMessageDetailActivity::class.java)
                intent.putExtra(EXTRA_MESSAGE_ID_STRING, messageId)
                it.startActivity(intent)
            }
        }

        @JvmStatic
        fun start(fragment: Fragment, messageId: String) {
            val intent = Intent(fragment.context, UserMessageDetailActivity::class.java)
            intent.putExtra(EXTRA_MESSAGE_ID_STRING, messageId)
            fragment.startActivity(intent)
        }
    }

    private val messageId: String by lazy {
        // A missing extra gives an empty id, which is still passed to toTipsDetail.
        intent.getStringExtra(EXTRA_MESSAGE_ID_STRING) ?: ""
    }

    private val tvTime: TextView by lazy {
        findViewById<TextView>(R.id.tv_time)
    }

    /**
     * Stays null until onToTipsDetailSuccess runs, so an early tap on the voice button passes null
     * content to readText.
     */
    var data: RspTipsDetail? = null

    private val btnVoice: ImageView by lazy {
        findViewById<ImageView>(R.id.btn_voice)
    }

    override fun getLayout(): Int = R.layout.user_message_detail_activity

    override fun bindView(savedInstanceState: Bundle?) {
        btnVoice.setOnClickListener {
            AppMainContext.readText(this, data?.informAppContent)
        }
    }

    override fun initData() {
        // With a null viewModel no request is made and the screen stays empty.
        viewModel?.toTipsDetail(messageId)
    }


    @LiveDataMatch
    fun onToTipsDetailSuccess(data: RspTipsDetail) {
        // Stored first so the voice button and the chosen fragment work from the same detail.
        this.data = data
        tvTime.text = data.createTime
        matchingFragment(data)
    }


    fun matchingFragment(data: RspTipsDetail) {
        var fragment: Fragment? = null
        val informTemplateId = data.informTemplateId
        // Checks run top to bottom and the first match wins. For example, id "4" always gets the
        // audit-fail fragment even if a MessageType set also holds "4". Any id found in no set
        // falls through to MessageDetailLookFragment.
        when {
            informTemplateId == "4" -> fragment = createFragment(data, MessageAuditFailDetailFragment::class.java)
            MessageType.APPLY.contains(informTemplateId) -> fragment = createFragment(data, MessageDetailOrderViolateFragment::class.java)
            MessageType.CARRIER.contains(informTemplateId) -> fragment = createFragment(data, MessageDetailOrderInfoFragment::class.java)
            MessageType.ORDER_EXCEPCTION.contains(informTemplateId) -> fragment = createFragment(data, MessageOrderExceptionDetailFragment::class.java)
            MessageType.BULL.contains(informTemplateId) -> fragment = createFragment(data, MessageOrderBillFragment::class.java)
            else -> fragment = createFragment(data, MessageDetailLookFragment::class.java)
        }
        // replace swaps out any fragment already in fy_content, so a repeated success callback
        // does not stack fragments.
        supportFragmentManager.beginTransaction().replace(R.id.fy_content, fragment).commit()
    }

    fun <T> createFragment(detail: RspTipsDetail, cls: Class<T>): Fragment {
        val bundle = Bundle()
        bundle.putString("data", JsonUtil.toJson(detail))
        // The fragment is created by class name with the bundle as its arguments. T is unbounded,
        // so cls must be a Fragment subclass with a public no-arg constructor, or instantiate
        // throws at runtime.
        return Fragment.instantiate(this@UserMessageDetailActivity, cls.name, bundle)
    }

}
