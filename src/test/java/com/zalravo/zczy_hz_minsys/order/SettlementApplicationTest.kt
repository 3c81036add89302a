/*
 * Tests settlement applications: the list fetched for a platform, select-all and confirm, the
 * balance check that blocks a commit, and settling a searched order under a platform passed in.
 * Each test first stores a user name and an empty child id on the logged-in user. Confirming is a
 * button tap followed by the dialog's positive button.
 */
package com.zalravo.zczy_hz_minsys.order

import android.app.AlertDialog
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import backend.BackendStandIn
import com.zalravo.comm.CommServer
import com.zalravo.zczy_hz_minsys.ShellTestSupport
import com.zalravo.zczy_hz_minsys.order.OrderTestSupport.idleUntil
import com.zalravo.zczy_hz_minsys.order.settlement.ConfirmSettlementActivity
import com.zalravo.zczy_hz_minsys.order.settlement.SearchSettlementApplicationActivity
import com.zalravo.zczy_hz_minsys.order.settlement.SettlementApplicationListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testkit.tapView
import testkit.typeInto

/** 结算申请：按平台查未结算单，全选后确认结算；余额不足时提示充值、不提交；搜到的单按所选平台结算 */
@RunWith(RobolectricTestRunner::class)
class SettlementApplicationTest {

    private val base = "oms-app/settle/apply/consignor/"

    @Test
    fun selectedOrdersAreSettledOnlyWhenTheBalanceIsEnough() {
        ShellTestSupport.login()
        // 结算页取登录信息里的姓名与子账号（主账号为空串）
        CommServer.getUserServer().putCache(CommServer.getUserServer().login.apply { userName = "货主甲"; childId = "" })
        // One platform, P1, which the list page selects and names in txtPlatform.
        BackendStandIn.answerData(base + "queryConsignorSub", """{"dataList":[{"upSettlePartId":"P1","upSettlePartName":"平台一","isLatestPlatform":"1"}],"isChildSettleApplyFlag":"1"}""")
        BackendStandIn.answerData(base + "settleAccountListData", """{"nowPage":1,"totalPage":1,"totalSize":2,"rootArray":[
            {"orderId":"S2401","detailId":"SD1","consignorCheckMoney":"1000"},{"orderId":"S2402","detailId":"SD2","consignorCheckMoney":"500"}]}""")
        BackendStandIn.answerData(base + "findSettleAccountMoneyIsEnough", """{"moneyEnoughFlag":"0","rechargeMongyMsg":"余额不足，请充值100元"}""")
        val main = ShellTestSupport.launch(SettlementApplicationListActivity::class.java) { SettlementApplicationListActivity.start(it) }
        assertTrue(idleUntil { main.supportFragmentManager.fragments.any { it.isVisible && it.view != null } })
        val frag = main.supportFragmentManager.fragments.first { it.isVisible && it.view != null }
        val rv = OrderTestSupport.list(frag.view!!, R.id.swipeRefreshMoreLayout)
        assertTrue(OrderTestSupport.awaitRows(rv, 2))
        assertEquals("平台一", frag.view!!.findViewById<TextView>(R.id.txtPlatform).text.toString())
        val body = BackendStandIn.lastBody(base + "settleAccountListData")!!
        // The list request carries the chosen platform and applyType 0.
        assertTrue(body, body.contains("\"consignorSubSelect\":\"P1\"") && body.contains("\"applyType\":0"))
        // removeSuffix(".00") lets 1000 match whether or not the row shows two decimals.
        assertEquals("1000", OrderTestSupport.rowText(rv, 0, R.id.tvRemainingBalance).removeSuffix(".00"))

        // Select-all then apply opens the confirm page with both rows.
        tapView(frag.view!!.findViewById(R.id.cbPageAllSettlementApplication))
        tapView(frag.view!!.findViewById(R.id.tvSettlementApplication))
        val confirm = ShellTestSupport.follow(main, ConfirmSettlementActivity::class.java)
        fun submit() {
            tapView(confirm.findViewById(R.id.btnConfirmSettlementApplication))
            OrderTestSupport.tapDialog(AlertDialog.BUTTON_POSITIVE)
        }
        submit()
        assertTrue(idleUntil { ShellTestSupport.dialogText().contains("余额不足，请充值100元") })
        // The balance check receives the detail ids joined by a comma, SD1,SD2. With
        // moneyEnoughFlag "0" it shows the recharge message and no commit is sent.
        assertTrue(BackendStandIn.lastBody(base + "findSettleAccountMoneyIsEnough")!!.contains("SD1,SD2"))
        assertNull(BackendStandIn.lastBody(base + "settleApplyCommit"))

        // Answering the same path again changes the reply, so the next check reports enough money
        // and the submit commits.
        BackendStandIn.answerData(base + "findSettleAccountMoneyIsEnough", """{"moneyEnoughFlag":"1"}""")
        submit()
        assertTrue(idleUntil { confirm.isFinishing })
        val commit = BackendStandIn.lastBody(base + "settleApplyCommit")!!
        // The commit carries the same ids and the platform P1.
        assertTrue(commit, commit.contains("SD1,SD2") && commit.contains("P1"))
    }

    @Test
    fun aSearchedOrderIsSettledWithTheChosenPlatform() {
        ShellTestSupport.login()
        CommServer.getUserServer().putCache(CommServer.getUserServer().login.apply { userName = "货主甲"; childId = "" })
        BackendStandIn.answerData(base + "settleAccountListData", """{"nowPage":1,"totalPage":1,"totalSize":1,"rootArray":[
            {"orderId":"S2403","detailId":"SD3","settleApplyState":"0","consignorCheckMoney":"800"}]}""")
        BackendStandIn.answerData(base + "findSettleAccountMoneyIsEnough", """{"moneyEnoughFlag":"1"}""")
        // The platform comes in as P1 here; no platform query is answered.
        val search = ShellTestSupport.launch(SearchSettlementApplicationActivity::class.java) { SearchSettlementApplicationActivity.start(it, "P1") }
        val edit = search.findViewById<EditText>(R.id.editSearchSettlement)
        typeInto(edit, "S2403")
        // The search runs from the keyboard's search action, not a button.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val rv = OrderTestSupport.list(search.window.decorView, R.id.swipeRefreshMore)
        assertTrue(OrderTestSupport.awaitRows(rv, 1))
        // Tapping the found row goes straight to confirm for that single order.
        OrderTestSupport.tapRow(rv, 0)
        val confirm = ShellTestSupport.follow(search, ConfirmSettlementActivity::class.java)
        tapView(confirm.findViewById(R.id.btnConfirmSettlementApplication))
        OrderTestSupport.tapDialog(AlertDialog.BUTTON_POSITIVE)
        assertTrue(idleUntil { confirm.isFinishing })
        val commit = BackendStandIn.lastBody(base + "settleApplyCommit")!!
        assertTrue(commit, commit.contains("SD3") && commit.contains("P1"))
    }
}
