/*
 * Checks that, once the statistics SDK is initialised, a click and a page exit each cause an
 * upload to the "path" endpoint. The test first waits for SDKCenter to hold the application
 * context. It then builds an activity with one button and waits until that button's listener has
 * been wrapped, taps it, and finally destroys the page. awaitUpload moves the main looper's
 * simulated clock and counts the requests sent to "path", and uploaded() reads the data array of
 * the latest body.
 */
package com.zalravo.lib_zstatistics.sdk

import android.app.Activity
import android.os.Looper
import android.widget.Button
import backend.BackendStandIn
import com.zalravo.lib_zstatistics.sdk.center.SDKCenter
import com.zalravo.zczy_hz_minsys.R
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testkit.idleUntil
import java.time.Duration
import testkit.tapView

/** 统计：AppMainContext 初始化后，页面与点击事件经统计服务延时上传到统计地址（HttpConfig.getUrl("path")） */
@RunWith(RobolectricTestRunner::class)
class ZStatisticsTest {

    private val app = RuntimeEnvironment.getApplication()

    /** 上传等待的延时用模拟时钟走过，不真的等待 */
    private fun awaitUpload(count: Int) = idleUntil {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(17))
        BackendStandIn.paths().count { it == "path" } >= count
    }

    /**
     * Only the latest body is parsed, so single() in the test means each upload carried exactly
     * one event.
     */
    private fun uploaded(): List<JSONObject> {
        val data = JSONObject(BackendStandIn.lastBody("path")).getJSONArray("data")
        return (0 until data.length()).map { data.getJSONObject(it) }
    }

    @Test
    fun clickAndPageEventsArePostedToTheStatisticsServer() {
        // 初始化（后台线程）完成：绑定统计服务、登记页面生命周期监听
        assertTrue(idleUntil { SDKCenter.getInstance().context === app })
        // The condition is never true, so this only lets time pass for the rest of the background
        // initialisation before the activity is built.
        idleUntil(200) { false }

        val controller = Robolectric.buildActivity(Activity::class.java).create()
        val activity = controller.get()
        val clicks = ArrayList<String>()
        // The id name tv_ok is what the click upload later reports as tableId.
        val button = Button(activity).apply { id = R.id.tv_ok; setOnClickListener { clicks.add("ok") } }
        activity.setContentView(button)
        controller.start().resume().visible()
        // 界面绘制后订阅者给可点击控件挂上统计
        assertTrue(idleUntil {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
            // The listener's class becomes OnClickListenerProxy only after the statistics hook
            // wraps it, and a tap before that would record nothing.
            shadowOf(button).onClickListener.javaClass.simpleName == "OnClickListenerProxy"
        })

        tapView(button)
        // The button's own listener still runs after wrapping.
        assertEquals(listOf("ok"), clicks)
        assertTrue(awaitUpload(1))
        val click = uploaded().single()
        assertEquals("android.app.Activity", click.getString("pageId"))
        assertEquals("tv_ok", click.getString("tableId"))
        assertEquals("click", click.getString("event"))
        assertEquals("zczy_hz_minsys", click.getString("appName"))
        assertEquals("1.0.0", click.getString("appVersion"))
        assertEquals("YOUR_APP_ID", JSONObject(BackendStandIn.lastHeader("path", "Authorization")).getString("appid"))

        // 离开页面：上传页面停留时长
        controller.pause().stop().destroy()
        // Destroying the page causes a second upload, this time with event "view" and an
        // eventDuration field.
        assertTrue(awaitUpload(2))
        val page = uploaded().single()
        assertEquals("android.app.Activity", page.getString("pageId"))
        assertEquals("view", page.getString("event"))
        assertTrue(page.has("eventDuration"))
    }
}
