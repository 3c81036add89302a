/*
 * Checks the wisdom home fragment hosted by WisdomTestSupport.home(). The fragment queries the
 * account, the card count and the unreceived amount, then shows either the account view or an
 * empty page. Each test queues answers before open(), and open() keeps the host in activity so
 * that intents started from the fragment can be read.
 */
package com.zalravo.plugin.wisdom.home

import android.support.v4.app.FragmentActivity
import android.view.View
import android.widget.TextView
import backend.BackendStandIn
import com.zalravo.plugin.wisdom.R
import com.zalravo.plugin.wisdom.WisdomTestSupport
import com.zalravo.plugin.wisdom.WisdomTestSupport.PPS
import com.zalravo.plugin.wisdom.password.WisdomCheckMobileActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testkit.idleUntil
import testkit.tapView
import com.zalravo.plugin.wisdom.bank.WisdomBankListActivity

/** 智运宝首页(账户余额、银行卡、冻结金额)，未开通页，转出前校验 */
@RunWith(RobolectricTestRunner::class)
class WisdomHomeFragmentTest {

    /**
     * Set by open(); it must be called before nextStarted(activity).
     */
    private lateinit var activity: FragmentActivity

    @Before
    fun setUp() {
        WisdomTestSupport.login()
    }

    private fun open(): View {
        val (host, view) = WisdomTestSupport.home()
        activity = host
        return view
    }

    private fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()

    @Test
    fun overviewShowsBalanceCardsAndFrozenMoney() {
        BackendStandIn.answerData(PPS + "accountConsignor/queryAccount", """{"subsidiaryId":"S1","businessType":"1","transactionType":"2",
            "multiAccountFlag":false,"shortName":"一号公司","depositMoney":"100.00","haveCreditMoney":"0","lastIncome":"30.00","accountFreeze":"20.00"}""")
        BackendStandIn.answerData(PPS + "account/bankCard/queryBankCardCount", """{"cardCount":"2"}""")
        BackendStandIn.answerData(PPS + "account/queryAppUnReceiveMoney", """{"needPayMoney":"150.00"}""")
        val v = open()
        // The test data puts needPayMoney 150.00 against depositMoney 100.00, and with these
        // tv_money_unenough is expected to be visible.
        assertTrue(idleUntil { text(v, R.id.tv_bank) == "2张" && v.findViewById<View>(R.id.tv_money_unenough).visibility == View.VISIBLE })
        assertEquals("100.00", text(v, R.id.tv_money))
        assertEquals("30.00", text(v, R.id.tv_zjsr_value))
        assertEquals("0.00", text(v, R.id.tv_zjzc_value))
        assertEquals("冻结金额：20.00", text(v, R.id.tv_bond_money))
        // multiAccountFlag false leaves clMultiple hidden.
        assertEquals(View.GONE, v.findViewById<View>(R.id.clMultiple).visibility)
        // The unreceived-money request carries the subsidiaryId taken from the queryAccount
        // answer.
        assertTrue(BackendStandIn.lastBody(PPS + "account/queryAppUnReceiveMoney")!!.contains("S1"))
        // 有卡时点“银行卡”进入银行卡列表
        tapView(v.findViewById(R.id.rl_add_bank))
        // With cards present, tapping rl_add_bank starts the bank list screen.
        assertEquals(WisdomBankListActivity::class.java.name, WisdomTestSupport.nextStarted(activity)!!.component!!.className)
    }

    @Test
    fun accountNotOpenedShowsEmptyPage() {
        // The queryAccount failure switches the fragment to the ll_empty page.
        BackendStandIn.answerFail(PPS + "accountConsignor/queryAccount", "PBI902", "未开通智运宝")
        BackendStandIn.answerData(PPS + "account/bankCard/queryBankCardCount", """{"cardCount":"0"}""")
        val v = open()
        assertTrue(idleUntil { v.findViewById<View>(R.id.ll_empty).visibility == View.VISIBLE })
        assertEquals(View.GONE, v.findViewById<View>(R.id.ll_wisdom).visibility)
        // 银行卡张数是另一条请求，等它回来
        assertTrue(idleUntil { text(v, R.id.tv_bank) == "去添加" })
    }

    @Test
    fun cashWithoutFundsPasswordLeadsToSetIt() {
        // With this checkState answer, tapping 转出 is expected to lead to a set-password dialog
        // rather than the withdrawal screen.
        BackendStandIn.answerData(PPS + "account/checkCashOptEnable", """{"checkState":"1"}""")
        BackendStandIn.answerData(PPS + "accountConsignor/queryAccount", """{"subsidiaryId":"S1","depositMoney":"100.00"}""")
        val v = open()
        val cash = v.findViewById<View>(R.id.tv_cash)
        // tv_cash is waited for until it is shown, after the account answer.
        assertTrue(idleUntil { cash.isShown })
        tapView(cash)
        assertTrue(idleUntil { WisdomTestSupport.dialogText().contains("请设置资金密码") })
        WisdomTestSupport.clickDialogOk()
        val next = WisdomTestSupport.nextStarted(activity)!!
        assertEquals(WisdomCheckMobileActivity::class.java.name, next.component!!.className)
        // The set-password path starts WisdomCheckMobileActivity with the extra type "1".
        assertEquals("1", next.getStringExtra("type"))
    }
}
