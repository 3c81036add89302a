/*
 * Shows the details of one feedback entry whose id arrives as an intent extra. initData asks the
 * view model to load that id, and onGetNetInfoSuccess fills the text views and the image grid from
 * the result. Tapping a grid image opens a preview of every image in the list, starting at the
 * tapped one.
 */
package com.zalravo.zczy_hz_minsys.tickling

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.constraint.Group
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.sfh.lib.mvvm.annotation.LiveDataMatch
import com.zalravo.comm.data.entity.EImage
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.utils.imageselector.ImagePreviewActivity
import com.zalravo.zczy_hz_minsys.R
import com.zalravo.zczy_hz_minsys.libcomm.config.HttpConfig
import com.zalravo.zczy_hz_minsys.tickling.adapter.UserTicklingDetailImgAdapter
import com.zalravo.zczy_hz_minsys.tickling.model.UserTicklingDetailModel
import com.zalravo.zczy_hz_minsys.tickling.req.formatState
import com.zalravo.zczy_hz_minsys.tickling.req.RspProblemFeedbackDetail

class UserTicklingDetailActivity : BaseActivity<UserTicklingDetailModel>() {

    companion object {

        /**
         * Key shared by start and the code property; both must use the same value or the id is
         * lost.
         */
        private const val EXTRA_CODE = "extra_code"

        @JvmStatic
        fun start(activity: Activity, feedbackId: String) {
            val intent = Intent(activity, UserTicklingDetailActivity::class.java)
            intent.putExtra(EXTRA_CODE, feedbackId)
            activity.startActivity(intent)
        }
    }

    private val tvCode: TextView by lazy { this.findViewById<TextView>(R.id.tv_code) }
    private val tvState: TextView by lazy { this.findViewById<TextView>(R.id.tv_state) }
    private val tvName: TextView by lazy { this.findViewById<TextView>(R.id.tv_name) }
    private val tvPhone: TextView by lazy { this.findViewById<TextView>(R.id.tv_phone) }
    private val tvOrder: TextView by lazy { this.findViewById<TextView>(R.id.tv_order) }
    private val imgRecycler: RecyclerView by lazy { this.findViewById<RecyclerView>(R.id.recyclerView_img) }
    private val tvDescribe: TextView by lazy { this.findViewById<TextView>(R.id.tv_describe) }
    private val imgGroup: Group by lazy { this.findViewById<Group>(R.id.group_img) }

    /**
     * Read lazily from the launching intent; if the extra is missing, an empty string is still
     * passed to getNetInfo.
     */
    private val code: String by lazy {
        intent.getStringExtra(EXTRA_CODE) ?: ""
    }


    private val imgAdapter: UserTicklingDetailImgAdapter = UserTicklingDetailImgAdapter()

    override fun getLayout(): Int = R.layout.user_tickling_detail_activity

    override fun bindView(bundle: Bundle?) {
        initList()
    }

    override fun initData() {
        viewModel?.getNetInfo(code)
    }

    private fun initList() {
        // Four images per row.
        imgRecycler.layoutManager = GridLayoutManager(this, 4)
        imgRecycler.setHasFixedSize(true)
        imgRecycler.addOnItemTouchListener(ticklingTouchListener)
        imgRecycler.adapter = imgAdapter
    }

    /**
     * Reacts only when the tapped item is a String. It maps the adapter's whole list, not just the
     * tapped item, to EImage entries with full URLs from HttpConfig.getUrlImage, so the preview
     * can page through all images and opens at the tapped position.
     */
    private val ticklingTouchListener = object : com.chad.library.adapter.base.listener.OnItemClickListener() {
        override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            val item = adapter.getItem(position)
            if (item is String) {
                val map = adapter.data.map { EImage(netUrl = HttpConfig.getUrlImage(it as? String ?: "")) }
                ImagePreviewActivity.start(this@UserTicklingDetailActivity, map, position)
            }
        }
    }

    @LiveDataMatch
    fun onGetNetInfoSuccess(data: RspProblemFeedbackDetail) {
        tvCode.text = "问题编号：${data.problemId}"
        tvState.text = data.formatState()
        tvName.text = data.contacter
        tvPhone.text = data.contacterPhone
        tvOrder.text = data.orderId
        // pfUrls is a comma-separated list: "a.jpg,,b.jpg" splits into three parts, and the filter
        // drops the empty one, leaving two. An empty pfUrls splits into one empty part, which is
        // filtered out, so the image group is hidden.
        val imgList = data.pfUrls.split(",").filter { it.isNotEmpty() }
        if (imgList.isEmpty()) {
            imgGroup.visibility = View.GONE
        } else {
            imgGroup.visibility = View.VISIBLE
            imgAdapter.setNewData(imgList)
        }
        tvDescribe.text = data.problemDescription
    }
}
