package com.zalravo.zczy_hz_minsys.deliver

import android.app.Activity
import android.support.v4.app.Fragment
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import backend.BackendStandIn
import com.zalravo.zczy_hz_minsys.deliver.DeliverTestSupport.ADD
import com.zalravo.zczy_hz_minsys.deliver.DeliverTestSupport.dialogWith
import com.zalravo.zczy_hz_minsys.deliver.DeliverTestSupport.login
import com.zalravo.zczy_hz_minsys.deliver.DeliverTestSupport.rowText
import com.zalravo.zczy_hz_minsys.deliver.DeliverTestSupport.rows
import com.zalravo.zczy_hz_minsys.deliver.DeliverTestSupport.showFragment
import com.zalravo.zczy_hz_minsys.deliver.DeliverTestSupport.tap
import com.zalravo.zczy_hz_minsys.deliver.DeliverTestSupport.until
import com.zalravo.zczy_hz_minsys.deliver.addorder.DeliverAddOrderMainActivityV2
import com.zalravo.zczy_hz_minsys.deliver.addorder.ui.DeliverAddOrderNormalFragmentV3
import com.zalravo.zczy_hz_minsys.deliver.addorder.ui.DeliverGoodsDetailsActivity
import com.zalravo.zczy_hz_minsys.deliver.addorder.ui.DeliverVehicleTypeActivity
import com.zalravo.zczy_hz_minsys.deliver.address.consignor.DeliverAddressMainActivity
import com.zalravo.zczy_hz_minsys.deliver.address.receipt.DeliverReceiptMainActivity
import com.zalravo.zczy_hz_minsys.deliver.carrier.DeliverAppointCarrierActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** 发普通货：打开表单（常用信息）、合同未勾选、缺发货地、从地址列表选发货地后缺收货地；各选择页的入口 */
@RunWith(RobolectricTestRunner::class)
class DeliverAddOrderNormalTest {

    @Test
    fun formChecksInputsAndTakesTheStartAddressFromThePicker() {
        login()
        BackendStandIn.answerData(ADD + "queryMobileOrderCommonInfo", """{"maxOrderWeight":"100","settleRate":"0.09"}""")
        val (_, starter) = showFragment { Fragment() }
        DeliverAddOrderMainActivityV2.start(starter)
        val intent = shadowOf(starter.activity).nextStartedActivity
        val page = Robolectric.buildActivity(DeliverAddOrderMainActivityV2::class.java, intent).setup().get()
        val form = page.supportFragmentManager.fragments.filterIsInstance<DeliverAddOrderNormalFragmentV3>().single()
        val root = form.requireView()
        assertTrue(until { BackendStandIn.paths().contains(ADD + "queryMobileOrderCommonInfo") })

        // 合同未勾选
        root.findViewById<View>(R.id.btn_commit).performClick()
        assertNotNull(dialogWith("请阅读并勾选《运输合同(货主版)》"))
        dialogWith("请阅读")!!.dismiss()

        // 勾选后第一项校验：发货地
        root.findViewById<CheckBox>(R.id.cb_contract_read).isChecked = true
        Thread.sleep(600)
        root.findViewById<View>(R.id.btn_commit).performClick()
        assertNotNull(dialogWith("请输入发货地"))
        dialogWith("请输入发货地")!!.dismiss()

        // 选发货地：地址列表（选择模式）点第二行
        root.findViewById<View>(R.id.input_address_start).performClick()
        val pick = shadowOf(page).nextStartedActivity
        assertEquals(DeliverAddressMainActivity::class.java.name, pick.component!!.className)
        BackendStandIn.answerData("oms-app/consignor/address/queryConsignorAddressPage", """{"nowPage":1,"totalPage":1,"rootArray":[
            {"id":"A1","consName":"张三","consMobile":"13900000001","consProvince":"江苏省","consCity":"南京市","consArea":"鼓楼区","consDetailAddr":"中山路1号","consCompanyName":"甲公司","consCoordinateX":"118.7","consCoordinateY":"32.0"},
            {"id":"A2","consName":"李四","consMobile":"13900000002","consProvince":"江苏省","consCity":"苏州市","consArea":"姑苏区","consDetailAddr":"人民路2号","consCompanyName":"乙公司","consCoordinateX":"120.6","consCoordinateY":"31.3"}]}""")
        val picker = Robolectric.buildActivity(DeliverAddressMainActivity::class.java, pick).setup().get()
        val list = rows(picker.window.decorView, 2)
        assertTrue(rowText(list, 1).contains("人民路2号"))
        assertTrue(BackendStandIn.lastBody("oms-app/consignor/address/queryConsignorAddressPage")!!.contains("\"consType\":\"1\""))
        tap(list, 1)
        assertTrue(picker.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).resultIntent)
        assertTrue(root.findViewById<TextView>(R.id.tv_start_content).text.toString().contains("苏州市"))

        Thread.sleep(600)
        root.findViewById<View>(R.id.btn_commit).performClick()
        assertNotNull(dialogWith("请输入收货地"))

        // 其余选择页：货物明细、车长车型、指定承运人、回单收件人
        root.findViewById<View>(R.id.input_goods_detail).performClick()
        assertEquals(DeliverGoodsDetailsActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
        root.findViewById<View>(R.id.input_vehicle_type).performClick()
        assertEquals(DeliverVehicleTypeActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
        root.findViewById<View>(R.id.input_appoint_carrier).performClick()
        assertEquals(DeliverAppointCarrierActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
        root.findViewById<View>(R.id.input_receipt_address).performClick()
        assertEquals(DeliverReceiptMainActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
    }
}
