/*
 * Covers the recharge screen's amount field, its channel rows rl_wx, rl_bank and rl_zfb, and its
 * commit button. The WeChat path applies for a recharge and then stops with a dialog because
 * WeChat is not installed. The bank path opens WisdomRechargeBankActivity with the URL from the
 * answer. An amount over the limit disables commit and shows tips without any request.
 */
package com.zalravo.plugin.wisdom.home

import android.view.View
import android.widget.EditText
import backend.BackendStandIn
import com.zalravo.plugin.wisdom.R
import com.zalravo.plugin.wisdom.WisdomTestSupport
import com.zalravo.plugin.wisdom.WisdomTestSupport.PPS
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testkit.idleUntil
import testkit.typeInto
import testkit.tapView

/** 充值：金额校验；微信下单后无微信客户端 -> 未支付，不进成功页；银行转账进入转账页 */
@RunWith(RobolectricTestRunner::class)
class WisdomRechargeActivityTest {

    @Before
    fun setUp() {
        WisdomTestSupport.login()
    }

    private fun open() = WisdomTestSupport.launch(WisdomRechargeActivity::class.java) {
        // Opens the screen through its own startContentUI with subsidiary S1.
        WisdomRechargeActivity.startContentUI(it, "S1", "1", "2")
    }

    @Test
    fun wechatRechargeStaysUnpaidWithoutWechat() {
        BackendStandIn.answerData(PPS + "account/recharge/applyRecharge", """{"outTradeNo":"T1","prepayid":"P1","partnerid":"M1"}""")
        val act = open()
        typeInto(act.findViewById(R.id.et_money), "100")
        tapView(act.findViewById(R.id.rl_wx))
        tapView(act.findViewById(R.id.tv_commit))
        // The dialog appears only after the applyRecharge answer has arrived.
        assertTrue(idleUntil { WisdomTestSupport.dialogText().contains("请先安装微信") })
        val body = BackendStandIn.lastBody(PPS + "account/recharge/applyRecharge")!!
        // The WeChat channel is sent as channelType "9", and the amount is sent as typed.
        assertTrue(body.contains("\"channelType\":\"9\"") && body.contains("\"payment\":\"100\""))
        // Nothing was started, so no success page opened.
        assertNull(WisdomTestSupport.nextStarted(act))
        assertFalse(act.isFinishing)
    }

    @Test
    fun bankTransferOpensTransferPage() {
        BackendStandIn.answerData(PPS + "account/recharge/applyRecharge", """{"rechargeUrl":"http://127.0.0.1:1/recharge","channelType":"1"}""")
        val act = open()
        typeInto(act.findViewById(R.id.et_money), "20")
        tapView(act.findViewById(R.id.rl_bank))
        tapView(act.findViewById(R.id.tv_commit))
        // The screen finishes after starting the transfer page.
        assertTrue(idleUntil { act.isFinishing })
        val next = WisdomTestSupport.nextStarted(act)!!
        assertEquals(WisdomRechargeBankActivity::class.java.name, next.component!!.className)
        // The URL from the answer is passed on as the extra rechargeUrl.
        assertEquals("http://127.0.0.1:1/recharge", next.getStringExtra("rechargeUrl"))
    }

    @Test
    fun amountOverLimitDisablesCommit() {
        val act = open()
        tapView(act.findViewById(R.id.rl_zfb))
        // Typing 60000 alone, with no commit, is enough to disable the button.
        typeInto(act.findViewById(R.id.et_money), "60000")
        assertFalse(act.findViewById<View>(R.id.tv_commit).isEnabled)
        assertEquals(View.VISIBLE, act.findViewById<View>(R.id.rl_tips).visibility)
    }
}
