/*
 * Robolectric tests of XMWebView hosted in XMWebViewActivity, covering the file chooser dialog and
 * the recording methods of the JavaScript bridge. The fields create the activity, attach the web
 * view and run it to visible. chooser builds a page's file request, findList pulls the choice list
 * out of the dialog, and js calls a bridge method by name. The tests check the page callback, the
 * chooser intent that gets started and the javascript: URLs loaded back into the page.
 */
package com.torvovio.fast.hollyucjar

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.widget.ListView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import testkit.assertReachable

/** 在线客服网页（XMWebView）：选图片上传、录音、定位等 JS 接口，XMWebViewActivity 代为接收选择结果 */
@RunWith(RobolectricTestRunner::class)
class XMWebViewTest {

    private val controller = Robolectric.buildActivity(XMWebViewActivity::class.java).create()
    private val activity = controller.get()
    private val web = XMWebView(activity)

    init {
        // The web view is registered with the activity, which receives chooser results for it. It
        // is then made the content before the lifecycle runs.
        activity.setXmWebView(web)
        activity.setContentView(web)
        controller.start().resume().visible()
    }

    private fun chooser(accept: String) = object : WebChromeClient.FileChooserParams() {
        override fun getMode() = MODE_OPEN
        override fun getAcceptTypes() = arrayOf(accept)
        override fun isCaptureEnabled() = false
        override fun getTitle(): CharSequence? = null
        override fun getFilenameHint(): String? = null
        override fun createIntent() = Intent()
    }

    /**
     * Searches the view tree depth-first and returns the first ListView it finds, or null if there
     * is none.
     */
    private fun findList(v: View): ListView? = when (v) {
        is ListView -> v
        is ViewGroup -> (0 until v.childCount).asSequence().mapNotNull { findList(v.getChildAt(it)) }.firstOrNull()
        else -> null
    }

    /**
     * Uses reflection to call a no-argument bridge method, made accessible first. Idling the main
     * looper then lets any posted loadUrl run before lastLoadedUrl is read.
     */
    private fun js(name: String) {
        val bridge = shadowOf(web).getJavascriptInterface("AndroidXM")
        bridge.javaClass.getDeclaredMethod(name).apply { isAccessible = true }.invoke(bridge)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun pageChoosesAnImageFromTheAlbumAndGetsItBack() {
        var chosen: Array<Uri>? = null
        shadowOf(web).webChromeClient.onShowFileChooser(web, ValueCallback { chosen = it }, chooser("image/*"))

        val dialog = ShadowDialog.getLatestDialog()
        val list = findList(dialog.window!!.decorView)!!
        assertEquals("图片", list.adapter.getItem(0))
        assertEquals("拍照", list.adapter.getItem(1))
        shadowOf(Looper.getMainLooper()).idle()
        assertReachable(list.getChildAt(0))
        list.performItemClick(list.getChildAt(0), 0, 0)
        assertFalse(dialog.isShowing)

        // Picking the album entry starts a chooser for result with the Android 5 request code. Its
        // inner intent carries the page's accept type.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(XMWebView.FILECHOOSER_RESULTCODE_FOR_ANDROID_5, started.requestCode)
        assertEquals(Intent.ACTION_CHOOSER, started.intent.action)
        assertEquals("image/*", started.intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.type)

        val picked = Uri.parse("content://media/external/images/1")
        // The returned URI reaches the page callback as a one-element array, and the web view's
        // stored callback is cleared afterwards.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(picked))
        assertEquals(listOf(picked), chosen!!.toList())
        assertNull(web.getmUploadMessageForAndroid5())
    }

    /** 关掉选择框不选：页面收到 null，不会一直等 */
    @Test
    fun closingTheChooserAnswersThePageWithNothing() {
        var answered = false
        var chosen: Array<Uri>? = arrayOf()
        shadowOf(web).webChromeClient.onShowFileChooser(web, ValueCallback { answered = true; chosen = it }, chooser("video/*"))
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("视频文件", findList(dialog.window!!.decorView)!!.adapter.getItem(0))
        dialog.cancel()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(answered)
        assertNull(chosen)
        // Draining every started-for-result activity shows that cancelling never launched a
        // chooser.
        assertTrue(generateSequence { shadowOf(activity).nextStartedActivityForResult }.none { it.intent.action == Intent.ACTION_CHOOSER })
    }

    @Test
    fun recordingNeedsPermissionsThenStartsAndCancels() {
        // recordStart checks audio permission, then write permission, then mounted storage, and
        // reports the first failure to the page. Only when all three pass does recording start,
        // with an .amr file path.
        js("recordStart")
        assertEquals("javascript:hollyRecordFailed('没有录音权限')", shadowOf(web).lastLoadedUrl)

        shadowOf(activity.application).grantPermissions(Manifest.permission.RECORD_AUDIO)
        js("recordStart")
        assertEquals("javascript:hollyRecordFailed('没有写入权限')", shadowOf(web).lastLoadedUrl)

        shadowOf(activity.application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        js("recordStart")
        assertEquals("javascript:hollyRecordFailed('当前暂无内存卡')", shadowOf(web).lastLoadedUrl)

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        js("recordStart")
        assertEquals("javascript:hollyRecordStart()", shadowOf(web).lastLoadedUrl)
        val recorder = RecorderManager.getInstance("")
        assertNotNull(recorder.currentFilePath)
        assertTrue(recorder.currentFilePath.endsWith(".amr"))

        // Cancelling notifies the page and clears the recorder's current file path.
        js("recordCancel")
        assertEquals("javascript:hollyRecordCancel()", shadowOf(web).lastLoadedUrl)
        assertNull(recorder.currentFilePath)
    }
}
