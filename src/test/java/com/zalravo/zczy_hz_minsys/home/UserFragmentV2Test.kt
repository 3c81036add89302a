/*
 * Answers four account endpoints, opens the home screen on the "我的" tab, and waits until the
 * header shows the member name, wallet balance and bank-card count. It then taps transfer-out and
 * expects a refusal dialog, with no activity started.
 */
package com.zalravo.zczy_hz_minsys.home

import android.widget.TextView
import backend.BackendStandIn
import com.zalravo.zczy_hz_minsys.R
import com.zalravo.zczy_hz_minsys.ShellTestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testkit.tapView
import testkit.idleUntil

/** 个人中心 tab，头部用户信息、钱包余额与银行卡、转出前校验 */
@RunWith(RobolectricTestRunner::class)
class UserFragmentV2Test {

    /**
     * This is the shared prefix of the three wallet endpoints answered below.
     */
    private val pps = "pps-cal-platform/pps-app/"

    @Test
    fun userCenterShowsUserWalletAndRefusesClosedCashOut() {
        ShellTestSupport.login()
        BackendStandIn.answerData("mms-app/mms/upgrade/queryUserBriefInfo", """{"userId":"U100","memberName":"一号货主","mobile":"13800001234","examineType":"1"}""")
        BackendStandIn.answerData(pps + "accountConsignor/queryAccount", """{"subsidiaryId":"S1","depositMoney":"100.00","haveCreditMoney":"0"}""")
        BackendStandIn.answerData(pps + "account/bankCard/queryBankCardCount", """{"cardCount":"2"}""")
        // The test pairs this checkState value with the "暂未开通转出资金权限" refusal dialog asserted
        // further down.
        BackendStandIn.answerData(pps + "account/checkCashOptEnable", """{"checkState":"5"}""")
        val activity = ShellTestSupport.launch(HomeActivity::class.java) { HomeActivity.start(it) }
        ShellTestSupport.tab(activity, "我的")

        fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()
        // A cardCount of "2" must appear as "2张", so the screen appends the unit. The wait polls
        // until all three values appear together.
        assertTrue(idleUntil { text(R.id.tv_user_name) == "一号货主" && text(R.id.tv_wallet_account) == "100.00" && text(R.id.tv_bank) == "2张" })

        tapView(activity.findViewById(R.id.tv_transport_out))
        assertTrue(idleUntil { ShellTestSupport.dialogText().contains("暂未开通转出资金权限") })
        // A null next activity shows that the refusal stops at the dialog and does not open a
        // transfer screen.
        assertEquals(null, shadowOf(activity).peekNextStartedActivity())
    }
}
