/*
 * Lets the user edit a saved draft in a fragment chosen by its order type. A caller fragment
 * starts it with JumpNewGoodsData sent as JSON plus a title, and the activity decodes that data
 * lazily on first use in initData. Leaving through the toolbar back button or the system back
 * button first asks for confirmation in a cancel dialog. When the new-goods success event arrives
 * on RxBus, it reports RESULT_OK to the caller and closes.
 */
package com.zalravo.zczy_hz_minsys.deliver.drafts.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import com.sfh.lib.event.RxBusEvent
import com.sfh.lib.mvvm.service.BaseViewModel
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.utils.json.JsonUtil
import com.zalravo.comm.widget.AppToolber
import com.zalravo.zczy_hz_minsys.deliver.R
import com.zalravo.zczy_hz_minsys.deliver.addorder.JumpNewGoodsData
import com.zalravo.zczy_hz_minsys.deliver.addorder.dialog.DeliverNewGoodsNormalDialog
import com.zalravo.zczy_hz_minsys.deliver.addorder.event.EventNewGoodsSuccess
import com.zalravo.zczy_hz_minsys.deliver.addorder.ui.DeliverAddOrderBatchFragmentV2
import com.zalravo.zczy_hz_minsys.deliver.addorder.ui.DeliverAddOrderNormalFragmentV3

/**
 *  编辑草稿
 */
class DeliverDraftsEditActivity : BaseActivity<BaseViewModel>() {

    companion object {

        private const val EXTRA_JUMP_DATA = "extra_jump_data"
        private const val EXTRA_TITLE = "extra_title"

        @JvmStatic
        fun start(fragment: Fragment?, data: JumpNewGoodsData, title: String, requestCode: Int) {
            // If the fragment is null or not attached, so that it has no context, nothing is
            // launched and no result will come back.
            fragment ?: return
            val context = fragment.context ?: return
            val intent = Intent(context, DeliverDraftsEditActivity::class.java)
            // The data travels as a JSON string, and obtainJumpData parses it back into
            // JumpNewGoodsData.
            intent.putExtra(EXTRA_JUMP_DATA, JsonUtil.toJson(data))
            intent.putExtra(EXTRA_TITLE, title)
            // Starting from the fragment routes the result to that fragment's onActivityResult
            // under requestCode.
            fragment.startActivityForResult(intent, requestCode)
        }

        /**
         * If the intent or its JSON extra is absent, this returns a new empty JumpNewGoodsData
         * rather than failing.
         */
        private fun obtainJumpData(intent: Intent?): JumpNewGoodsData {
            return if (intent != null) {
                intent.getStringExtra(EXTRA_JUMP_DATA)?.let {
                JsonUtil.toJsonObject(it, JumpNewGoodsData::class.java)
            } ?:
                JumpNewGoodsData()
            } else {
                JumpNewGoodsData()
            }
        }

    }


    /**
     * This is read from the launching intent only once, on first access.
     */
    private val mJumpData: JumpNewGoodsData by lazy {
        obtainJumpData(intent)
    }
    private val mTitle: String by lazy {
        // "编辑货源" is the fallback title when the caller passed none.
        intent.getStringExtra(EXTRA_TITLE) ?: "编辑货源"
    }

    override fun getLayout(): Int {
        return R.layout.deliver_drafts_normal_edit_activity
    }

    override fun bindView(bundle: Bundle?) {
        findViewById<AppToolber>(R.id.toolbar).setTitle(mTitle)
        // 拦截退出
        findViewById<AppToolber>(R.id.toolbar).setLeftOnClickListener {
            // The activity finishes only after the user confirms in the cancel dialog.
            showDialog(DeliverNewGoodsNormalDialog.cancelDialog {
                finish()
            })
        }
    }

    override fun initData() {
        // 根据类型创建不同的fragment
        val fragment = when (mJumpData.orderType) {
            "0" -> {
                // 普货编辑
                DeliverAddOrderNormalFragmentV3.instance(this, mJumpData)
            }
            "1" -> {
                // 集货编辑
                DeliverAddOrderBatchFragmentV2.instance(this, mJumpData)
            }
            else -> return
        }
        val fm = supportFragmentManager
        val ft = fm.beginTransaction()
        ft.replace(R.id.fragment, fragment)
        ft.hide(fragment)
        // Because show comes after hide in the same transaction, the fragment ends up visible.
        ft.show(fragment)
        ft.commit()
    }

    /** 拦截物理回退按钮 */
    override fun onBackPressed() {
        showDialog(DeliverNewGoodsNormalDialog.cancelDialog {
            finish()
        })
    }

    /** 发新货成功 */
    @RxBusEvent(from = "发新货成功")
    fun onEventNewGoodsSuccess(data: EventNewGoodsSuccess) {
        // RESULT_OK tells the launching fragment that the draft was published.
        setResult(Activity.RESULT_OK)
        finish()
    }

}
