/*
 * Robolectric tests of picking and previewing images. ImageSelector.open starts a chooser whose
 * camera intent writes to a URI under the file authority. obtainPathResult turns a picked content
 * URI into a local file with the same bytes. ImageSelectView shows it as a grid cell, and tapping
 * the cell opens ImagePreviewActivity. The second test opens the preview in delete mode and reads
 * the remaining images from its result intent.
 */
package com.zalravo.comm.utils.imageselector

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.support.v4.app.FragmentActivity
import android.view.View
import android.widget.TextView
import com.zalravo.comm.data.entity.EImage
import com.zalravo.comm.widget.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayInputStream
import java.io.File
import testkit.tapView

/** 选图（相册/拍照）-> 九宫格显示 -> 点开大图预览 */
@RunWith(RobolectricTestRunner::class)
class ImageSelectorTest {


    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun pickedImageIsShownInTheGridAndOpensInThePreview() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The last argument, 7, comes back as the request code.
        ImageSelector.open(activity, 1, true, 7)
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(7, started.requestCode)
        assertEquals(Intent.ACTION_CHOOSER, started.intent.action)
        // The chooser's first initial intent is the camera capture intent.
        val camera = started.intent.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)!![0] as Intent
        val output = camera.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        assertEquals(activity.getString(R.string.file_authority), output.authority)

        // 相册返回一张图片
        val picked = Uri.parse("content://media/external/images/media/9")
        // Three registered bytes give a copied file of length 3, which shows the content was read
        // through the resolver.
        shadowOf(activity.contentResolver).registerInputStream(picked, ByteArrayInputStream(byteArrayOf(1, 2, 3)))
        val paths = ImageSelector.obtainPathResult(Intent().setData(picked))
        assertEquals(1, paths.size)
        assertEquals(3L, File(paths[0]).length())

        val grid = ImageSelectView(activity)
        activity.setContentView(grid)
        // Idle so the grid adds one child view for the one image.
        grid.setImgList(arrayListOf(EImage(path = paths[0])))
        idle()
        assertEquals(1, grid.childCount)
        tapView(grid.getChildAt(0))

        val preview = shadowOf(activity).nextStartedActivity
        val page = Robolectric.buildActivity(ImagePreviewActivity::class.java, preview).setup().get()
        assertEquals("1/1", page.findViewById<TextView>(R.id.tv_index).text.toString())
        assertEquals(View.GONE, page.findViewById<View>(R.id.tv_delete_img).visibility)
    }

    /** 可删除的预览：删掉当前一张，返回剩下的 */
    @Test
    fun previewDeletesTheCurrentImageAndReturnsTheRest() {
        val list = arrayListOf(EImage(imageId = "a.jpg"), EImage(imageId = "b.jpg"))
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Position 1 in a two-image list shows "2/2", so the index is zero-based and the label
        // one-based.
        ImagePreviewActivity.start(host, list, 1, true, 2)
        val controller = Robolectric.buildActivity(ImagePreviewActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        val page = controller.get()
        assertEquals("2/2", page.findViewById<TextView>(R.id.tv_index).text.toString())

        tapView(page.findViewById(R.id.tv_delete_img))
        idle()
        // Deletion asks for confirmation through a DeletePhotoDialog fragment, and single()
        // requires exactly one of them.
        val dialog = page.supportFragmentManager.fragments.filterIsInstance<DeletePhotoDialog>().single()
        tapView(dialog.view!!.findViewById(R.id.tv_delete))
        idle()
        assertEquals("1/1", page.findViewById<TextView>(R.id.tv_index).text.toString())

        tapView(page.findViewById(R.id.iv_back))
        assertTrue(page.isFinishing)
        // Back finishes the page with a result intent, which onActivityResult parses into the
        // remaining EImage list.
        val left = ImagePreviewActivity.onActivityResult(shadowOf(page).resultIntent)
        assertEquals(listOf("a.jpg"), left.map { it.imageId })
    }
}
