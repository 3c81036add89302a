/*
 * Tests the quick-release history list. Re-ordering from a row leads to the drafts edit page in
 * republish mode, and a sub-account without the right never loads the list. The first test
 * registers the list, freeze-check and jump answers, each before the step that needs it. It then
 * follows the started intent into the edit page and checks the request that page sends and the
 * start address it shows. The second test caches a login with a childId and expects the
 * no-permission view with no list request.
 */
package com.zalravo.zczy_hz_minsys.deliver

import android.view.View
import android.widget.TextView
import backend.BackendStandIn
import com.zalravo.comm.CommServer
import com.zalravo.comm.data.entity.ELogin
import com.zalravo.zczy_hz_minsys.deliver.DeliverTestSupport.login
import com.zalravo.zczy_hz_minsys.deliver.DeliverTestSupport.rowText
import com.zalravo.zczy_hz_minsys.deliver.DeliverTestSupport.rows
import com.zalravo.zczy_hz_minsys.deliver.DeliverTestSupport.showFragment
import com.zalravo.zczy_hz_minsys.deliver.DeliverTestSupport.tap
import com.zalravo.zczy_hz_minsys.deliver.DeliverTestSupport.until
import com.zalravo.zczy_hz_minsys.deliver.drafts.ui.DeliverDraftsEditActivity
import com.zalravo.zczy_hz_minsys.deliver.main.ui.DeliverFastNormalFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** 常用发货（历史重新发布）：列表 -> 再来一单 -> 编辑页按原单带出（republish）；无权限的子账号看不到列表 */
@RunWith(RobolectricTestRunner::class)
class DeliverFastNormalTest {

    private val list = "oms-app/display/queryQuickReleaseList"
    private val jump = "oms-app/order/addConsignorOrder/jumpToMobileSeniorConsignorUpdateOrder"

    @Test
    fun republishesAnOrderFromTheHistory() {
        login()
        BackendStandIn.answerData(list, """{"nowPage":1,"totalPage":1,"rootArray":[
            {"orderId":"H1","specifyFlag":"0","despatchCity":"合肥市","deliverCity":"武汉市","goodsDescription":"水泥"},
            {"orderId":"H2","specifyFlag":"0","despatchCity":"无锡市","deliverCity":"宁波市","goodsDescription":"纸"}]}""")
        val (host, f) = showFragment { DeliverFastNormalFragment.instance(it) }
        val rv = rows(f.requireView(), 2)
        assertTrue(rowText(rv, 0).contains("合肥市"))

        // Re-ordering first checks whether the account is frozen; freezeFlag 0 lets it go on.
        BackendStandIn.answerData("mms-app/member/checkUserIsFreeze", """{"freezeFlag":"0"}""")
        tap(rv, 1, R.id.btn_again)
        var next: android.content.Intent? = null
        // The intent is polled because it is started only after the freeze check answers.
        until { next = shadowOf(host).nextStartedActivity; next != null }
        assertEquals(DeliverDraftsEditActivity::class.java.name, next!!.component!!.className)

        // Registered before the edit page is built, since the page requests the original order
        // when it is created.
        BackendStandIn.answerData(jump, """{"despatchInfo":{"consCompanyName":"甲公司","consName":"张三","consProvince":"安徽省","consCity":"合肥市","consArea":"蜀山区","consDetailAddr":"长江路9号"}}""")
        val edit = Robolectric.buildActivity(DeliverDraftsEditActivity::class.java, next).setup().get()
        assertTrue(until { BackendStandIn.lastBody(jump) != null })
        val body = BackendStandIn.lastBody(jump)!!
        // The edit page asks for row 1's order, H2, with operation republish.
        assertTrue(body, body.contains("\"orderId\":\"H2\"") && body.contains("\"operation\":\"republish\""))
        // The start address from despatchInfo fills the form.
        assertTrue(until { edit.findViewById<TextView>(R.id.tv_start_content).text.contains("合肥市") })
    }

    @Test
    fun subAccountWithoutTheRightSeesNoList() {
        // Caches a login directly, with a childId set, instead of calling login().
        CommServer.getUserServer().putCache(ELogin().apply { userId = "U100"; childId = "C9"; ssoTokenId = "SSO" })
        val (_, f) = showFragment { DeliverFastNormalFragment.instance(it) }
        // Waits the full 1000 so that any list request would have been recorded.
        until(1000) { false }
        assertEquals(View.VISIBLE, f.requireView().findViewById<View>(R.id.view_no_permission).visibility)
        assertFalse(BackendStandIn.paths().contains(list))
    }
}
