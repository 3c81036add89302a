/*
 * Tests the problem-feedback screens, with a login before each test. The list loads entries and
 * opens a detail page for the tapped entry. The add screen submits a description together with one
 * uploaded photo. The list test calls UserTicklingActivity.start on a host context and builds the
 * activity from the intent that call produced. The submit test builds the activity directly and
 * reaches the add screen through the toolbar's right button. Request bodies are checked against
 * the data shown or uploaded.
 */
package com.zalravo.zczy_hz_minsys.tickling

import android.Manifest
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import backend.BackendStandIn
import com.zalravo.comm.CommServer
import com.zalravo.comm.utils.imageselector.ImageSelectProgressView
import com.zalravo.comm.widget.AppToolber
import com.zalravo.zczy_hz_minsys.R
import com.zalravo.zczy_hz_minsys.ShellTestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testkit.idleUntil
import testkit.pickPhoto
import testkit.tapView
import testkit.typeInto

/** 问题反馈列表、详情，带照片提交 */
@RunWith(RobolectricTestRunner::class)
class UserTicklingActivityTest {

    @Before
    fun login() = ShellTestSupport.login()

    @Test
    fun listsFeedbackAndOpensItsDetail() {
        BackendStandIn.answerData("wo-app/problemFeedback/queryProblemFeedbackPage", """{"nowPage":1,"totalPage":1,"totalSize":1,
            "rootArray":[{"feedbackId":"F1","problemId":"P001","contacter":"张三","contacterPhone":"13800001234","state":"2"}]}""")
        val app = com.zalravo.zczy_hz_minsys.user.UserTestKit.host()
        UserTicklingActivity.start(app)
        // Building from the produced intent keeps whatever extras start put on it.
        val a = Robolectric.buildActivity(UserTicklingActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val list = a.findViewById<View>(R.id.swipe_refresh_more_layout)
        com.zalravo.zczy_hz_minsys.user.UserTestKit.later()
        assertTrue(idleUntil { com.zalravo.zczy_hz_minsys.user.UserTestKit.listData(list).isNotEmpty() })
        // The list data items are RspProblemListData objects, and the first one matches the
        // reply's only entry.
        assertEquals("P001", (com.zalravo.zczy_hz_minsys.user.UserTestKit.listData(list)[0] as com.zalravo.zczy_hz_minsys.tickling.req.RspProblemListData).problemId)

        BackendStandIn.answerData("wo-app/problemFeedback/problemFeedbackDetail", """{"problemId":"P001","state":"3","contacter":"张三",
            "contacterPhone":"13800001234","orderId":"W1","problemDescription":"回单丢失","pfUrls":""}""")
        // The detail reply is registered before the tap, so it is ready when the detail screen
        // asks.
        ShellTestSupport.tapRow(ShellTestSupport.find(list, RecyclerView::class.java)!!, 0)
        val d = ShellTestSupport.follow(a, UserTicklingDetailActivity::class.java)
        assertTrue(idleUntil { d.findViewById<TextView>(R.id.tv_describe).text.toString() == "回单丢失" })
        // The detail request names the entry by feedbackId, not by problemId.
        assertTrue(BackendStandIn.lastBody("wo-app/problemFeedback/problemFeedbackDetail").contains("\"feedbackId\":\"F1\""))
        // State "3" shows as 已完成.
        assertEquals("已完成", d.findViewById<TextView>(R.id.tv_state).text.toString())
        // pfUrls is empty, so the image group is hidden.
        assertEquals(View.GONE, d.findViewById<View>(R.id.group_img).visibility)
    }

    @Test
    fun feedbackIsSubmittedWithItsUploadedPhoto() {
        // A member name is set on the cached login before the add screen opens.
        CommServer.getUserServer().putCache(CommServer.getUserServer().login.apply { memberName = "张三" })
        val a = Robolectric.buildActivity(UserTicklingActivity::class.java).setup().get()
        tapView(a.findViewById<AppToolber>(R.id.appToolber).tvRight)
        val add = ShellTestSupport.follow(a, UserTicklingAddActivity::class.java)
        typeInto(add.findViewById(R.id.ed_description), "回单丢失")
        // Camera and storage permissions are granted before the picker is opened.
        shadowOf(add.application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        // 点“添加图片”格
        tapView(add.findViewById<RecyclerView>(R.id.image_select_view).findViewHolderForAdapterPosition(0)!!.itemView)
        // The wait below holds until the selector view lists the picked photo.
        pickPhoto(add)
        assertTrue(idleUntil { add.findViewById<ImageSelectProgressView>(R.id.image_select_view).dataList.isNotEmpty() })
        tapView(add.findViewById(R.id.btn_commit))
        // A successful submit finishes the add screen.
        assertTrue(idleUntil { add.isFinishing })
        val body = BackendStandIn.lastBody("wo-app/problemFeedback/addProblemFeedback")!!
        // single() fails unless exactly one upload was recorded. The body must name that upload's
        // key in pfUrls, and the body itself is the failure message.
        assertTrue(body, body.contains("回单丢失") && body.contains("\"pfUrls\":\"${BackendStandIn.uploads().keys.single()}\""))
    }
}
