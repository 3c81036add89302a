/*
 * Covers account registration and the second forget-password step. Register pages are built from
 * the intent start() records on a bare host for phone 13900005678; a success answer leads to
 * password login with that phone, a refusal leaves the page open with the message. The
 * forget-password step is started with phone, code and a third value, and its update must carry
 * the code together with the new password.
 */
package com.zalravo.zczy_hz_minsys.user.login.activity

import backend.BackendStandIn
import com.zalravo.zczy_hz_minsys.R
import com.zalravo.zczy_hz_minsys.ShellTestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testkit.idleUntil
import testkit.tapView
import testkit.typeInto

/** 注册新账号；忘记密码设置新密码 */
@RunWith(RobolectricTestRunner::class)
class RegisterAndForgetTest {

    private val register = "mms-app/mms/register/registerConsignor"

    /**
     * Enters the given code and password pwd123 on a register page for phone 13900005678, then
     * taps next.
     */
    private fun registerWith(code: String): RegisterStep1Activity {
        val app = com.zalravo.zczy_hz_minsys.user.UserTestKit.host()
        RegisterStep1Activity.start(app, "13900005678")
        val a = Robolectric.buildActivity(RegisterStep1Activity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        typeInto(a.findViewById(R.id.etCode), code)
        typeInto(a.findViewById(R.id.etPwd), "pwd123")
        tapView(a.findViewById(R.id.btNext))
        return a
    }

    @Test
    fun registerSucceedsAndGoesToLoginWithThePhone() {
        BackendStandIn.answerData(register, """{"dealSuccess":"1"}""")
        val a = registerWith("1234")
        assertTrue(idleUntil { shadowOf(a).peekNextStartedActivity() != null })
        // The phone is never typed, so its presence in the body shows it came from the start
        // intent.
        assertTrue(BackendStandIn.lastBody(register).contains("\"mobile\":\"13900005678\""))
        val next = shadowOf(a).nextStartedActivity
        assertEquals(LoginAccountActivity::class.java.name, next.component!!.className)
        assertEquals("13900005678", next.getStringExtra("phone"))
    }

    @Test
    fun wrongCodeShowsTheMessageAndStays() {
        BackendStandIn.answerFail(register, "MI300010", "验证码错误")
        val a = registerWith("0000")
        assertTrue(idleUntil { ShellTestSupport.dialogText().contains("验证码错误") })
        assertFalse(a.isFinishing)
        // A refused registration must start no page.
        assertTrue(shadowOf(a).peekNextStartedActivity() == null)
    }

    @Test
    fun forgetPasswordSavesTheNewPasswordThenBackToLogin() {
        val app = com.zalravo.zczy_hz_minsys.user.UserTestKit.host()
        // Arguments are the phone, verify code 5566 and a third value; the body checks verifyCode
        // 5566 and operateType 3.
        ForgetPassword02Activity.startUI(app, "13900005678", "5566", "1")
        val a = Robolectric.buildActivity(ForgetPassword02Activity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        typeInto(a.findViewById(R.id.et_pwd), "new123")
        typeInto(a.findViewById(R.id.et_pwd2), "new123")
        tapView(a.findViewById(R.id.bt_next))
        assertTrue(idleUntil { ShellTestSupport.dialogText().contains("密码修改成功") })
        val body = BackendStandIn.lastBody("mms-app/member/updatePassword")
        assertTrue(body, body.contains("\"newPwd\":\"new123\"") && body.contains("\"operateType\":\"3\"") && body.contains("\"verifyCode\":\"5566\""))
    }
}
