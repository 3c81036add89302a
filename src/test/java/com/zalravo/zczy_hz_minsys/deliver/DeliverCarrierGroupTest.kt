package com.zalravo.zczy_hz_minsys.deliver

import android.app.Activity
import android.util.Base64
import android.view.View
import backend.BackendStandIn
import com.zalravo.zczy_hz_minsys.deliver.DeliverTestSupport.ADD
import com.zalravo.zczy_hz_minsys.deliver.DeliverTestSupport.host
import com.zalravo.zczy_hz_minsys.deliver.DeliverTestSupport.login
import com.zalravo.zczy_hz_minsys.deliver.DeliverTestSupport.rowText
import com.zalravo.zczy_hz_minsys.deliver.DeliverTestSupport.rows
import com.zalravo.zczy_hz_minsys.deliver.DeliverTestSupport.tap
import com.zalravo.zczy_hz_minsys.deliver.DeliverTestSupport.until
import com.zalravo.zczy_hz_minsys.deliver.carrier.DeliverShipperCarrierGroupActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Arrays
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/** 指定运力分组：分组列表；选一个分组确定 -> 按分组查运力（应答是 AES 密文，解密后交回发货页） */
@RunWith(RobolectricTestRunner::class)
class DeliverCarrierGroupTest {

    /** 服务端的加密：AES/ECB/PKCS5Padding，Base64，密钥为 DeliverConstant.HZ_AES_MOBILE_DECRYPT */
    private fun encrypt(text: String): String {
        val key = Arrays.copyOf(DeliverConstant.HZ_AES_MOBILE_DECRYPT.toByteArray(), 16)
        val c = Cipher.getInstance("AES/ECB/PKCS5Padding").apply { init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES")) }
        return Base64.encodeToString(c.doFinal(text.toByteArray()), Base64.NO_WRAP)
    }

    @Test
    fun returnsTheCarriersOfTheChosenGroupFromTheEncryptedAnswer() {
        login()
        BackendStandIn.answerData(ADD + "queryCapacityGroupList", """{"groupJsonArray":[{"id":"G1","name":"长途车队"},{"id":"G2","name":"短驳车队"}]}""")
        BackendStandIn.answer(ADD + "queryCapacityListByGroupId", encrypt("""{"code":"200","data":{"resultCode":"0000","carrierJsonArray":[
            {"userId":"C1","mobile":"13700000001","userName":"钱师傅"},{"userId":"C2","mobile":"13700000002","userName":"孙师傅"}]}}"""))
        val starter = host()
        DeliverShipperCarrierGroupActivity.start(starter, "1", 5)
        val pick = shadowOf(starter).nextStartedActivity
        val page = Robolectric.buildActivity(DeliverShipperCarrierGroupActivity::class.java, pick).setup().get()
        val rv = rows(page.findViewById<View>(R.id.recycler_view), 2)
        val last = rv.adapter!!.itemCount - 1
        assertTrue(rowText(rv, last).contains("短驳车队"))

        tap(rv, last)
        Thread.sleep(600)
        page.findViewById<View>(R.id.btn_sure).performClick()
        assertTrue(until { page.isFinishing })
        assertTrue(BackendStandIn.lastBody(ADD + "queryCapacityListByGroupId")!!.contains("\"groupId\":\"G2\""))
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
        val carriers = DeliverShipperCarrierGroupActivity.obtainData(shadowOf(page).resultIntent)
        assertEquals(listOf("钱师傅", "孙师傅"), carriers.map { it.userName })
    }
}
