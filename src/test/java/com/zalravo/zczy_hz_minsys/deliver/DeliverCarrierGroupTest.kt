/*
 * Covers appointing carriers from the order form: one found by phone number and one taken from a
 * capacity group, whose answer arrives encrypted. The order page is built from a blank host's
 * intent. The appoint page and the group page are opened in turn with follow, and each hands its
 * result to the page below it with returnResult. encrypt produces the encrypted group answer, so
 * the app's own decryption is exercised. At the end the form must list both carriers and hand both
 * back to the appoint page when it is opened again.
 */
package com.zalravo.zczy_hz_minsys.deliver

import android.support.v4.app.Fragment
import android.util.Base64
import android.view.View
import backend.BackendStandIn
import com.zalravo.comm.widget.AppToolber
import com.zalravo.comm.widget.inputv2.InputViewClick
import com.zalravo.zczy_hz_minsys.deliver.DeliverTestSupport.ADD
import com.zalravo.zczy_hz_minsys.deliver.DeliverTestSupport.follow
import com.zalravo.zczy_hz_minsys.deliver.DeliverTestSupport.login
import com.zalravo.zczy_hz_minsys.deliver.DeliverTestSupport.returnResult
import com.zalravo.zczy_hz_minsys.deliver.DeliverTestSupport.rowText
import com.zalravo.zczy_hz_minsys.deliver.DeliverTestSupport.rows
import com.zalravo.zczy_hz_minsys.deliver.DeliverTestSupport.showFragment
import com.zalravo.zczy_hz_minsys.deliver.DeliverTestSupport.tap
import com.zalravo.zczy_hz_minsys.deliver.DeliverTestSupport.until
import com.zalravo.zczy_hz_minsys.deliver.addorder.DeliverAddOrderMainActivityV2
import com.zalravo.zczy_hz_minsys.deliver.addorder.ui.DeliverAddOrderNormalFragmentV3
import com.zalravo.zczy_hz_minsys.deliver.carrier.DeliverAppointCarrierActivity
import com.zalravo.zczy_hz_minsys.deliver.carrier.DeliverShipperCarrierGroupActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testkit.tapView
import testkit.typeInto
import java.util.Arrays
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * 指定承运方（从发货页进入）：按手机号搜到的承运方、运力组里选出的承运方（应答是 AES 密文）一起确定，
 * 发货页显示全部，再次打开仍是全部（缺字段的承运方不丢）。
 */
@RunWith(RobolectricTestRunner::class)
class DeliverCarrierGroupTest {

    /** 服务端的加密：AES/ECB/PKCS5Padding，Base64，密钥为 DeliverConstant.HZ_AES_MOBILE_DECRYPT */
    private fun encrypt(text: String): String {
        // Arrays.copyOf cuts the constant's bytes to 16, or pads them with zeros, giving an
        // AES-128 key.
        val key = Arrays.copyOf(DeliverConstant.HZ_AES_MOBILE_DECRYPT.toByteArray(), 16)
        val c = Cipher.getInstance("AES/ECB/PKCS5Padding").apply { init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES")) }
        // NO_WRAP keeps the Base64 text on one line, since it is used as a whole response body.
        return Base64.encodeToString(c.doFinal(text.toByteArray()), Base64.NO_WRAP)
    }

    @Test
    fun appointsSearchedAndGroupCarriersAndTheFormKeepsThemAll() {
        login()
        // The common info here carries only the two appoint limits, both 5.
        BackendStandIn.answerData(ADD + "queryMobileOrderCommonInfo", """{"appointCarrierMaxMumber":"5","appointStaffMaxMumber":"5"}""")
        val (_, starter) = showFragment { Fragment() }
        DeliverAddOrderMainActivityV2.start(starter)
        val page = Robolectric.buildActivity(DeliverAddOrderMainActivityV2::class.java, shadowOf(starter.activity).nextStartedActivity).setup().get()
        val form = page.supportFragmentManager.fragments.filterIsInstance<DeliverAddOrderNormalFragmentV3>().single().requireView()
        assertTrue(until { BackendStandIn.paths().contains(ADD + "queryMobileOrderCommonInfo") })
        tapView(form.findViewById(R.id.input_appoint_carrier))
        // Opens the appoint page that the form's carrier field started.
        val appoint = follow(page, DeliverAppointCarrierActivity::class.java)

        // 按手机号搜索：钱师傅（字段齐全）
        BackendStandIn.answerData(ADD + "queryCapacityInfoForOms", """{"carrierJsonList":[{"userId":"C1","mobile":"13700000001","userName":"钱师傅","userType":"10","ifExist":"1"}]}""")
        // The phone-search answer registered above has every carrier field, unlike the group
        // answer below.
        tapView(appoint.findViewById(R.id.tv_search))
        typeInto(appoint.findViewById(R.id.edit_search), "13700000001")
        tapView(appoint.findViewById(R.id.btn_search))
        rows(appoint.findViewById<View>(R.id.recycler_view), 1)

        // 右上角添加 -> 承运方/运力组 -> 选“短驳车队”确定：孙师傅（没有类型、是否已存在）
        BackendStandIn.answerData(ADD + "queryCapacityGroupList", """{"groupJsonArray":[{"id":"G1","name":"长途车队"},{"id":"G2","name":"短驳车队"}]}""")
        // Unlike the other answers, this whole response, code included, is encrypted before being
        // registered.
        BackendStandIn.answer(ADD + "queryCapacityListByGroupId", encrypt("""{"code":"200","data":{"resultCode":"0000","carrierJsonArray":[
            {"userId":"C2","mobile":"13700000002","userName":"孙师傅"}]}}"""))
        tapView(appoint.findViewById<AppToolber>(R.id.toolbar).tvRight)
        // The toolbar action opens a two-row choice dialog; row 0 leads to the group page.
        tap(rows(ShadowDialog.getLatestDialog().window!!.decorView, 2), 0)
        val groups = follow(appoint, DeliverShipperCarrierGroupActivity::class.java)
        val rv = rows(groups.findViewById<View>(R.id.recycler_view), 2)
        // The last row is checked to be 短驳车队 (G2) before it is tapped.
        val last = rv.adapter!!.itemCount - 1
        assertTrue(rowText(rv, last).contains("短驳车队"))
        tap(rv, last)
        Thread.sleep(600)
        tapView(groups.findViewById(R.id.btn_sure))
        returnResult(appoint, groups)
        // Choosing the group sends its id, G2, to fetch that group's carriers.
        assertTrue(BackendStandIn.lastBody(ADD + "queryCapacityListByGroupId")!!.contains("\"groupId\":\"G2\""))
        // The list now holds the searched carrier and the group carrier, two rows.
        assertEquals(2, rows(appoint.findViewById<View>(R.id.recycler_view), 2).adapter!!.itemCount)

        // 确定 -> 发货页显示两位；再次打开仍是两位
        tapView(appoint.findViewById(R.id.btn_sure))
        // Hands the chosen carriers back to the order page.
        returnResult(page, appoint)
        val content = form.findViewById<InputViewClick>(R.id.input_appoint_carrier).content
        // The field text doubles as the failure message.
        assertTrue(content, content.contains("钱师傅") && content.contains("孙师傅"))
        Thread.sleep(600)
        tapView(form.findViewById(R.id.input_appoint_carrier))
        // The second tap starts the appoint page again; its intent carries the carriers passed in,
        // read back in order with obtainData.
        val again = shadowOf(page).nextStartedActivity
        assertEquals(listOf("钱师傅", "孙师傅"), DeliverAppointCarrierActivity.obtainData(again).map { it.userName })
    }
}
