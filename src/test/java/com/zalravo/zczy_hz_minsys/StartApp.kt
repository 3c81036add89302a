package com.zalravo.zczy_hz_minsys

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import backend.BackendStandIn
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testkit.idleUntil
import testkit.tapView
import testkit.typeInto

/**
 * 启动（README 的启动命令，不在 mvn test 的默认测试里）：
 * 在 Robolectric 里按清单打开 LAUNCHER 页面，后台是本机上的后台替身；像用户一样同意隐私协议、输入账号密码登录，
 * 打印每一屏显示的内容。
 *   mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    @Test
    fun start() {
        // Only the login request gets an answer here; the paths printed at the end show what else
        // was requested.
        BackendStandIn.answerData("mms-app/mms/login/loginConsignor",
                """{"userId":"U1","mobile":"13800001234","userName":"货主","ssoTokenId":"T1","examineType":"1","deviceFlag":"0","whetherChangePassword":"0"}""")

        val app = RuntimeEnvironment.getApplication()
        // The launch Intent comes from the manifest's launcher entry, so the test follows whatever
        // activity is declared there.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = open(launch.component!!.className, launch)
        show(splash)
        // 隐私协议：同意
        click(ShadowDialog.getLatestDialog().window!!.decorView, "同意")

        // The wait's result is ignored; if the splash never starts a page, the next line fails on
        // the missing Intent.
        idleUntil { shadowOf(splash).peekNextStartedActivity() != null }
        val login = open(null, shadowOf(splash).nextStartedActivity)
        show(login)
        // 账号密码登录
        val edits = all(login.window.decorView).filterIsInstance<EditText>()
        typeInto(edits[0], "13800001234")
        typeInto(edits[1], "abc123")
        // Every CheckBox on the page is tapped once, which toggles each one.
        all(login.window.decorView).filterIsInstance<CheckBox>().forEach { tapView(it) }
        click(login.window.decorView, "登录")

        idleUntil { shadowOf(login).peekNextStartedActivity() != null }
        val home = open(null, shadowOf(login).nextStartedActivity)
        // A condition that is never true just keeps the loopers running for the whole timeout,
        // giving the home page time to load before it is printed.
        idleUntil(2000) { false }
        show(home)
        println("后台替身收到的请求: " + BackendStandIn.paths())
    }

    private fun open(name: String?, intent: android.content.Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(name ?: intent.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(cls, intent).setup().get()
        // Same never-true wait: lets start-up work settle before the page is returned.
        idleUntil(1500) { false }
        return activity
    }

    private fun show(activity: Activity) {
        println("==== " + activity.javaClass.simpleName)
        println(texts(activity.window.decorView).joinToString(" | "))
        // isShowing filters out a latest dialog that was already dismissed.
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let {
            println("---- 对话框: " + texts(it.window!!.decorView).joinToString(" | "))
        }
    }

    /**
     * Pre-order list of the view and all its descendants.
     */
    private fun all(v: View): List<View> =
            listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else emptyList()

    private fun texts(v: View): List<String> = all(v)
            .filter { it is TextView && it.isShown && !it.text.isNullOrBlank() }
            .map { (it as TextView).text.toString().trim() }

    private fun click(root: View, text: String) {
        // Matches trimmed text exactly among shown TextViews and throws when none matches.
        all(root).first { it is TextView && it.isShown && it.text.toString().trim() == text }.let { tapView(it) }
    }
}
