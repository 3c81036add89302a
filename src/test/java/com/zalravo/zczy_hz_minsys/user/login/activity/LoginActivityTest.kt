/*
 * Tests the consignor login screens against one login path. Password login and code login use
 * different activities and request fields, and the primed answer picks the outcome: success opens
 * home and stores the user, MC300002 opens an error dialog activity carrying the message, MC300001
 * opens a dialog activity that offers registration, and a deviceFlag 1 answer sends a device SMS
 * and keeps the user logged out. Every test starts with the stored login removed.
 */
package com.zalravo.zczy_hz_minsys.user.login.activity

import backend.BackendStandIn
import com.sfh.lib.AppCacheManager
import com.zalravo.comm.Const
import com.zalravo.comm.CommServer
import com.zalravo.zczy_hz_minsys.R
import com.zalravo.zczy_hz_minsys.ShellTestSupport
import com.zalravo.zczy_hz_minsys.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testkit.idleUntil
import testkit.tapView
import testkit.typeInto

/** 密码登录、验证码登录（新设备短信验证）、密码错误 / 账号未注册 */
@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {

    private val login = "mms-app/mms/login/loginConsignor"

    @Before
    fun loggedOut() = AppCacheManager.removeCache(Const.LOGIN_KEY)

    /**
     * Types account 13800001234 and the given password, ticks the agreement unless tick is false,
     * taps login and returns the page for launch checks.
     */
    private fun passwordLogin(pwd: String, tick: Boolean = true): LoginAccountActivity {
        val a = Robolectric.buildActivity(LoginAccountActivity::class.java).setup().get()
        typeInto(a.findViewById(R.id.etAccount), "13800001234")
        typeInto(a.findViewById(R.id.etPwd), pwd)
        if (tick) tapView(a.findViewById<AgreementView>(R.id.agreementView).checkBox)
        tapView(a.findViewById(R.id.btLogin))
        return a
    }

    @Test
    fun passwordLoginStoresTheLoginAndOpensHome() {
        BackendStandIn.answerData(login, """{"userId":"U1","mobile":"13800001234","ssoTokenId":"T1","deviceFlag":"0","whetherChangePassword":"0"}""")
        val a = passwordLogin("abc123")
        // peek waits without removing the intent, so the nextStartedActivity call below still
        // finds it.
        assertTrue(idleUntil { shadowOf(a).peekNextStartedActivity() != null })
        val body = BackendStandIn.lastBody(login)
        assertTrue(body, body.contains("\"loginName\":\"13800001234\"") && body.contains("\"loginPassword\":\"abc123\""))
        assertEquals(HomeActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        // The stored login must hold the userId from the answer, U1.
        assertEquals("U1", CommServer.getUserServer().login.userId)
        assertTrue(a.isFinishing)
    }

    @Test
    fun wrongPasswordShowsTheErrorAndStaysLoggedOut() {
        BackendStandIn.answerFail(login, "MC300002", "密码错误")
        val a = passwordLogin("bad")
        // The dialog text is the assertion message, so a missing launch shows what the page
        // displayed instead.
        assertTrue(ShellTestSupport.dialogText(), idleUntil { shadowOf(a).peekNextStartedActivity() != null })
        val next = shadowOf(a).nextStartedActivity
        assertEquals(UserLoginOtherErrorDialogActivity::class.java.name, next.component!!.className)
        // MC300002 leads to the other-error dialog, with the server message in the error extra.
        assertEquals("密码错误", next.getStringExtra("error"))
        assertFalse(CommServer.getUserServer().isLogin)
    }

    @Test
    fun unknownAccountOffersToRegisterThatPhone() {
        BackendStandIn.answerFail(login, "MC300001", "账号不存在")
        val a = passwordLogin("abc123")
        assertTrue(idleUntil { shadowOf(a).peekNextStartedActivity() != null })
        // MC300001 opens UserLoginErrorDialogActivity; confirming it starts registration with the
        // typed phone passed on.
        val dialog = Robolectric.buildActivity(UserLoginErrorDialogActivity::class.java, shadowOf(a).nextStartedActivity).setup().get()
        tapView(dialog.findViewById(R.id.tv_ok))
        val register = shadowOf(dialog).nextStartedActivity
        assertEquals(RegisterStep1Activity::class.java.name, register.component!!.className)
        assertEquals("13800001234", register.getStringExtra("phone"))
    }

    @Test
    fun agreementMustBeTickedBeforeLogin() {
        passwordLogin("abc123", tick = false)
        // Nothing is awaited here, so the looper is run 300 ms for the toast; the predicate never
        // holds and its result is ignored.
        idleUntil(300) { false }
        assertEquals("请先勾选同意后再登录", ShadowToast.getTextOfLatestToast())
        // The unticked agreement must stop the login before any request is made.
        assertFalse(BackendStandIn.paths().contains(login))
    }

    private fun codeLogin(): LoginPhoneActivity {
        val a = Robolectric.buildActivity(LoginPhoneActivity::class.java).setup().get()
        typeInto(a.findViewById(R.id.etAccount), "13800001234")
        // In code login etPwd holds the SMS code, which the body sends as loginCode.
        typeInto(a.findViewById(R.id.etPwd), "6688")
        tapView(a.findViewById(R.id.btLogin))
        return a
    }

    @Test
    fun wrongSmsCodeOrUnknownPhoneIsShown() {
        BackendStandIn.answerFail(login, "MC300002", "验证码错误")
        val a = codeLogin()
        assertTrue(idleUntil { shadowOf(a).peekNextStartedActivity() != null })
        assertEquals("验证码错误", shadowOf(a).nextStartedActivity.getStringExtra("error"))

        // The second attempt uses a new page with the other failure code.
        BackendStandIn.answerFail(login, "MC300001", "账号不存在")
        val b = codeLogin()
        assertTrue(idleUntil { shadowOf(b).peekNextStartedActivity() != null })
        assertEquals(UserLoginErrorDialogActivity::class.java.name, shadowOf(b).nextStartedActivity.component!!.className)
        assertFalse(CommServer.getUserServer().isLogin)
    }

    @Test
    fun codeLoginOnNewDeviceSendsDeviceSmsAndAsksForIt() {
        BackendStandIn.answerData(login, """{"userId":"U1","mobile":"13800001234","ssoTokenId":"T1","deviceFlag":"1"}""")
        val a = codeLogin()
        assertTrue(idleUntil { BackendStandIn.paths().contains("mms-app/mms/verifyCode/sendVerifyCode") })
        // The message joins dialog and toast text to show what appeared if no dialog is up.
        assertTrue(ShellTestSupport.dialogText() + "|" + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), idleUntil { ShellTestSupport.latestDialog()?.isShowing == true })
        val body = BackendStandIn.lastBody(login)
        // The code login body carries loginCode 6688 and loginType 2.
        assertTrue(body, body.contains("\"loginCode\":\"6688\"") && body.contains("\"loginType\":\"2\""))
        assertFalse(CommServer.getUserServer().isLogin)
        // Even with a success answer, deviceFlag 1 leaves the user logged out and starts no page.
        assertTrue(shadowOf(a).peekNextStartedActivity() == null)
    }
}
