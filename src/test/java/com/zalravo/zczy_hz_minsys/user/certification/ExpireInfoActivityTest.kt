/*
 * Drives the expired-licence page end to end. The query answer decides which licence rows show, a
 * picked photo is uploaded and its stored name is later submitted as picUrl. The answer for the
 * upload path is primed twice between two taps on next: the first tap meets a refusal and stays,
 * the second succeeds and finishes the page, and lastBody is read after the successful one.
 */
package com.zalravo.zczy_hz_minsys.user.certification

import android.view.View
import android.widget.TextView
import backend.BackendStandIn
import com.zalravo.comm.widget.inputv2.InputViewImage
import com.zalravo.zczy_hz_minsys.R
import com.zalravo.zczy_hz_minsys.ShellTestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testkit.awaitUploaded
import testkit.idleUntil
import testkit.pickPhoto
import testkit.tapView

/** 过期证件，只显示过期的证件，重新上传后提交 */
@RunWith(RobolectricTestRunner::class)
class ExpireInfoActivityTest {

    private val query = "mms-app/member/queryExpireDateLicense"
    private val upload = "mms-app/member/uploadExpireDateLicense"

    @Test
    fun expiredLicenceIsShownAndItsNewPictureSubmitted() {
        ShellTestSupport.login()
        BackendStandIn.answerData(query, """{"data":[{"type":"400001"}]}""")
        val page = ShellTestSupport.launch(ExpireInfoActivity::class.java) { ExpireInfoActivity.start(it) }
        val licence = page.findViewById<InputViewImage>(R.id.business_license)
        // The rows change only after the query answer is handled, so visibility is awaited rather
        // than read at once.
        assertTrue(idleUntil { licence.visibility == View.VISIBLE })
        assertEquals(View.GONE, page.findViewById<View>(R.id.road_operation_permit).visibility)
        assertEquals(View.GONE, page.findViewById<View>(R.id.idCard_front).visibility)
        assertEquals(View.GONE, page.findViewById<View>(R.id.drivers_license).visibility)
        assertEquals("营业执照", licence.findViewById<TextView>(R.id.tv_title).text.toString())

        // 点证件选图；图片传到文件服务器（OSS）后页面得到文件名
        tapView(licence.img)
        val photo = pickPhoto(page)
        assertTrue(awaitUploaded())
        // single() also proves exactly one file went up; its key is the name expected later as
        // picUrl in the submit body.
        val (name, bytes) = BackendStandIn.uploads().entries.single()
        assertTrue(bytes.contentEquals(photo.readBytes()))

        // 服务端拒绝：提示原因，留在本页
        BackendStandIn.answerFail(upload, "1001", "营业执照照片不清晰")
        tapView(page.findViewById(R.id.tv_next))
        assertTrue(idleUntil { ShellTestSupport.dialogText().contains("营业执照照片不清晰") })
        assertFalse(page.isFinishing)

        // Priming the same path again turns the next submit into a success, so the page is
        // expected to finish.
        BackendStandIn.answerData(upload, "{}")
        tapView(page.findViewById(R.id.tv_next))
        assertTrue(idleUntil { page.isFinishing })
        val body = BackendStandIn.lastBody(upload)!!
        assertTrue(body, body.contains("\"type\":\"400001\"") && body.contains("\"picUrl\":\"$name\""))
    }
}
