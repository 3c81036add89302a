package com.zalravo.plugin.wisdom

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.BackendStandIn
import com.sfh.lib.AppCacheManager
import com.zalravo.comm.CommServer
import com.zalravo.comm.data.entity.ELogin
import com.zalravo.comm.http.HttpBaseConfig
import com.zalravo.plugin.wisdom.home.view.WisdomKeyboard
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** 智运宝测试公用：后端替身、登录用户、对话框与数字键盘操作 */
object WisdomTestSupport {

    const val PPS = "pps-cal-platform/pps-app/"

    fun setUp(login: Boolean = true) {
        val url = BackendStandIn.start()
        BackendStandIn.reset()
        AppCacheManager.init(RuntimeEnvironment.getApplication())
        HttpBaseConfig.setConfig(url, url)
        if (login) {
            CommServer.getUserServer().putCache(ELogin().apply {
                userId = "U100"
                mobile = "13800001234"
                ssoTokenId = "SSO"
                udid = "UDID"
            })
        }
    }

    /** 服务器时间 */
    fun answerTime() = BackendStandIn.answerData("mms-app/mms/verifyCode/getCurrentTime", """{"currentTimeInterval":"1700000000000"}""")

    fun latestDialog(): Dialog? = ShadowDialog.getLatestDialog()

    /** 最近一个对话框里的全部文字 */
    fun dialogText(): String {
        val d = latestDialog() ?: return ""
        return texts(d.window!!.decorView).joinToString(" ")
    }

    fun clickDialogOk() {
        (latestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    }

    fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** 在数字键盘上依次点按 */
    fun typeOn(root: View, digits: String) {
        val kb = find(root, WisdomKeyboard::class.java)!!
        for (c in digits) {
            keys(kb).first { it.text.toString() == c.toString() }.performClick()
        }
    }

    private fun keys(v: View): List<TextView> = when (v) {
        is TextView -> listOf(v)
        is ViewGroup -> (0 until v.childCount).flatMap { keys(v.getChildAt(it)) }
        else -> emptyList()
    }

    fun <T : View> find(v: View, cls: Class<T>): T? {
        if (cls.isInstance(v)) return cls.cast(v)
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), cls)?.let { return it }
        return null
    }

    fun nextStarted(activity: Activity): Intent? = shadowOf(activity).nextStartedActivity
}
