package com.zalravo.zczy_hz_minsys.user.setting

import android.view.View
import android.widget.EditText
import backend.BackendStandIn
import com.zalravo.comm.CommServer
import com.zalravo.zczy_hz_minsys.R
import com.zalravo.zczy_hz_minsys.ShellTestSupport
import com.zalravo.zczy_hz_minsys.user.login.activity.LoginAccountActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testkit.idleUntil

/** 工作 46：设置页（退出登录、注销账号、修改登录密码） */
@RunWith(RobolectricTestRunner::class)
class UserSettingActivityTest {

    @Before
    fun login() = ShellTestSupport.login()

    @Test
    fun logoutAfterConfirmClearsLoginAndOpensLogin() {
        val a = Robolectric.buildActivity(UserSettingActivity::class.java).setup().get()
        a.findViewById<View>(R.id.tv_exit).performClick()
        assertTrue(idleUntil { ShellTestSupport.dialogText().contains("确定退出登录") })
        clickOk()
        assertTrue(idleUntil { shadowOf(a).peekNextStartedActivity() != null })
        assertEquals(LoginAccountActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        assertFalse(CommServer.getUserServer().isLogin)
    }

    @Test
    fun deleteAccountFailureKeepsTheUserLoggedIn() {
        BackendStandIn.answerFail("mms-app/primaryMemberForApp/delPrimaryMember", "MC1", "存在未完成运单，不能注销")
        val a = Robolectric.buildActivity(UserSettingActivity::class.java).setup().get()
        a.findViewById<View>(R.id.tv_logout_account).performClick()
        assertTrue(idleUntil { ShellTestSupport.dialogText().contains("注销") })
        clickOk()
        assertTrue(idleUntil { ShellTestSupport.dialogText().contains("存在未完成运单") })
        assertTrue(CommServer.getUserServer().isLogin)
        assertTrue(shadowOf(a).peekNextStartedActivity() == null)
    }

    @Test
    fun changePasswordSendsTheNewPasswordForTheLoginPhone() {
        val a = Robolectric.buildActivity(UserEditPasswordctivity::class.java).setup().get()
        a.findViewById<EditText>(R.id.etCode).setText("3344")
        a.findViewById<EditText>(R.id.etPwd).setText("newPwd1")
        a.findViewById<View>(R.id.btNext).performClick()
        assertTrue(idleUntil { a.isFinishing })
        val body = BackendStandIn.lastBody("mms-app/member/updatePassword")
        assertTrue(body, body.contains("\"mobile\":\"13800001234\"") && body.contains("\"newPwd\":\"newPwd1\"") && body.contains("\"operateType\":\"1\""))
    }

    /** 点确认对话框的「确定」 */
    private fun clickOk() {
        val root = ShellTestSupport.latestDialog()!!.window!!.decorView
        val ok = findText(root, "确定") ?: error("no 确定 in " + ShellTestSupport.dialogText())
        ok.performClick()
    }

    private fun findText(v: View, text: String): View? = when (v) {
        is android.widget.TextView -> if (v.text.toString() == text) v else null
        is android.view.ViewGroup -> (0 until v.childCount).asSequence().mapNotNull { findText(v.getChildAt(it), text) }.firstOrNull()
        else -> null
    }
}
