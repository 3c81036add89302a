package com.zalravo.plugin.wisdom.bank

import android.app.AlertDialog
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.TextView
import backend.BackendStandIn
import com.zalravo.plugin.wisdom.R
import com.zalravo.plugin.wisdom.WisdomTestSupport
import com.zalravo.plugin.wisdom.WisdomTestSupport.PPS
import com.zalravo.plugin.wisdom.req.bank.ReqAddBank
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowAlertDialog
import testkit.idleUntil

/** 工作 35：银行卡：列表、设为默认/删除；添加银行卡(开户行、打款金额校验) */
@RunWith(RobolectricTestRunner::class)
class WisdomBankListActivityTest {

    @Before
    fun setUp() {
        WisdomTestSupport.setUp()
    }

    @Test
    fun listAndSetDefaultCard() {
        BackendStandIn.answerData(PPS + "account/bankCard/queryOwnerCardList", """{"nowPage":1,"totalPage":1,"rootArray":[
            {"cid":"C1","bankName":"工商银行","bankNo":"6222****1111","isDefault":"1"},
            {"cid":"C2","bankName":"建设银行","bankNo":"6217****2222","isDefault":"0"}]}""")
        val act = Robolectric.buildActivity(WisdomBankListActivity::class.java).setup().get()
        val rv = act.findViewById<RecyclerView>(R.id.swipe_target)
        assertTrue(idleUntil { rv.adapter != null && rv.adapter!!.itemCount >= 2 })
        rv.measure(0, 0); rv.layout(0, 0, 1080, 1920)
        val second = rv.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("建设银行", second.findViewById<TextView>(R.id.tv_bank_name).text.toString())
        second.performClick()
        assertEquals(View.VISIBLE, act.findViewById<View>(R.id.ll_bank_bottom).visibility)
        assertEquals("设置默认", act.findViewById<TextView>(R.id.tv_set_bank_default).text.toString())
        act.findViewById<View>(R.id.tv_set_bank_default).performClick()
        WisdomTestSupport.clickDialogOk()
        assertTrue(idleUntil { BackendStandIn.lastBody(PPS + "account/bankCard/changeBankCardState") != null })
        val body = BackendStandIn.lastBody(PPS + "account/bankCard/changeBankCardState")!!
        assertTrue(body.contains("C2") && body.contains("\"state\":\"1\""))
    }

    @Test
    fun addCardThenVerifyAmount() {
        BackendStandIn.answerData(PPS + "account/bankCard/queryList", """{"rootArray":[{"bankName":"工商银行","bankno":"102"},{"bankName":"农业银行","bankno":"103"}]}""")
        BackendStandIn.answerData(PPS + "account/bankCard/verifyPayment", """{"bizImei":"BIZ9"}""")
        val act = Robolectric.buildActivity(WisdomAddBankActivity::class.java).setup().get()
        idleUntil(1000) { false }
        act.findViewById<EditText>(R.id.et_real_name).setText("某某物流公司")
        act.findViewById<EditText>(R.id.et_card_number).setText("6228480000000000")
        act.findViewById<View>(R.id.tv_next).performClick()
        assertTrue(WisdomTestSupport.dialogText().contains("请选择开户银行"))

        act.findViewById<View>(R.id.tv_bank_name).performClick()
        val list = (ShadowAlertDialog.getLatestDialog() as AlertDialog).listView
        list.performItemClick(list.adapter.getView(1, null, list), 1, 1)
        act.findViewById<View>(R.id.tv_next).performClick()
        assertTrue(idleUntil { act.isFinishing })
        assertTrue(BackendStandIn.lastBody(PPS + "account/bankCard/verifyPayment")!!.contains("\"bankno\":\"103\""))

        val next = WisdomTestSupport.nextStarted(act)!!
        val req = next.getParcelableExtra<ReqAddBank>("reqAddBank")!!
        assertEquals("BIZ9", req.bizImei)
        val check = Robolectric.buildActivity(WisdomCheckBankMoneyActivity::class.java, next).setup().get()
        check.findViewById<View>(R.id.tv_commit).performClick()
        assertTrue(WisdomTestSupport.dialogText().contains("请输入打款金额"))
        check.findViewById<EditText>(R.id.et_money).setText("0.12")
        check.findViewById<View>(R.id.tv_commit).performClick()
        assertTrue(idleUntil { check.isFinishing })
        val body = BackendStandIn.lastBody(PPS + "account/bankCard/addBankCard")!!
        assertTrue(body.contains("\"validateAmt\":\"0.12\"") && body.contains("6228480000000000"))
    }

    @Test
    fun wrongVerifyAmountKeepsPageWithMessage() {
        BackendStandIn.answerFail(PPS + "account/bankCard/addBankCard", "0009", "打款金额不正确")
        val intent = Intent(RuntimeEnvironment.getApplication(), WisdomCheckBankMoneyActivity::class.java)
                .putExtra("reqAddBank", ReqAddBank(cardNumber = "6228", realName = "某某"))
        val check = Robolectric.buildActivity(WisdomCheckBankMoneyActivity::class.java, intent).setup().get()
        check.findViewById<EditText>(R.id.et_money).setText("0.99")
        check.findViewById<View>(R.id.tv_commit).performClick()
        assertTrue(idleUntil { WisdomTestSupport.dialogText().contains("打款金额不正确") })
        assertFalse(check.isFinishing)
    }
}
