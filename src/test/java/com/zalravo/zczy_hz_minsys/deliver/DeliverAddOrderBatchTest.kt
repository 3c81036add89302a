package com.zalravo.zczy_hz_minsys.deliver

import android.support.v4.app.Fragment
import android.view.View
import backend.BackendStandIn
import com.flyco.tablayout.CommonTabLayout
import com.zalravo.zczy_hz_minsys.deliver.DeliverTestSupport.ADD
import com.zalravo.zczy_hz_minsys.deliver.DeliverTestSupport.dialogWith
import com.zalravo.zczy_hz_minsys.deliver.DeliverTestSupport.login
import com.zalravo.zczy_hz_minsys.deliver.DeliverTestSupport.showFragment
import com.zalravo.zczy_hz_minsys.deliver.DeliverTestSupport.until
import com.zalravo.zczy_hz_minsys.deliver.addorder.DeliverAddOrderMainActivity
import com.zalravo.zczy_hz_minsys.deliver.addorder.ui.DeliverAddOrderBatchFragmentV2
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** 发批量货：发货页第二个 tab，取批量货常用信息；保存草稿也要先有发货地 */
@RunWith(RobolectricTestRunner::class)
class DeliverAddOrderBatchTest {

    @Test
    fun batchTabLoadsItsCommonInfoAndDraftNeedsTheStartAddress() {
        login()
        BackendStandIn.answerData(ADD + "queryMobileHugeOrderCommonInfo", """{"maxOrderWeight":"1000"}""")
        val (_, starter) = showFragment { Fragment() }
        DeliverAddOrderMainActivity.start(starter)
        val page = Robolectric.buildActivity(DeliverAddOrderMainActivity::class.java, shadowOf(starter.activity).nextStartedActivity).setup().get()
        val tabs = DeliverTestSupport.find(page.window.decorView, CommonTabLayout::class.java)!!
        tabs.currentTab = 1
        DeliverTestSupport.idle()
        val batch = page.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }
            .filterIsInstance<DeliverAddOrderBatchFragmentV2>().single()
        assertTrue(until { BackendStandIn.paths().contains(ADD + "queryMobileHugeOrderCommonInfo") })

        batch.requireView().findViewById<View>(R.id.btn_save).performClick()
        assertNotNull(dialogWith("请输入发货地"))
        assertFalse(BackendStandIn.paths().contains("oms-app/order/addConsignorHugeOrder/addHugeOrderForSeniorConsignor"))
    }
}
