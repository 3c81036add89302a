/*
 * Saves the batch-cargo QR area into the gallery and shares it. The checks look at the files
 * written under external storage, the gallery insert, and the intents started. The share step
 * finds its folder from the file written by the first save, so the two steps must run in this
 * order.
 */
package com.zalravo.zczy_hz_minsys.order

import android.Manifest
import android.graphics.BitmapFactory
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.zalravo.zczy_hz_minsys.ShellTestSupport
import com.zalravo.zczy_hz_minsys.TestAppMainContext
import com.zalravo.zczy_hz_minsys.home.fragment.ShareDialogActivity
import com.zalravo.zczy_hz_minsys.order.OrderTestSupport.idleUntil
import com.zalravo.zczy_hz_minsys.order.qrcode.WaybillQRCodeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testkit.tapView
import java.io.File
import java.lang.reflect.Method

/**
 * 批量货二维码保存进相册、分享。登记相册时要从存下的文件解出图片，这要原生图形，于是本类另起一个沙箱；
 * 后台替身的端口已被默认沙箱里的替身占着，本沙箱的应用不再启动它（本类不看请求，货物信息见 WaybillDetailStatusTest）
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = WaybillQRCodeSaveShareTest.App::class)
class WaybillQRCodeSaveShareTest {

    /** 不启动后台替身的测试应用 */
    class App : TestAppMainContext() {
        /**
         * This override is empty, so whatever TestAppMainContext does before each test does not
         * run in this sandbox.
         */
        override fun beforeTest(method: Method?) {}
    }

    @Test
    fun qrAreaIsSavedToTheGalleryAndSharedAsAPicture() {
        ShellTestSupport.login()
        val qr = ShellTestSupport.launch(WaybillQRCodeActivity::class.java) { WaybillQRCodeActivity.start(it, "H15") }
        // Storage permissions are granted after launch but before the save tap, because the save
        // writes to external storage.
        shadowOf(qr.application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        // 保存：把 ll_qr 那一块画成图片存下，再登记进相册
        tapView(qr.findViewById(R.id.btn_down_qr))
        assertTrue(idleUntil { ShadowToast.getTextOfLatestToast()?.startsWith("保存成功") == true })
        // single() requires exactly one file in the folder after the first save. The share step
        // below adds a second.
        val saved = File(Environment.getExternalStorageDirectory(), "zczy/owner/QR_Code").listFiles()!!.single()
        val picture = BitmapFactory.decodeByteArray(saved.readBytes(), 0, saved.length().toInt())
        val qrArea = qr.findViewById<View>(R.id.ll_qr)
        // The decoded picture matches ll_qr in width and height, so the image is drawn from that
        // view alone.
        assertEquals(qrArea.width, picture.width)
        assertEquals(qrArea.height, picture.height)
        // Exactly one insert reaches the content resolver, and it is matched to the saved file by
        // display name.
        val gallery = shadowOf(qr.contentResolver).insertStatements.single()
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, gallery.uri)
        assertEquals(saved.name, gallery.contentValues.getAsString(MediaStore.MediaColumns.DISPLAY_NAME))

        // 分享：再存一张，带着它的路径打开分享面板
        tapView(qr.findViewById(R.id.btn_share))
        val share = shadowOf(qr).nextStartedActivity
        assertEquals(ShareDialogActivity::class.java.name, share.component!!.className)
        assertEquals("货主二维码", share.getStringExtra("title"))
        val shared = File(share.getStringExtra("image")!!)
        // Sharing writes a new file next to the first one instead of reusing it.
        assertTrue(shared.exists() && shared.parentFile == saved.parentFile && shared != saved)
        // 面板上点微信：带着图片的缩略图去微信（这里没装微信，提示未安装）
        val sheet = Robolectric.buildActivity(ShareDialogActivity::class.java, share).setup().get()
        val items = ShadowDialog.getLatestDialog()!!.findViewById<LinearLayout>(R.id.ll_share_items)
        tapView((0 until items.childCount).map { items.getChildAt(it) as TextView }.single { it.text == "微信" })
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast())
        // The sheet finishes after the item is tapped, even though the app is not installed.
        assertTrue(sheet.isFinishing)
    }
}
