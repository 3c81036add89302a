/*
 * Checks that X5WebActivity loads the url it was started with and shows a fixed title. It also
 * checks that the android JavaScript bridge is added only for pages on the app's own web host.
 * Each test takes the intent that start left on the application and builds the activity from it.
 */
package com.zalravo.comm.x5

import android.webkit.WebView
import android.widget.TextView
import backend.BackendStandIn
import com.zalravo.comm.widget.R
import com.zalravo.zczy_hz_minsys.libcomm.config.HttpConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class X5WebActivityTest {

    @Test
    fun opensTheH5PageOfTheBackendWithItsTitle() {
        val url = HttpConfig.getWebUrl("form_h5/documents/agreement.html")
        val app = RuntimeEnvironment.getApplication()
        X5WebActivity.start(app, url, "用户协议")

        val intent = shadowOf(app).nextStartedActivity
        val activity = Robolectric.buildActivity(X5WebActivity::class.java, intent).setup().get()

        assertEquals(BackendStandIn.start() + "form_h5/documents/agreement.html", url)
        assertEquals("用户协议", activity.findViewById<TextView>(R.id.tv_x5_title).text.toString())
        val web = activity.findViewById<X5WebView>(R.id.x5_web_view)
        assertEquals(url, web.url)
        // The X5WebView's first child is the platform WebView, whose shadow records added
        // interfaces.
        assertNotNull(shadowOf(web.getChildAt(0) as WebView).getJavascriptInterface("android"))
    }

    @Test
    fun anOutsidePageGetsNoNativeBridge() {
        val app = RuntimeEnvironment.getApplication()
        X5WebActivity.startContentUI(app, "https://ad.example.com/page.html")
        val activity = Robolectric.buildActivity(X5WebActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val web = activity.findViewById<X5WebView>(R.id.x5_web_view)
        assertEquals("https://ad.example.com/page.html", web.url)
        // A page on a different host loads but gets no bridge.
        assertNull(shadowOf(web.getChildAt(0) as WebView).getJavascriptInterface("android"))
    }
}
