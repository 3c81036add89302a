/*
 * Walks the receiving-address screens: the address list, the add form and the map-picking page,
 * each built from the intent the screen before it started. The list answer is registered before
 * launch. The add form is then saved twice. The first save has no phone number and validation
 * stops it. The second is complete, but geocoding finds nothing, so no add request may be recorded
 * and a dialog leads to the map page instead. On the map page, a district that cannot be found and
 * a confirm without a location only produce hints, and the page stays open.
 */
package com.zalravo.zczy_hz_minsys.deliver

import android.app.Activity
import android.content.Intent
import android.support.v4.app.Fragment
import android.view.View
import backend.BackendStandIn
import com.zalravo.comm.data.entity.ECity
import com.zalravo.comm.data.entity.ECityAddress
import com.zalravo.comm.utils.json.JsonUtil
import com.zalravo.comm.widget.AppToolber
import com.zalravo.comm.widget.inputv2.InputViewEdit
import com.zalravo.zczy_hz_minsys.deliver.DeliverTestSupport.clickOk
import com.zalravo.zczy_hz_minsys.deliver.DeliverTestSupport.dialogWith
import com.zalravo.zczy_hz_minsys.deliver.DeliverTestSupport.login
import com.zalravo.zczy_hz_minsys.deliver.DeliverTestSupport.rowText
import com.zalravo.zczy_hz_minsys.deliver.DeliverTestSupport.rows
import com.zalravo.zczy_hz_minsys.deliver.DeliverTestSupport.showFragment
import com.zalravo.zczy_hz_minsys.deliver.DeliverTestSupport.until
import com.zalravo.zczy_hz_minsys.deliver.address.DeliverChooseAreaActivity
import com.zalravo.zczy_hz_minsys.deliver.address.consignor.DeliverAddressMainActivity
import com.zalravo.zczy_hz_minsys.deliver.address.consignor.ui.DeliverAddressAddActivity
import com.zalravo.zczy_hz_minsys.deliver.address.consignor.ui.DeliverAddressLocationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import testkit.typeInto
import testkit.tapView
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * 收货地址管理：列表；新增时缺电话被拦下；地址定位不到（高德替身无结果）时不保存，提示手动定位并打开地图选点，
 * 地图页查不到区域、未定位时确认只给提示。
 */
@RunWith(RobolectricTestRunner::class)
class DeliverAddressTest {

    /**
     * Path of the save request; the test checks that it is never recorded.
     */
    private val add = "oms-app/consignor/address/addConsignorAddress"

    @Test
    fun addingAnAddressNeedsPhoneAndALocation() {
        login()
        // Two addresses in one page; row index 1 is A2, the Shanghai one checked below.
        BackendStandIn.answerData("oms-app/consignor/address/queryConsignorAddressPage", """{"nowPage":1,"totalPage":1,"rootArray":[
            {"id":"A1","consName":"张三","consMobile":"13900000001","consProvince":"江苏省","consCity":"南京市","consArea":"鼓楼区","consDetailAddr":"中山路1号","consCompanyName":"甲公司"},
            {"id":"A2","consName":"李四","consMobile":"13900000002","consProvince":"上海市","consCity":"上海市","consArea":"浦东新区","consDetailAddr":"世纪大道2号","consCompanyName":"乙公司"}]}""")
        val (_, starter) = showFragment { Fragment() }
        // Type 2 selects receiving addresses; both the page title and the consType 2 in the list
        // request follow from it.
        DeliverAddressMainActivity.start(starter, 2)
        val page = Robolectric.buildActivity(DeliverAddressMainActivity::class.java, shadowOf(starter.activity).nextStartedActivity).setup().get()
        assertEquals("收货地址管理", page.findViewById<AppToolber>(R.id.toolbar).tvTitle.text.toString())
        val rv = rows(page.findViewById<View>(R.id.refresh_more_layout), 2)
        assertTrue(rowText(rv, 1).contains("世纪大道2号"))
        // The list request carries the type passed to start, as a string.
        assertTrue(BackendStandIn.lastBody("oms-app/consignor/address/queryConsignorAddressPage")!!.contains("\"consType\":\"2\""))

        // 新增
        tapView(page.findViewById(R.id.view_add))
        val addIntent = shadowOf(page).nextStartedActivity
        val form = Robolectric.buildActivity(DeliverAddressAddActivity::class.java, addIntent).setup().get()
        typeInto(form.findViewById<InputViewEdit>(R.id.input_unit).editText, "丙公司")
        typeInto(form.findViewById<InputViewEdit>(R.id.input_people).editText, "王五")
        typeInto(form.findViewById<InputViewEdit>(R.id.input_address).editText, "北京东路3号")
        val save = form.findViewById<AppToolber>(R.id.toolbar).tvRight
        // Unit, contact and address are filled but the phone is not, so save stops at the phone
        // check.
        tapView(save)
        clickOk(dialogWith("请输入联系电话")!!)

        // 区域选择页的结果
        typeInto(form.findViewById<InputViewEdit>(R.id.input_phone_1).editText, "13900000003")
        tapView(form.findViewById(R.id.click_area))
        val areaIntent = shadowOf(form).nextStartedActivity
        assertEquals(DeliverChooseAreaActivity::class.java.name, areaIntent.component!!.className)
        // Builds the area-picker result by hand instead of driving that page: province, city and
        // district, with only the district carrying an area code.
        val area = ECityAddress(ECity().apply { areaName = "江苏省" }, ECity().apply { areaName = "南京市" }, ECity().apply { areaName = "玄武区"; areaCode = "320102" })
        // Sent back as a JSON list under extra_choose_list, as the add form reads it.
        shadowOf(form).receiveResult(areaIntent, Activity.RESULT_OK, Intent().putExtra("extra_choose_list", JsonUtil.toJson(listOf(area))))
        typeInto(form.findViewById<InputViewEdit>(R.id.input_address).editText, "北京东路3号")

        // 地理编码无结果 -> 不保存，提示手动定位 -> 地图选点页
        tapView(save)
        // Save now passes validation but the address cannot be geocoded, so this dialog appears
        // instead of a save.
        val alert = dialogWith("未定位到地址，如地址有误请手动定位")
        assertNotNull(alert)
        assertFalse(BackendStandIn.paths().contains(add))
        clickOk(alert!!)
        // Confirming the dialog starts the map page, whose class is checked before it is built.
        val mapIntent = shadowOf(form).nextStartedActivity
        assertEquals(DeliverAddressLocationActivity::class.java.name, mapIntent.component!!.className)
        val map = Robolectric.buildActivity(DeliverAddressLocationActivity::class.java, mapIntent).setup().get()
        // On opening, the map page looks up the district from the area result; finding nothing, it
        // names 玄武区 in this message.
        clickOk(dialogWith("未查询到玄武区,请重试")!!)
        // Confirming on the map page without a location only changes the hint.
        tapView(map.findViewById<AppToolber>(R.id.toolbar).tvRight)
        assertTrue(until { map.findViewById<android.widget.TextView>(R.id.tv_hint).text.toString() == "请手动缩放地图移动定位到对应位置" })
        // The map page does not close, because no location was picked.
        assertFalse(map.isFinishing)
    }
}
