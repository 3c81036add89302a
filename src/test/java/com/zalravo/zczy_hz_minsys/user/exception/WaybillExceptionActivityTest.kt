/*
 * Runs the waybill exception flow: the audit list loads one exception, tapping it opens the proof
 * form for a result, and the form shows the detail message, uploads one photo and submits. The
 * submit must carry the list row's id and orderId together with the typed text and the uploaded
 * file name, and the form must end with RESULT_OK.
 */
package com.zalravo.zczy_hz_minsys.user.exception

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import backend.BackendStandIn
import com.zalravo.zczy_hz_minsys.R
import com.zalravo.zczy_hz_minsys.ShellTestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testkit.idleUntil
import testkit.pickPhoto
import testkit.tapView
import testkit.typeInto

/** 运单异常列表与运输证明材料提交 */
@RunWith(RobolectricTestRunner::class)
class WaybillExceptionActivityTest {

    @Before
    fun login() = ShellTestSupport.login()

    @Test
    fun listsExceptionsAndSubmitsTheProof() {
        BackendStandIn.answerData("oms-app/order/consignor/exception/exceptionOrderAuditList", """{"nowPage":1,"totalPage":1,"totalSize":1,"rootArray":[
            {"id":"E9","orderId":"W200","examineStateName":"待处理","driverUserName":"王师傅","plateNumber":"苏A1","despatch":"南京","deliver":"上海"}]}""")
        val a = Robolectric.buildActivity(WaybillExceptionActivity::class.java).setup().get()
        val list = a.findViewById<View>(R.id.swipe_refresh_more_layout)
        // The list loads after a delay, so the looper is run past it before waiting for rows.
        com.zalravo.zczy_hz_minsys.user.UserTestKit.later()
        assertTrue(idleUntil { com.zalravo.zczy_hz_minsys.user.UserTestKit.listData(list).isNotEmpty() })

        // Primed before the row tap so the detail request made by the form finds its answer.
        BackendStandIn.answerData("oms-app/order/consignor/exception/exceptionOrderDetail", """{"order":{"orderId":"W200","message":"卸货地址超出围栏"}}""")
        ShellTestSupport.tapRow(ShellTestSupport.find(list, RecyclerView::class.java)!!, 0)
        // The form is started for a result, so its intent comes from nextStartedActivityForResult.
        val s = Robolectric.buildActivity(WaybillProveInfoSubmitActivity::class.java, shadowOf(a).nextStartedActivityForResult.intent).setup().get()
        assertTrue(idleUntil { s.findViewById<TextView>(R.id.tv_order).text.contains("卸货地址超出围栏") })
        typeInto(s.findViewById(R.id.et_message), "已按要求卸货")
        // 证明照片经文件服务器（OSS）上传，提交它的文件名
        tapView(s.findViewById(R.id.tv_image))
        pickPhoto(s)
        // The label text marks that the upload finished and one picture is held.
        assertTrue(idleUntil { s.findViewById<TextView>(R.id.tv_image).text.toString() == "已上传 1 张" })
        // Read before submit; single() also proves only one file went up.
        val photo = BackendStandIn.uploads().keys.single()
        tapView(s.findViewById(R.id.bt_submit))
        assertTrue(idleUntil { s.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(s).resultCode)
        val body = BackendStandIn.lastBody("oms-app/order/consignor/exception/exceptionOrderSubmit")
        assertTrue(body, body.contains("\"id\":\"E9\"") && body.contains("\"orderId\":\"W200\"") && body.contains("已按要求卸货") && body.contains(photo))
    }
}
