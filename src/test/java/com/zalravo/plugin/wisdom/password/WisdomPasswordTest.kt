package com.zalravo.plugin.wisdom.password

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import backend.BackendStandIn
import com.zalravo.plugin.wisdom.R
import com.zalravo.plugin.wisdom.WisdomTestSupport
import com.zalravo.plugin.wisdom.WisdomTestSupport.PPS
import com.zalravo.plugin.wisdom.util.Md5Util
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testkit.idleUntil

/** 工作 36：资金密码：短信校验得凭证 -> 设置(两次一致)；修改(原密码校验)；两次不一致要求重输 */
@RunWith(RobolectricTestRunner::class)
class WisdomPasswordTest {

    private val setPath = PPS + "account/setPasswordWithToken"

    @Before
    fun setUp() {
        WisdomTestSupport.login()
    }

    private fun root(a: Activity): View = a.window.decorView

    @Test
    fun smsCodeThenSetPassword() {
        BackendStandIn.answerData(PPS + "verifycode/checkVerifyCode", """{"token":"TK1"}""")
        val check = WisdomTestSupport.launch(WisdomCheckMobileActivity::class.java) { WisdomCheckMobileActivity.startContentUI(it, "1") }
        assertEquals("138****1234", check.findViewById<TextView>(R.id.tv_phone).text.toString())
        check.findViewById<EditText>(R.id.etCode).setText("6688")
        check.findViewById<View>(R.id.tv_commit).performClick()
        assertTrue(idleUntil { shadowOf(check).peekNextStartedActivity() != null })
        assertTrue(BackendStandIn.lastBody(PPS + "verifycode/checkVerifyCode")!!.contains("6688"))

        val set = WisdomTestSupport.follow(check, WisdomSetPwdActivity::class.java)
        WisdomTestSupport.typeOn(root(set), "135790")
        WisdomTestSupport.typeOn(root(set), "135790")
        val ok = set.findViewById<View>(R.id.bt_success)
        assertTrue(ok.isEnabled)
        ok.performClick()
        assertTrue(idleUntil { BackendStandIn.lastBody(setPath) != null })
        val body = BackendStandIn.lastBody(setPath)!!
        assertTrue(body.contains(Md5Util.mmd5("135790")) && body.contains("TK1"))
    }

    @Test
    fun secondEntryDifferentAsksAgain() {
        val set = WisdomTestSupport.launch(WisdomSetPwdActivity::class.java) { WisdomSetPwdActivity.startContentUI(it, "TK1") }
        WisdomTestSupport.typeOn(root(set), "111111")
        WisdomTestSupport.typeOn(root(set), "222222")
        assertEquals(View.VISIBLE, set.findViewById<View>(R.id.tv_bottom_title).visibility)
        assertEquals(View.GONE, set.findViewById<View>(R.id.bt_success).visibility)
        idleUntil(300) { false }
        assertTrue(BackendStandIn.lastBody(setPath) == null)
    }

    @Test
    fun changePasswordChecksOldOne() {
        BackendStandIn.answerFail(PPS + "account/applyResetPwdWithOldPwd", "PA109", "原密码错误")
        val edit = WisdomTestSupport.launch(WisdomEditPwdActivity::class.java) { WisdomEditPwdActivity.startContentUI(it) }
        WisdomTestSupport.typeOn(root(edit), "000000")
        val hint = edit.findViewById<TextView>(R.id.tv_bottom_title)
        assertTrue(idleUntil { hint.visibility == View.VISIBLE && hint.text.contains("原支付密码输入错误") })

        BackendStandIn.answerData(PPS + "account/applyResetPwdWithOldPwd", """{"token":"OLD-OK"}""")
        WisdomTestSupport.typeOn(root(edit), "123123")
        assertTrue(idleUntil { edit.findViewById<TextView>(R.id.tv_top_title).text.contains("新的资金密码") })
        WisdomTestSupport.typeOn(root(edit), "456456")
        WisdomTestSupport.typeOn(root(edit), "456456")
        edit.findViewById<View>(R.id.bt_success).performClick()
        assertTrue(idleUntil { BackendStandIn.lastBody(setPath) != null })
        assertTrue(BackendStandIn.lastBody(setPath)!!.contains("OLD-OK"))
        assertTrue(BackendStandIn.lastBody(PPS + "account/applyResetPwdWithOldPwd")!!.contains(Md5Util.mmd5("123123")))
    }
}
