/*
 * Covers switching between a shipper's accounts and transferring money between them. The switch
 * test registers an object with RxBusEventManager to receive the RspWisdomCutAccount that the
 * switch page posts on confirm. The transfer test opens WisdomAppropriateMoneyActivity with a
 * source account, picks a target row, and has the amount checked against that account's
 * depositMoney.
 */
package com.zalravo.plugin.wisdom.moreaccount

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import backend.BackendStandIn
import com.sfh.lib.event.RxBusEvent
import com.sfh.lib.event.RxBusEventManager
import com.zalravo.plugin.wisdom.R
import com.zalravo.plugin.wisdom.WisdomTestSupport
import com.zalravo.plugin.wisdom.WisdomTestSupport.PPS
import com.zalravo.plugin.wisdom.moreaccount.req.RspWisdomAppropriateSelectAccount2
import com.zalravo.plugin.wisdom.moreaccount.req.RspWisdomCutAccount
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testkit.idleUntil
import testkit.tapView
import testkit.typeInto

/** 多账户：切换账户；账户间划拨(金额超出可用余额被拦下) */
@RunWith(RobolectricTestRunner::class)
class WisdomMoreAccountTest {

    @Before
    fun setUp() {
        WisdomTestSupport.login()
    }

    @Test
    fun switchToAnotherAccount() {
        BackendStandIn.answerData(PPS + "accountConsignor/queryOtherAccounts", """{"arrayList":[
            {"subsidiaryId":"S2","businessType":"1","shortName":"二号公司","depositMoney":"10"},
            {"subsidiaryId":"S3","businessType":"2","shortName":"三号公司","depositMoney":"20"}]}""")
        val chosen = ArrayList<RspWisdomCutAccount>()
        // An anonymous receiver whose annotated method collects the events tagged 切换账户页面.
        val userCenter = object {
            @RxBusEvent(from = "切换账户页面")
            fun onCutAccount(a: RspWisdomCutAccount) { chosen.add(a) }
        }
        RxBusEventManager.register(userCenter)
        val act = WisdomTestSupport.launch(WisdomCutAccountActivity::class.java) { WisdomCutAccountActivity.startContentUI(it, "S1", "1", 18) }
        val rv = act.findViewById<RecyclerView>(R.id.recyclerView)
        assertTrue(idleUntil { rv.adapter!!.itemCount == 2 })
        // The query for other accounts must carry the current subsidiary S1.
        assertTrue(BackendStandIn.lastBody(PPS + "accountConsignor/queryOtherAccounts")!!.contains("S1"))
        // Confirming before any row is chosen does not close the page.
        tapView(act.findViewById(R.id.tvSure))
        assertFalse(act.isFinishing)
        WisdomTestSupport.tapRow(rv, 1)
        tapView(act.findViewById(R.id.tvSure))
        // After a row is chosen, confirm closes the page at once, with no waiting.
        assertTrue(act.isFinishing)
        // Exactly one event arrives, and it is for the second row, S3.
        assertEquals("S3", chosen.single().subsidiaryId)
    }

    @Test
    fun transferBetweenAccounts() {
        BackendStandIn.answerData(PPS + "accountConsignor/queryTransferAccountBooks", """{"arrayList":[
            {"subsidiaryId":"S2","businessType":"1","transactionType":"2","shortName":"二号公司"},
            {"subsidiaryId":"S3","businessType":"2","transactionType":"3","shortName":"三号公司"}]}""")
        // depositMoney 100 is the available balance that the later amounts are checked against.
        val from = RspWisdomAppropriateSelectAccount2(subsidiaryId = "S1", businessType = "1", depositMoney = "100", shortName = "一号公司")
        val act = WisdomTestSupport.launch(WisdomAppropriateMoneyActivity::class.java) { WisdomAppropriateMoneyActivity.startContentUI(it, from) }
        val rv = act.findViewById<RecyclerView>(R.id.recycler_view)
        assertTrue(idleUntil { rv.adapter!!.itemCount == 2 })
        WisdomTestSupport.tapRow(rv, 1)
        val money = act.findViewById<EditText>(R.id.et_input_money)
        typeInto(money, "150")
        tapView(act.findViewById(R.id.tv_commit))
        // 150 exceeds the balance of 100, so a dialog refuses it before any request.
        assertTrue(WisdomTestSupport.dialogText().contains("转出金额超出可用余额"))
        WisdomTestSupport.clickDialogOk()

        typeInto(money, "60")
        tapView(act.findViewById(R.id.tv_commit))
        assertTrue(idleUntil { act.isFinishing })
        val body = BackendStandIn.lastBody(PPS + "accountConsignor/transferMoney")!!
        // The body carries the typed amount and targetBusinessType "2" from the chosen row S3.
        assertTrue(body.contains("\"money\":\"60\"") && body.contains("\"targetBusinessType\":\"2\""))
    }
}
