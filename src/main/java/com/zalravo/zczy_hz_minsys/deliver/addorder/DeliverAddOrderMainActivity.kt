/*
 * Deliver main screen with two tabs, new goods and drafts, sharing one frame layout. Each fragment
 * is created and added on first selection only; later switches just hide and show it, so its state
 * survives. While the new-goods tab is showing, back and the toolbar's left button ask for
 * confirmation before closing. A success signal from the model's LiveData or from the RxBus closes
 * the screen with RESULT_OK. The drafts tab reports its order type over the RxBus, and the
 * toolbar's search button passes it on to the search screen.
 */
package com.zalravo.zczy_hz_minsys.deliver.addorder

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentTransaction
import android.view.View

import com.sfh.lib.event.RxBusEvent
import com.sfh.lib.mvvm.annotation.LiveDataMatch
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.utils.json.JsonUtil
import com.zalravo.zczy_hz_minsys.deliver.R
import com.zalravo.zczy_hz_minsys.deliver.addorder.dialog.DeliverNewGoodsNormalDialog
import com.zalravo.zczy_hz_minsys.deliver.addorder.event.EventNewGoodsSuccess
import com.zalravo.zczy_hz_minsys.deliver.addorder.model.DeliverAddOrderMainModel
import com.zalravo.zczy_hz_minsys.deliver.drafts.ui.DeliverDraftsMainFragment
import com.zalravo.zczy_hz_minsys.deliver.drafts.ui.DeliverDraftsSearchActivity
import com.zalravo.zczy_hz_minsys.libcomm.event.deliver.EventChangeDrafts
import com.zalravo.zczy_hz_minsys.libcomm.widget.toolbar.CommTabToolbar

import me.jessyan.autosize.utils.LogUtils

/**
 * 作用描述：发货主界面
 */
open class DeliverAddOrderMainActivity : BaseActivity<DeliverAddOrderMainModel>() {

    /**
     * With the default requestCode of -1, Android delivers no result to the fragment.
     */
    companion object {
        @JvmStatic
        @JvmOverloads
        fun start(fragment: Fragment, requestCode: Int = -1) {
            val intent = Intent(fragment.context, DeliverAddOrderMainActivity::class.java)
            fragment.startActivityForResult(intent, requestCode)
        }
    }

    private var newGoodsFragment: DeliverAddOrderMainFragment? = null
    private var draftsFragment: DeliverDraftsMainFragment? = null

    override fun getLayout(): Int = R.layout.deliver_add_order_main_activity

    override fun bindView(savedInstanceState: Bundle?) {
        initToolbar()
    }

    override fun initData() {
        switchTab(0)
    }

    /**
     * Index of the visible tab: 0 is new goods and 1 is drafts. Only switchTab sets it.
     */
    internal var showingIndex: Int = 0
    //草稿箱当前显示的订单类型
    var draftsShowingOrderType: String = "0"

    /**
     * On the new-goods tab, finish runs only from the dialog's callback. The drafts tab uses the
     * normal back behaviour.
     */
    override fun onBackPressed() {
        if (showingIndex == 0) {
            //处于发新货源tab
            showDialog(DeliverNewGoodsNormalDialog.cancelDialog {
                finish()
            })
        } else {
            super.onBackPressed()
        }
    }

    private fun initToolbar() {
        findViewById<CommTabToolbar>(R.id.comm_tab_toolbar).also {
            it.setLeftBtn()
            it.setRightBtn()
            // Tab 0 is shown first, so search starts hidden. onChoose shows it only for the drafts
            // tab.
            it.setRightBtnVisible(false)
            it.setData(listOf("发新货", "草稿箱"))
            it.mListener = object : CommTabToolbar.Listener() {
                override fun onClickLeft(v: View) {
                    //返回
                    if (showingIndex == 0) {
                        //处于发新货tab
                        showDialog(DeliverNewGoodsNormalDialog.cancelDialog {
                            finish()
                        })
                    } else {
                        finish()
                    }
                }

                override fun onClickRight(v: View) {
                    super.onClickRight(v)
                    // The search opens with the order type last reported by the drafts tab, which
                    // is "0" until an event arrives.
                    DeliverDraftsSearchActivity.start(this@DeliverAddOrderMainActivity, draftsShowingOrderType)
                }

                override fun onChoose(index: Int, title: String) {
                    switchTab(index)
                    it.setRightBtnVisible(index == 1)//草稿箱tab显示搜索按钮
                }
            }
        }
    }

    /**
     * Hides every fragment that exists, then shows the one selected. Any index other than 0 or 1
     * commits with nothing visible.
     */
    internal fun switchTab(index: Int) {
        this.showingIndex = index
        val fm = supportFragmentManager
        val transaction = fm.beginTransaction()
        hideFragments(transaction)
        when (index) {
            0 -> {
                // The add and hide happen once, inside the same transaction as the show that
                // follows.
                if (null == newGoodsFragment) {
                    newGoodsFragment = DeliverAddOrderMainFragment.instance(this)
                    transaction.add(R.id.deliver_add_order_main_activity_frame_layout, newGoodsFragment!!)
                    transaction.hide(newGoodsFragment!!)
                }
                transaction.show(newGoodsFragment!!)
            }
            1 -> {
                if (null == draftsFragment) {
                    // onEventChangeDrafts accepts only events whose comeType is 2, the same value
                    // passed here.
                    draftsFragment = DeliverDraftsMainFragment.instance(this, 2)//当前
                    transaction.add(R.id.deliver_add_order_main_activity_frame_layout, draftsFragment!!)
                    transaction.hide(draftsFragment!!)
                }
                transaction.show(draftsFragment!!)
            }
        }
        transaction.commit()
    }

    /**
     * Null checks are needed because a fragment exists only after its tab has been selected.
     */
    private fun hideFragments(transaction: FragmentTransaction) {
        newGoodsFragment?.let { transaction.hide(it) }
        draftsFragment?.let { transaction.hide(it) }
    }

    /**
     * Success signalled by the model: RESULT_OK lets the opening fragment refresh in
     * onActivityResult.
     */
    @LiveDataMatch
    fun onEventNewGoodsSuccess() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * Same outcome when the success arrives over the RxBus. The payload is only logged.
     */
    @RxBusEvent(from = "发新货成功")
    fun onEventNewGoodsSuccess(data: EventNewGoodsSuccess) {
        LogUtils.d(JsonUtil.toJson(data))
        setResult(Activity.RESULT_OK)
        finish()
    }

    @RxBusEvent(from = "草稿箱 当前显示的tab")
    fun onEventChangeDrafts(data: EventChangeDrafts) {
        LogUtils.d(JsonUtil.toJson(data))
        // Events from drafts screens with any other comeType are ignored, so their order type does
        // not reach this screen's search.
        if (data.comeType != 2) {
            return
        }
        this.draftsShowingOrderType = data.orderType
    }

}
