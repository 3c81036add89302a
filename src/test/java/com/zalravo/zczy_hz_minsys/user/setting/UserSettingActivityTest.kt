/*
 * Tests the settings page and the change-password page with a logged-in user. Confirmations go
 * through clickOk, which taps the dialog button labelled 确定, and outcomes are read from dialog
 * text, started activities, the login state and request bodies. Logout clears the login and opens
 * password login, while a refused account deletion keeps it. The version test answers once below
 * and once above the local version code.
 */
package com.zalravo.zczy_hz_minsys.user.setting

import android.widget.TextView
import com.sfh.lib.utils.UtilTool
import com.zalravo.apk.ApkCheckUtils
import com.zalravo.apk.ui.VersonNewDialog
import com.zalravo.apk.ui.VersonNoNewDialog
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
import testkit.tapView
import testkit.typeInto

/** 设置页（退出登录、注销账号、修改登录密码、检查新版本、解除微信绑定） */
@RunWith(RobolectricTestRunner::class)
class UserSettingActivityTest {

    @Before
    fun login() = ShellTestSupport.login()

    @Test
    fun logoutAfterConfirmClearsLoginAndOpensLogin() {
        val a = Robolectric.buildActivity(UserSettingActivity::class.java).setup().get()
        tapView(a.findViewById(R.id.tv_exit))
        // The confirmation text is awaited before clickOk so the button exists when it is tapped.
        assertTrue(idleUntil { ShellTestSupport.dialogText().contains("确定退出登录") })
        clickOk()
        assertTrue(idleUntil { shadowOf(a).peekNextStartedActivity() != null })
        assertEquals(LoginAccountActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        // The login state must be cleared as well as the login page started.
        assertFalse(CommServer.getUserServer().isLogin)
    }

    @Test
    fun deleteAccountFailureKeepsTheUserLoggedIn() {
        BackendStandIn.answerFail("mms-app/primaryMemberForApp/delPrimaryMember", "MC1", "存在未完成运单，不能注销")
        val a = Robolectric.buildActivity(UserSettingActivity::class.java).setup().get()
        tapView(a.findViewById(R.id.tv_logout_account))
        // Only 注销 is matched to detect the confirm dialog.
        assertTrue(idleUntil { ShellTestSupport.dialogText().contains("注销") })
        clickOk()
        assertTrue(idleUntil { ShellTestSupport.dialogText().contains("存在未完成运单") })
        // The refusal must leave the user logged in and start no page.
        assertTrue(CommServer.getUserServer().isLogin)
        assertTrue(shadowOf(a).peekNextStartedActivity() == null)
    }

    @Test
    fun changePasswordSendsTheNewPasswordForTheLoginPhone() {
        val a = Robolectric.buildActivity(UserEditPasswordctivity::class.java).setup().get()
        // No phone is typed here, yet the body must carry 13800001234.
        typeInto(a.findViewById(R.id.etCode), "3344")
        typeInto(a.findViewById(R.id.etPwd), "newPwd1")
        tapView(a.findViewById(R.id.btNext))
        assertTrue(idleUntil { a.isFinishing })
        val body = BackendStandIn.lastBody("mms-app/member/updatePassword")
        // operateType 1 is expected here, against 3 in the forget-password test.
        assertTrue(body, body.contains("\"mobile\":\"13800001234\"") && body.contains("\"newPwd\":\"newPwd1\"") && body.contains("\"operateType\":\"1\""))
    }

    @Test
    fun versionCheckComparesLikeHomeAndShowsTheLocalVersion() {
        val check = "mms-app/mms/check/checkNewVersion"
        // This answer must bring the no-new dialog, whose text shows the local version.
        BackendStandIn.answerData(check, """{"versionNum":"3.6.0","versionName":"3.6.0"}""")
        val a = Robolectric.buildActivity(UserSettingActivity::class.java).setup().get()
        tapView(a.findViewById(R.id.tv_version))
        val fm = a.supportFragmentManager
        // Dialogs are found by a fragment tag equal to their class name; waiting for view ensures
        // its text can be read.
        assertTrue(idleUntil { fm.findFragmentByTag(VersonNoNewDialog::class.java.name)?.view != null })
        val latest = fm.findFragmentByTag(VersonNoNewDialog::class.java.name)!!.view!!.findViewById<TextView>(R.id.tv_version)
        assertEquals("当前已经是最新版本 v" + UtilTool.getVersion(a), latest.text.toString())

        // versionNum is the local code plus 10, so a local code of 35 sends 45, which must bring
        // the new-version dialog.
        BackendStandIn.answerData(check, """{"versionNum":"${ApkCheckUtils.getLocationVersionCode() + 10}","versionName":"9.0.0"}""")
        tapView(a.findViewById(R.id.tv_version))
        assertTrue(idleUntil { fm.findFragmentByTag(VersonNewDialog::class.java.name) != null })
    }

    @Test
    fun weChatUnbindAfterConfirm() {
        val a = Robolectric.buildActivity(UserSettingActivity::class.java).setup().get()
        tapView(a.findViewById(R.id.tv_wx_unbind))
        clickOk()
        assertTrue(idleUntil { ShellTestSupport.dialogText().contains("已解除微信绑定") })
        // The unbind path must be among the requests once the success text shows.
        assertTrue(BackendStandIn.paths().contains("mms-app/platform/weiXiOwner/getWxLogoutStatusOwner"))
    }

    /** 点确认对话框的「确定」 */
    private fun clickOk() = tapView(ShellTestSupport.dialogButton("确定"))
}
