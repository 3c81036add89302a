/*
 * Covers the withdrawal screen. On open it loads the owner's cards and the remaining withdrawal
 * count. It then checks the amount against the balance it was started with, asks for a six-digit
 * funds password on WisdomKeyboard, and sends the apply and confirm requests. setUp queues the
 * card and count answers for every test, and each test adds the answers its own path needs;
 * confirm reuses the authToken returned by apply.
 */
package com.zalravo.plugin.wisdom.cash

import android.widget.EditText
import android.widget.TextView
import backend.BackendStandIn
import com.zalravo.plugin.wisdom.R
import testkit.ShadowCryptoTool
import com.zalravo.plugin.wisdom.WisdomTestSupport
import com.zalravo.plugin.wisdom.WisdomTestSupport.PPS
import com.zalravo.plugin.wisdom.util.Md5Util
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testkit.idleUntil
import testkit.typeInto
import testkit.tapView

/** 转出(提现)：选卡、金额校验、资金密码、申请并确认出金 */
@RunWith(RobolectricTestRunner::class)
class WisdomCashActivityTest {

    @Before
    fun setUp() {
        WisdomTestSupport.login()
        // C2 has isDefault "1", so the screen should preselect 建设银行 without any tap.
        BackendStandIn.answerData(PPS + "account/bankCard/queryOwnerCardList", """{"rootArray":[
            {"cid":"C1","bankName":"工商银行","bankNo":"6222****1111","isDefault":"0"},
            {"cid":"C2","bankName":"建设银行","bankNo":"6217****2222","isDefault":"1"}]}""")
        // cashCount 3 is what tv_cash_count must show.
        BackendStandIn.answerData(PPS + "account/deposit/queryDepositLeftTimes", """{"cashCount":"3"}""")
    }

    private fun open() = WisdomTestSupport.launch(WisdomCashActivity::class.java) {
        // "100.00" is the balance that amounts are checked against, so 200 is refused in
        // amountAboveBalanceIsRefused.
        WisdomCashActivity.startContentUI(it, "100.00", "S1", "1", "2")
    }

    @Test
    fun withdrawWithDefaultCardAndFundsPassword() {
        WisdomTestSupport.answerTime()
        BackendStandIn.answerData(PPS + "account/deposit/applyDepositNoHUE", """{"authToken":"AUTH1"}""")
        BackendStandIn.answerData(PPS + "account/deposit/confirmDeposit", """{"money":"50.00","bankName":"建设银行","bankNo":"6217****2222","expectFinishTime":"T+1"}""")
        val act = open()
        val tvBank = act.findViewById<TextView>(R.id.tv_bank_name)
        // Waits for both asynchronous answers before typing, so the default card is already
        // selected.
        assertTrue(idleUntil { tvBank.text.contains("建设银行") && act.findViewById<TextView>(R.id.tv_cash_count).text.contains("3") })

        typeInto(act.findViewById(R.id.et_money), "50")
        tapView(act.findViewById(R.id.tv_commit))
        // Commit opens the password dialog, and typeOn taps the six digits on its keyboard.
        WisdomTestSupport.typeOn(WisdomTestSupport.latestDialog()!!.window!!.decorView, "123456")

        assertTrue(idleUntil { act.isFinishing })
        // The confirm body carries the Md5Util.mmd5 form of the password.
        assertTrue(BackendStandIn.lastBody(PPS + "account/deposit/confirmDeposit")!!.contains(Md5Util.mmd5("123456")))
        assertTrue(BackendStandIn.lastBody(PPS + "account/deposit/confirmDeposit")!!.contains("AUTH1"))
        // The apply body goes through ShadowCryptoTool.plain before its fields are checked; the
        // amount appears as typed, 50, not 50.00.
        val apply = ShadowCryptoTool.plain(BackendStandIn.lastBody(PPS + "account/deposit/applyDepositNoHUE")!!)
        assertTrue(apply.contains("\"cardId\":\"C2\"") && apply.contains("\"depositMoney\":\"50\""))
        WisdomTestSupport.follow(act, WisdomCashSuccessActivity::class.java)
    }

    @Test
    fun amountAboveBalanceIsRefused() {
        val act = open()
        // The result is not asserted; this only waits until the card list has loaded.
        idleUntil { act.findViewById<TextView>(R.id.tv_bank_name).text.contains("银行") }
        typeInto(act.findViewById(R.id.et_money), "200")
        tapView(act.findViewById(R.id.tv_commit))
        assertTrue(WisdomTestSupport.dialogText().contains("转出金额不能大于可转出金额"))
        // Lets 300 ms pass so that any late request would be recorded before the check that none
        // went out.
        idleUntil(300) { false }
        assertFalse(BackendStandIn.paths().any { it.endsWith("applyDepositNoHUE") || it.endsWith("getCurrentTime") })
    }

    @Test
    fun refusedConfirmationShowsServerMessage() {
        WisdomTestSupport.answerTime()
        BackendStandIn.answerData(PPS + "account/deposit/applyDepositNoHUE", """{"authToken":"AUTH1"}""")
        BackendStandIn.answerFail(PPS + "account/deposit/confirmDeposit", "PA109", "资金密码错误")
        val act = open()
        idleUntil { act.findViewById<TextView>(R.id.tv_bank_name).text.contains("银行") }
        typeInto(act.findViewById(R.id.et_money), "10")
        tapView(act.findViewById(R.id.tv_commit))
        WisdomTestSupport.typeOn(WisdomTestSupport.latestDialog()!!.window!!.decorView, "000000")
        // The server's message reaches a dialog, and the screen does not finish.
        assertTrue(idleUntil { WisdomTestSupport.dialogText().contains("资金密码错误") })
        assertFalse(act.isFinishing)
    }
}
