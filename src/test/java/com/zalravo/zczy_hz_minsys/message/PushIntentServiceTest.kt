/*
 * Delivers Getui transparent messages straight to the intent service registered with PushManager
 * and checks the outcome of each. An ordinary message posts one notification whose tap opens
 * message detail for its contentId. Template "5" clears the login and starts the login screen. A
 * message without contentId posts nothing. Each push builds a fresh service instance through
 * Robolectric.
 */
package com.zalravo.zczy_hz_minsys.message

import android.app.NotificationManager
import android.content.Context
import com.igexin.sdk.PushManager
import com.igexin.sdk.message.GTTransmitMessage
import com.zalravo.comm.CommServer
import com.zalravo.zczy_hz_minsys.ShellTestSupport
import com.zalravo.zczy_hz_minsys.user.login.activity.LoginAccountActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** 个推透传消息 -> 通知栏（点开消息详情）；模板 5 强制下线去登录 */
@RunWith(RobolectricTestRunner::class)
class PushIntentServiceTest {

    private val app = RuntimeEnvironment.getApplication()

    /** 透传消息交给应用启动时向个推登记的服务 */
    private fun push(json: String) {
        // The service class comes from PushManager, so app start-up must already have initialised
        // it. Without that, the service lookup below would have nothing to build.
        assertTrue(PushManager.getInstance().initialized)
        val service = Robolectric.buildService(PushManager.getInstance().intentService!!).create().get()
        // The JSON travels as raw bytes, encoded with Kotlin's default UTF-8, just as the push SDK
        // would pass the payload.
        service.onReceiveMessageData(app, GTTransmitMessage("task", "msg", json.toByteArray()))
    }

    @Test
    fun pushPostsNotificationOpeningTheMessage() {
        ShellTestSupport.login()
        push("""{"contentId":"M9","title":"运单消息","content":"您的运单已签收","msgTemplateId":"19"}""")

        val nm = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // single() fails if zero or more than one notification was posted.
        val n = shadowOf(nm).allNotifications.single()
        assertEquals("运单消息", shadowOf(n).contentTitle)
        // savedIntent is the intent wrapped in the notification's PendingIntent, which is what a
        // tap on the notification would launch.
        val intent = shadowOf(n.contentIntent).savedIntent
        assertEquals(UserMessageDetailActivity::class.java.name, intent.component!!.className)
        assertEquals("M9", intent.getStringExtra(UserMessageDetailActivity.EXTRA_MESSAGE_ID_STRING))
        // An ordinary message must leave the session logged in, in contrast to template "5" below.
        assertTrue(CommServer.getUserServer().isLogin)
    }

    @Test
    fun logoutPushClearsLoginAndOpensLogin() {
        ShellTestSupport.login()
        push("""{"contentId":"M10","title":"您的账号已在其他设备登录","content":"下线通知","msgTemplateId":"5"}""")

        assertFalse(CommServer.getUserServer().isLogin)
        // The login screen is read from the application shadow because the service, not an
        // activity, starts it.
        val next = shadowOf(app).nextStartedActivity
        assertEquals(LoginAccountActivity::class.java.name, next.component!!.className)
    }

    @Test
    fun pushWithoutMessageIdIsIgnored() {
        // Here contentId is missing and no login is done first; either way, nothing may reach the
        // notification tray.
        push("""{"title":"空消息","content":"","msgTemplateId":"19"}""")
        val nm = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        assertTrue(shadowOf(nm).allNotifications.isEmpty())
    }
}
