package com.zalravo.plugin.wisdom.password

import android.app.Activity
import android.view.View
import android.widget.TextView
import backend.BackendStandIn
import com.zalravo.comm.widget.ImageCodeDialog
import com.zalravo.plugin.wisdom.R
import com.zalravo.plugin.wisdom.WisdomTestSupport
import com.zalravo.plugin.wisdom.WisdomTestSupport.PPS
import com.zalravo.plugin.wisdom.home.WisdomManageActivity
import com.zalravo.plugin.wisdom.util.Md5Util
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testkit.assertReachable
import testkit.idleUntil
import testkit.tapView
import testkit.typeInto

/** 资金密码：从智运宝设置进入；短信校验得凭证 -> 设置(两次一致)；修改(原密码校验)；两次不一致从头再输 */
@RunWith(RobolectricTestRunner::class)
class WisdomPasswordTest {

    /**
     * Endpoint every test expects the final set request to reach; lastBody on it stays null until
     * that request has been sent.
     */
    private val setPath = PPS + "account/setPasswordWithToken"

    @Before
    fun setUp() {
        // Each test starts from a logged-in user.
        WisdomTestSupport.login()
    }

    /**
     * Root of the activity's window, handed to typeOn so it can reach views anywhere on the page.
     */
    private fun root(a: Activity): View = a.window.decorView

    /** 首页“设置” -> 智运宝设置 -> 资金密码 */
    private fun <A : Activity> fromSettings(setPwdFlag: String, next: Class<A>): A {
        // setPwdFlag decides the page opened from settings: "0" must lead to
        // WisdomCheckMobileActivity (SMS check, no password yet), and "1" to
        // WisdomManagePwdActivity.
        BackendStandIn.answerData(PPS + "account/checkSetPassword", """{"setPwdFlag":"$setPwdFlag"}""")
        val (host, home) = WisdomTestSupport.home()
        tapView(home.findViewById(R.id.img_set))
        val manage = WisdomTestSupport.follow(host, WisdomManageActivity::class.java)
        tapView(manage.findViewById(R.id.rl_set_pwd))
        // peek waits for the start without consuming it, so follow can still take the Intent and
        // check its class.
        assertTrue(idleUntil { shadowOf(manage).peekNextStartedActivity() != null })
        return WisdomTestSupport.follow(manage, next)
    }

    @Test
    fun smsCodeThenSetPassword() {
        // Queued before the page opens; the token TK1 from this answer is what the set request
        // must carry at the end.
        BackendStandIn.answerData(PPS + "verifycode/checkVerifyCode", """{"token":"TK1"}""")
        val check = fromSettings("0", WisdomCheckMobileActivity::class.java)
        assertEquals("138****1234", check.findViewById<TextView>(R.id.tv_phone).text.toString())
        // 获取验证码：先过图形验证码
        BackendStandIn.answerData("mms-app/mms/verifyCode/isShowImageVerifyCode", """{"flag":"1"}""")
        // Because flag "1" was answered above, tapping send first opens the image-code dialog, and
        // the SMS send request only goes out after OK with the typed image code in its body.
        tapView(check.findViewById(R.id.tvSendCode))
        assertTrue(idleUntil { WisdomTestSupport.latestDialog() is ImageCodeDialog })
        val image = WisdomTestSupport.latestDialog()!!
        typeInto(image.findViewById(R.id.etCode), "AB12")
        tapView(image.findViewById(R.id.tvOK))
        assertTrue(idleUntil { BackendStandIn.lastBody("mms-app/mms/verifyCode/sendVerifyCode")?.contains("AB12") == true })
        typeInto(check.findViewById(R.id.etCode), "6688")
        tapView(check.findViewById(R.id.tv_commit))
        assertTrue(idleUntil { shadowOf(check).peekNextStartedActivity() != null })
        // The typed SMS code travels in the checkVerifyCode request, whose answer supplies the
        // token for the next page.
        assertTrue(BackendStandIn.lastBody(PPS + "verifycode/checkVerifyCode")!!.contains("6688"))

        val set = WisdomTestSupport.follow(check, WisdomSetPwdActivity::class.java)
        // Same six digits twice: the second entry confirms the first, and only then can bt_success
        // be tapped.
        WisdomTestSupport.typeOn(root(set), "135790")
        WisdomTestSupport.typeOn(root(set), "135790")
        tapView(set.findViewById(R.id.bt_success))
        assertTrue(idleUntil { BackendStandIn.lastBody(setPath) != null })
        val body = BackendStandIn.lastBody(setPath)!!
        // The password is never sent as typed, only as Md5Util.mmd5 of the digits, next to the
        // token.
        assertTrue(body.contains(Md5Util.mmd5("135790")) && body.contains("TK1"))
    }

    /** 第二次与第一次不一致：提示后从第一次重新输入（设置页与找回页相同） */
    @Test
    fun secondEntryDifferentStartsOver() {
        // Both pages are opened through their own startContentUI with different tokens, so index 0
        // maps to TK1 and index 1 to TK2 in the final request.
        val pages = listOf(
                WisdomTestSupport.launch(WisdomSetPwdActivity::class.java) { WisdomSetPwdActivity.startContentUI(it, "TK1") },
                WisdomTestSupport.launch(WisdomForgetPwdActivity::class.java) { WisdomForgetPwdActivity.startContentUI(it, "TK2") })
        for ((i, page) in pages.withIndex()) {
            WisdomTestSupport.typeOn(root(page), "111111")
            WisdomTestSupport.typeOn(root(page), "222222")
            // After a mismatch the bottom hint must be on screen, the top title goes back to the
            // first-entry prompt and the confirm button stays hidden.
            assertReachable(page.findViewById(R.id.tv_bottom_title))
            assertEquals("请设置资金密码，用于金融交易转出", page.findViewById<TextView>(R.id.tv_top_title).text.toString())
            assertEquals(View.GONE, page.findViewById<View>(R.id.bt_success).visibility)
            WisdomTestSupport.typeOn(root(page), "333333")
            WisdomTestSupport.typeOn(root(page), "333333")
            tapView(page.findViewById(R.id.bt_success))
            // i + 1 ties each page to its own token; for i = 1 the wait holds until the body
            // contains TK2, which proves the second page did not reuse the first token.
            assertTrue(idleUntil { BackendStandIn.lastBody(setPath)?.contains("TK${i + 1}") == true })
            assertTrue(BackendStandIn.lastBody(setPath)!!.contains(Md5Util.mmd5("333333")))
        }
    }

    @Test
    fun changePasswordChecksOldOne() {
        // The old-password check first answers with failure PA109, so the first entry must show
        // the wrong-old-password hint without moving on.
        BackendStandIn.answerFail(PPS + "account/applyResetPwdWithOldPwd", "PA109", "原密码错误")
        val manage = fromSettings("1", WisdomManagePwdActivity::class.java)
        tapView(manage.findViewById(R.id.rl_edit_pwd))
        val edit = WisdomTestSupport.follow(manage, WisdomEditPwdActivity::class.java)
        WisdomTestSupport.typeOn(root(edit), "000000")
        val hint = edit.findViewById<TextView>(R.id.tv_bottom_title)
        assertTrue(idleUntil { hint.isShown && hint.text.contains("原支付密码输入错误") })

        // From here the same path answers with data, so the next entry passes, and its token
        // OLD-OK is what the final set request must carry.
        BackendStandIn.answerData(PPS + "account/applyResetPwdWithOldPwd", """{"token":"OLD-OK"}""")
        WisdomTestSupport.typeOn(root(edit), "123123")
        assertTrue(idleUntil { edit.findViewById<TextView>(R.id.tv_top_title).text.contains("新的资金密码") })
        // 两次不一致：提示不一致（不再是原密码错误），从新密码重新输入
        WisdomTestSupport.typeOn(root(edit), "456456")
        // Mismatched new entries show the mismatch hint instead of the old-password error, and the
        // title stays on the new-password step, so only the new password is typed again.
        WisdomTestSupport.typeOn(root(edit), "789789")
        assertTrue(hint.isShown && hint.text.contains("两次输入的资金密码不一致"))
        assertTrue(edit.findViewById<TextView>(R.id.tv_top_title).text.contains("新的资金密码"))
        WisdomTestSupport.typeOn(root(edit), "456456")
        WisdomTestSupport.typeOn(root(edit), "456456")
        tapView(edit.findViewById(R.id.bt_success))
        assertTrue(idleUntil { BackendStandIn.lastBody(setPath) != null })
        assertTrue(BackendStandIn.lastBody(setPath)!!.contains("OLD-OK"))
        // The old password went out as Md5Util.mmd5 of 123123 in the check request.
        assertTrue(BackendStandIn.lastBody(PPS + "account/applyResetPwdWithOldPwd")!!.contains(Md5Util.mmd5("123123")))
    }
}
