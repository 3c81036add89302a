/*
 * Covers the bank-card screens: listing cards, setting a default, and adding a card through bank
 * selection and payment-amount verification. Each test queues answers on BackendStandIn before
 * opening a screen, and afterwards inspects the recorded request bodies. The add flow moves from
 * WisdomBankListActivity to WisdomAddBankActivity to WisdomCheckBankMoneyActivity with follow, and
 * each step consumes the intent the previous screen started.
 */
package com.zalravo.plugin.wisdom.bank

import android.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.TextView
import backend.BackendStandIn
import com.zalravo.comm.widget.AppToolber
import com.zalravo.plugin.wisdom.R
import com.zalravo.plugin.wisdom.WisdomTestSupport
import com.zalravo.plugin.wisdom.WisdomTestSupport.PPS
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import testkit.assertReachable
import testkit.idleUntil
import testkit.typeInto
import testkit.tapView

/** 银行卡：列表、设为默认/删除；添加银行卡(开户行、打款金额校验) */
@RunWith(RobolectricTestRunner::class)
class WisdomBankListActivityTest {

    @Before
    fun setUp() {
        WisdomTestSupport.login()
    }

    /**
     * The list screen is opened through its own startContentUI, the same way the app starts it.
     */
    private fun openList() = WisdomTestSupport.launch(WisdomBankListActivity::class.java) { WisdomBankListActivity.startContentUI(it) }

    @Test
    fun listAndSetDefaultCard() {
        BackendStandIn.answerData(PPS + "account/bankCard/queryOwnerCardList", """{"nowPage":1,"totalPage":1,"rootArray":[
            {"cid":"C1","bankName":"工商银行","bankNo":"6222****1111","isDefault":"1"},
            {"cid":"C2","bankName":"建设银行","bankNo":"6217****2222","isDefault":"0"}]}""")
        val act = openList()
        val rv = act.findViewById<RecyclerView>(R.id.swipe_target)
        // Two rows, one for each rootArray entry.
        assertTrue(WisdomTestSupport.waitRows(rv, 2))
        // 没选卡前不显示删除/设默认
        assertEquals(View.GONE, act.findViewById<View>(R.id.ll_bank_bottom).visibility)
        // Selecting the second row reveals the bottom bar. Its card C2 has isDefault "0", and the
        // button then reads 设置默认.
        val second = WisdomTestSupport.tapRow(rv, 1)
        assertEquals("建设银行", second.findViewById<TextView>(R.id.tv_bank_name).text.toString())
        assertEquals(View.VISIBLE, act.findViewById<View>(R.id.ll_bank_bottom).visibility)
        assertEquals("设置默认", act.findViewById<TextView>(R.id.tv_set_bank_default).text.toString())
        tapView(act.findViewById(R.id.tv_set_bank_default))
        // The state change request goes out only after the confirm dialog's positive button is
        // pressed.
        WisdomTestSupport.clickDialogOk()
        assertTrue(idleUntil { BackendStandIn.lastBody(PPS + "account/bankCard/changeBankCardState") != null })
        val body = BackendStandIn.lastBody(PPS + "account/bankCard/changeBankCardState")!!
        // The body must name the selected card C2 and carry state "1".
        assertTrue(body.contains("C2") && body.contains("\"state\":\"1\""))
    }

    /** 列表页“添加” -> 选开户行、平台打款校验 -> 填打款金额；金额不对留在本页并提示，对了才完成 */
    @Test
    fun addCardThenVerifyAmount() {
        BackendStandIn.answerData(PPS + "account/bankCard/queryList", """{"rootArray":[{"bankName":"工商银行","bankno":"102"},{"bankName":"农业银行","bankno":"103"}]}""")
        BackendStandIn.answerData(PPS + "account/bankCard/verifyPayment", """{"bizImei":"BIZ9"}""")
        // addBankCard first answers with a failure; a success answer replaces it later to check
        // that a retry works.
        BackendStandIn.answerFail(PPS + "account/bankCard/addBankCard", "0009", "打款金额不正确")
        val list = openList()
        tapView(list.findViewById<AppToolber>(R.id.appToolber).tvRight)
        val act = WisdomTestSupport.follow(list, WisdomAddBankActivity::class.java)
        // Lets time pass on the new screen without waiting for any condition.
        idleUntil(1000) { false }
        typeInto(act.findViewById(R.id.et_real_name), "某某物流公司")
        typeInto(act.findViewById(R.id.et_card_number), "6228480000000000")
        tapView(act.findViewById(R.id.tv_next))
        // The check runs before any request: with no bank chosen, a dialog asks for one.
        assertTrue(WisdomTestSupport.dialogText().contains("请选择开户银行"))
        WisdomTestSupport.clickDialogOk()

        tapView(act.findViewById(R.id.tv_bank_name))
        val banks = (ShadowAlertDialog.getLatestDialog() as AlertDialog).listView
        // Picks the second entry, 农业银行, whose bankno is 103.
        assertReachable(banks.getChildAt(1))
        banks.performItemClick(banks.getChildAt(1), 1, 1)
        tapView(act.findViewById(R.id.tv_next))
        // The add screen finishes after verifyPayment, and that request's body must carry bankno
        // 103.
        assertTrue(idleUntil { act.isFinishing })
        assertTrue(BackendStandIn.lastBody(PPS + "account/bankCard/verifyPayment")!!.contains("\"bankno\":\"103\""))

        val check = WisdomTestSupport.follow(act, WisdomCheckBankMoneyActivity::class.java)
        tapView(check.findViewById(R.id.tv_commit))
        // Commit with an empty amount is stopped by a dialog.
        assertTrue(WisdomTestSupport.dialogText().contains("请输入打款金额"))
        WisdomTestSupport.clickDialogOk()
        typeInto(check.findViewById(R.id.et_money), "0.12")
        tapView(check.findViewById(R.id.tv_commit))
        // The server's failure message appears in a dialog, and the screen stays open.
        assertTrue(idleUntil { WisdomTestSupport.dialogText().contains("打款金额不正确") })
        WisdomTestSupport.clickDialogOk()
        assertFalse(check.isFinishing)
        // Replaces the queued answer with success, so the next commit finishes the screen.
        BackendStandIn.answerData(PPS + "account/bankCard/addBankCard", "{}")
        tapView(check.findViewById(R.id.tv_commit))
        assertTrue(idleUntil { check.isFinishing })
        val body = BackendStandIn.lastBody(PPS + "account/bankCard/addBankCard")!!
        // The final body combines values from three screens: the amount typed here, the card
        // number from the add screen, and BIZ9 returned by verifyPayment.
        assertTrue(body.contains("\"validateAmt\":\"0.12\"") && body.contains("6228480000000000") && body.contains("BIZ9"))
    }
}
