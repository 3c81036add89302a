/*
 * Entry activity that shows the new-goods entry form and reports success to its caller. A caller
 * fragment launches it through start for a result. initData calls switchTab(0), which adds the
 * form fragment once and shows it. Pressing back on that tab asks for confirmation through a
 * dialog before finishing. Both success handlers set RESULT_OK and finish. A drafts event only
 * updates the remembered order type when its comeType is 2.
 */
package com.zalravo.zczy_hz_minsys.deliver.addorder

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentTransaction

import com.sfh.lib.event.RxBusEvent
import com.sfh.lib.mvvm.annotation.LiveDataMatch
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.utils.json.JsonUtil
import com.zalravo.zczy_hz_minsys.deliver.R
import com.zalravo.zczy_hz_minsys.deliver.addorder.dialog.DeliverNewGoodsNormalDialog
import com.zalravo.zczy_hz_minsys.deliver.addorder.event.EventNewGoodsSuccess
import com.zalravo.zczy_hz_minsys.deliver.addorder.model.DeliverAddOrderMainModel
import com.zalravo.zczy_hz_minsys.deliver.addorder.ui.DeliverAddOrderNormalFragmentV3
import com.zalravo.zczy_hz_minsys.libcomm.event.deliver.EventChangeDrafts

import me.jessyan.autosize.utils.LogUtils

/**
 * 发货入口
 */
open class DeliverAddOrderMainActivityV2 : BaseActivity<DeliverAddOrderMainModel>() {


    companion object {

        /**
         * With these annotations, Java callers get a static start(fragment); the default
         * requestCode of -1 makes Android deliver no result back.
         */
        @JvmOverloads
        @JvmStatic
        fun start(fragment: Fragment, requestCode: Int = -1) {
            val intent = Intent(fragment.context, DeliverAddOrderMainActivityV2::class.java)
            fragment.startActivityForResult(intent, requestCode)
        }

    }


    override fun getLayout(): Int {
        return R.layout.deliver_add_order_main_activity_v2
    }

    override fun bindView(bundle: Bundle?) {
        initToolbar()
    }


    override fun initData() {
        switchTab(0)
    }

    override fun onBackPressed() {
        // Only tab 0 asks before leaving; any other index uses the default back behaviour.
        if (showingIndex == 0) {
            showDialog(
                DeliverNewGoodsNormalDialog.cancelDialog {
                    finish()
                }
            )
        } else {
            super.onBackPressed()
        }
    }

    private fun initToolbar() {
    }

    private var showingIndex = 0
    private var newGoodsFragment: DeliverAddOrderNormalFragmentV3? = null
    /**
     * Records the index first so onBackPressed sees the tab being shown, then hides every fragment
     * and shows the chosen one in a single transaction.
     */
    private fun switchTab(tabIndex: Int) {
        this.showingIndex = tabIndex
        val fm = supportFragmentManager
        val transaction = fm.beginTransaction()
        hideFragments(transaction)
        when (tabIndex) {
            0 -> {
                // The fragment is created and added only once and reused on later switches; it is
                // added hidden so the show below makes it visible.
                if (newGoodsFragment == null) {
                    newGoodsFragment = DeliverAddOrderNormalFragmentV3.instance(this)
                    transaction.add(R.id.deliver_add_order_main_activity_frame_layout, newGoodsFragment!!)
                    transaction.hide(newGoodsFragment!!)
                }
                transaction.show(newGoodsFragment!!)
            }
            else -> {
            }
        }
        transaction.commit()
    }

    private fun hideFragments(transaction: FragmentTransaction) {
        if (null != newGoodsFragment) {
            transaction.hide(newGoodsFragment!!)
        }
    }

    @LiveDataMatch
    open fun onEventNewGoodsSuccess() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    @RxBusEvent(from = "发新货成功")
    open fun onEventNewGoodsSuccess(data: EventNewGoodsSuccess) {
        LogUtils.d(JsonUtil.toJson(data))
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * Starts as "0" and changes only through drafts events whose comeType is 2.
     */
    private var draftsShowingOrderType = "0"
    @RxBusEvent(from = "草稿箱 当前显示的tab")
    open fun onEventChangeDrafts(data: EventChangeDrafts) {
        LogUtils.d(JsonUtil.toJson(data))
        // Events from any other comeType are ignored, so the stored order type stays as it was.
        if (data.comeType != 2) {
            return
        }
        draftsShowingOrderType = data.orderType
    }

}
