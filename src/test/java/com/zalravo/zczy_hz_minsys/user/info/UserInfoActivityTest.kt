/*
 * Exercises the personal info page and the pages it starts. Every test logs in and primes the
 * brief info answer, and open() waits until the name shows, which marks that answer as applied.
 * Child pages started for a result are built from their recorded intents, and their results are
 * handed back by hand with receiveResult, innermost page first, before the info page reacts and
 * sends its update.
 */
package com.zalravo.zczy_hz_minsys.user.info

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import backend.BackendStandIn
import com.zalravo.comm.widget.AppToolber
import java.io.File
import com.zalravo.zczy_hz_minsys.R
import com.zalravo.zczy_hz_minsys.ShellTestSupport
import com.zalravo.zczy_hz_minsys.order.express.scan.HWScanActivity
import com.zalravo.zczy_hz_minsys.user.city.UserCityActivity
import com.zalravo.zczy_hz_minsys.user.city.UserCitySearchActivity
import com.zalravo.zczy_hz_minsys.user.invitation.MyInvitationActivity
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

/** 个人资料（所在城市、修改手机号、扫码登录网页版）与从个人资料进入我的邀请 */
@RunWith(RobolectricTestRunner::class)
class UserInfoActivityTest {

    private val update = "mms-app/member/updateUserBasicInfo"

    @Before
    fun login() {
        ShellTestSupport.login()
        BackendStandIn.answerData("mms-app/mms/upgrade/queryUserBriefInfo", """{"memberName":"张三","mobile":"13800001234","cityName":"南京市"}""")
    }

    /**
     * Launches through start() and returns only once the primed name 张三 is displayed, so callers
     * work on a loaded page.
     */
    private fun open(): UserInfoActivity {
        val a = ShellTestSupport.launch(UserInfoActivity::class.java) { UserInfoActivity.start(it) }
        assertTrue(idleUntil { a.findViewById<TextView>(R.id.tv_name).text.toString() == "张三" })
        return a
    }

    @Test
    fun avatarIsUploadedThenSaved() {
        val a = open()
        tapView(a.findViewById(R.id.iv_head))
        pickPhoto(a)
        // The save follows the photo pick without another tap, so the test waits for the update
        // body to appear.
        assertTrue(idleUntil { BackendStandIn.lastBody("mms-app/member/updateUserBasicInfo") != null })
        // The saved body must contain the name of the only upload.
        assertTrue(BackendStandIn.lastBody("mms-app/member/updateUserBasicInfo")!!.contains(BackendStandIn.uploads().keys.single()))
    }

    @Test
    fun searchedCityIsSavedWithItsProvince() {
        // A one-branch tree: province 320000, city 320100 and district 鼓楼区, so searching 鼓楼 should
        // match only that district.
        BackendStandIn.answerData("mms-app/area/getAreaTreeList", """{"rootArray":[{"areaCode":"320000","areaName":"江苏省","childList":[
            {"areaCode":"320100","areaName":"南京市","childList":[{"areaCode":"320106","areaName":"鼓楼区"}]}]}]}""")
        val a = open()
        tapView(a.findViewById(R.id.tv_city))
        // Each level is started for a result; the request intents are kept so the results can be
        // addressed back to them later.
        val cityReq = shadowOf(a).nextStartedActivityForResult
        val city = Robolectric.buildActivity(UserCityActivity::class.java, cityReq.intent).setup().get()
        tapView(city.findViewById(R.id.view_search))
        val searchReq = shadowOf(city).nextStartedActivityForResult
        val search = Robolectric.buildActivity(UserCitySearchActivity::class.java, searchReq.intent).setup().get()
        // 城市数据取来并缓存后再输入
        assertTrue(idleUntil { File(search.cacheDir, "city.json").exists() })
        // The predicate never holds, so this call only lets the looper run 500 ms more before
        // typing, and its result is ignored.
        idleUntil(500) { false }
        typeInto(search.findViewById(R.id.ed_search), "鼓楼")
        val rv = search.findViewById<RecyclerView>(R.id.recycler_view)
        // Exactly one row is expected, the one district matching the text.
        assertTrue(idleUntil { rv.adapter!!.itemCount == 1 })
        ShellTestSupport.tapRow(rv, 0)
        // Results go back innermost first: the search result to the city page, then the city
        // page's result to the info page, which is what sends the update.
        shadowOf(city).receiveResult(searchReq.intent, shadowOf(search).resultCode, shadowOf(search).resultIntent)
        shadowOf(a).receiveResult(cityReq.intent, shadowOf(city).resultCode, shadowOf(city).resultIntent)
        assertTrue(idleUntil { BackendStandIn.paths().contains(update) })
        val body = BackendStandIn.lastBody(update)
        // The body carries province and city codes from the parent nodes together with the
        // district name.
        assertTrue(body, body.contains("\"provinceCode\":\"320000\"") && body.contains("\"cityCode\":\"320100\"") && body.contains("\"areaName\":\"鼓楼区\""))

        tapView(a.findViewById(R.id.tv_invitation))
        assertEquals(MyInvitationActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
    }

    @Test
    fun phoneIsChangedAfterTheOldAndTheNewCode() {
        // Primed before any code is requested, since both code sends happen on this page.
        BackendStandIn.answerData("mms-app/mms/verifyCode/isShowImageVerifyCode", """{"flag":"0"}""")
        val send = "mms-app/mms/verifyCode/sendVerifyCode"
        val a = open()
        tapView(a.findViewById(R.id.tv_edit_phone))
        tapView(a.findViewById(R.id.tv_old_code))
        // Both codes go to the same send path; lastBody holds the latest request, so matching the
        // phone tells which send happened.
        assertTrue(idleUntil { BackendStandIn.lastBody(send)?.contains("13800001234") == true })
        typeInto(a.findViewById(R.id.et_old_code), "1111")
        tapView(a.findViewById(R.id.tv_check_old))
        // The new-phone field is expected only after the old code has been checked.
        assertTrue(idleUntil { a.findViewById<View>(R.id.et_new_phone).isShown })
        assertTrue(BackendStandIn.lastBody("mms-app/mms/verifyCode/checkVerifyCode")!!.contains("\"verifyCode\":\"1111\""))

        typeInto(a.findViewById(R.id.et_new_phone), "13900005678")
        tapView(a.findViewById(R.id.tv_new_code))
        assertTrue(idleUntil { BackendStandIn.lastBody(send)?.contains("13900005678") == true })
        typeInto(a.findViewById(R.id.et_new_code), "2222")
        tapView(a.findViewById(R.id.tv_save_phone))
        assertTrue(idleUntil { BackendStandIn.paths().contains(update) })
        val body = BackendStandIn.lastBody(update)
        // The update joins both phones and both codes: 1111 as oldVerifyCode and 2222 as
        // verifyCode.
        assertTrue(body, body.contains("\"mobile\":\"13900005678\"") && body.contains("\"oldMobile\":\"13800001234\"")
            && body.contains("\"oldVerifyCode\":\"1111\"") && body.contains("\"verifyCode\":\"2222\""))
        // After saving, the edit panel must be hidden again.
        assertTrue(idleUntil { !a.findViewById<View>(R.id.ll_edit_phone).isShown })
    }

    @Test
    fun pcWebLoginByScanningItsCode() {
        val a = open()
        tapView(a.findViewById(R.id.tv_web_login))
        val scanReq = shadowOf(a).nextStartedActivityForResult
        val scan = Robolectric.buildActivity(HWScanActivity::class.java, scanReq.intent).setup().get()
        // The scanner opens with title 扫一扫 and without the hand-input entry; the code is typed
        // into et_code rather than scanned.
        assertEquals("扫一扫", scan.findViewById<AppToolber>(R.id.appToolbar).tvTitle.text.toString())
        assertEquals(View.GONE, scan.findViewById<View>(R.id.tv_hand_input).visibility)
        typeInto(scan.findViewById(R.id.et_code), "QR88")
        tapView(scan.findViewById(R.id.tv_sure))
        shadowOf(a).receiveResult(scanReq.intent, shadowOf(scan).resultCode, shadowOf(scan).resultIntent)
        assertTrue(idleUntil { ShellTestSupport.dialogText().contains("网页版登录成功") })
        val body = BackendStandIn.lastBody("mms-app/qrCodeController/toQrCodeIndex")
        // The body must pair the typed key QR88 with ssoToken SSO.
        assertTrue(body, body.contains("\"keyCode\":\"QR88\"") && body.contains("\"ssoToken\":\"SSO\""))
    }

    @Test
    fun myInvitationListsInvitedMembersWithTheirCount() {
        BackendStandIn.answerData("mms-app/invite/queryInvitedUsers", """{"nowPage":1,"totalPage":1,"totalSize":2,"rootArray":[
            {"userNm":"李四","userType":"1","createdTime":"2023-01-01"},{"userNm":"王五","userType":"6","createdTime":"2023-02-01"}]}""")
        val a = Robolectric.buildActivity(MyInvitationActivity::class.java).setup().get()
        com.zalravo.zczy_hz_minsys.user.UserTestKit.later()
        // Two rows and totalSize 2 are answered, and the label must read 会员总数：2.
        assertTrue(idleUntil { a.findViewById<TextView>(R.id.tv_user_invitation_number).text.toString() == "会员总数：2" })
    }
}
