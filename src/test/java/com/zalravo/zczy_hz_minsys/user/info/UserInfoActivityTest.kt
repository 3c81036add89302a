package com.zalravo.zczy_hz_minsys.user.info

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import backend.BackendStandIn
import com.zalravo.zczy_hz_minsys.R
import com.zalravo.zczy_hz_minsys.ShellTestSupport
import com.zalravo.zczy_hz_minsys.user.city.UserCityActivity
import com.zalravo.zczy_hz_minsys.user.invitation.MyInvitationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testkit.idleUntil

/** 工作 45、51：个人资料（所在城市）与从个人资料进入我的邀请 */
@RunWith(RobolectricTestRunner::class)
class UserInfoActivityTest {

    @Before
    fun login() = ShellTestSupport.login()

    @Test
    fun showsTheUserAndSavesTheChosenCity() {
        BackendStandIn.answerData("mms-app/mms/upgrade/queryUserBriefInfo", """{"memberName":"张三","mobile":"13800001234","provinceName":"江苏省","cityName":"南京市","areaName":"鼓楼区"}""")
        val a = Robolectric.buildActivity(UserInfoActivity::class.java).setup().get()
        assertTrue(idleUntil { a.findViewById<TextView>(R.id.tv_name).text.toString() == "张三" })

        a.findViewById<View>(R.id.tv_city).performClick()
        val city = shadowOf(a).nextStartedActivityForResult
        assertEquals(UserCityActivity::class.java.name, city.intent.component!!.className)
        shadowOf(a).receiveResult(city.intent, Activity.RESULT_OK, Intent().putExtra("City",
            """{"proCode":"320000","proNm":"江苏省","cityCode":"320100","cityNm":"南京市","areaCode":"320106","areaNm":"鼓楼区"}"""))
        assertTrue(idleUntil { BackendStandIn.paths().contains("mms-app/member/updateUserBasicInfo") })
        val body = BackendStandIn.lastBody("mms-app/member/updateUserBasicInfo")
        assertTrue(body, body.contains("\"cityCode\":\"320100\"") && body.contains("\"areaName\":\"鼓楼区\""))

        a.findViewById<View>(R.id.tv_invitation).performClick()
        assertEquals(MyInvitationActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
    }

    @Test
    fun myInvitationListsInvitedMembersWithTheirCount() {
        BackendStandIn.answerData("mms-app/invite/queryInvitedUsers", """{"nowPage":1,"totalPage":1,"totalSize":2,"rootArray":[
            {"userNm":"李四","userType":"1","createdTime":"2023-01-01"},{"userNm":"王五","userType":"6","createdTime":"2023-02-01"}]}""")
        val a = Robolectric.buildActivity(MyInvitationActivity::class.java).setup().get()
        com.zalravo.zczy_hz_minsys.user.UserTestKit.later()
        assertTrue(idleUntil { a.findViewById<TextView>(R.id.tv_user_invitation_number).text.toString() == "会员总数：2" })
    }
}
