/*
 * Fills in and publishes a batch order by hand on the second tab of DeliverAddOrderMainActivity.
 * On the way it checks three blocks: saving without a start address, buying cargo protection
 * before goods are filled in, and committing without ticking the agreement. It then buys
 * protection at 2 times through DeliverAddOrderPolicyActivity and adds an order note through
 * DeliverAddOrderMarkActivityV2. Last, it publishes through the deposit prompt. Child pages are
 * opened with follow and their results handed back with returnResult. The final publish body must
 * contain the values typed and picked earlier.
 */
package com.zalravo.zczy_hz_minsys.deliver

import android.app.AlertDialog
import android.support.v4.app.DialogFragment
import android.support.v4.app.Fragment
import android.view.View
import backend.BackendStandIn
import com.zalravo.comm.widget.inputv2.InputViewClick
import com.zalravo.comm.widget.inputv2.InputViewEdit
import com.zalravo.zczy_hz_minsys.deliver.DeliverTestSupport.ADD
import com.zalravo.zczy_hz_minsys.deliver.DeliverTestSupport.clickOk
import com.zalravo.zczy_hz_minsys.deliver.DeliverTestSupport.dialogWith
import com.zalravo.zczy_hz_minsys.deliver.DeliverTestSupport.login
import com.zalravo.zczy_hz_minsys.deliver.DeliverTestSupport.follow
import com.zalravo.zczy_hz_minsys.deliver.DeliverTestSupport.pickDate
import com.zalravo.zczy_hz_minsys.deliver.DeliverTestSupport.pickGoods
import com.zalravo.zczy_hz_minsys.deliver.DeliverTestSupport.pickStartAddress
import com.zalravo.zczy_hz_minsys.deliver.DeliverTestSupport.pickVehicle
import com.zalravo.zczy_hz_minsys.deliver.DeliverTestSupport.publishThroughDeposit
import com.zalravo.zczy_hz_minsys.deliver.DeliverTestSupport.returnResult
import com.zalravo.zczy_hz_minsys.deliver.DeliverTestSupport.rows
import com.zalravo.zczy_hz_minsys.deliver.DeliverTestSupport.showFragment
import com.zalravo.zczy_hz_minsys.deliver.DeliverTestSupport.tap
import com.zalravo.zczy_hz_minsys.deliver.DeliverTestSupport.until
import com.zalravo.zczy_hz_minsys.deliver.addorder.DeliverAddOrderMainActivity
import com.zalravo.zczy_hz_minsys.deliver.addorder.ui.DeliverAddOrderBatchFragmentV2
import com.zalravo.zczy_hz_minsys.deliver.addorder.ui.DeliverAddOrderMarkActivityV2
import com.zalravo.zczy_hz_minsys.deliver.addorder.ui.DeliverAddOrderPolicyActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testkit.tapView
import testkit.typeInto

/** 发批量货：发货页第二个 tab；草稿也要先有发货地；逐项填写，未勾选条约被拦下，勾选条约可往下走，购买货物保障服务（显示为选中）、填订单备注后发布 */
@RunWith(RobolectricTestRunner::class)
class DeliverAddOrderBatchTest {

    /**
     * Path of the final publish request whose body is checked at the end.
     */
    private val publish = "oms-app/order/addConsignorHugeOrder/addHugeOrderForSeniorConsignor"

    @Test
    fun publishesABatchOrderFilledInByHand() {
        login()
        // Queued before the page opens; the test waits for this request before any tap.
        BackendStandIn.answerData(ADD + "queryMobileHugeOrderCommonInfo", """{"maxOrderWeight":"1000","weightBelowDay":"3","contactName":"张三","contactPhone":"13900000001",
            "deliverybean":{"consName":"王五","consMobile":"13900000003","consProvince":"上海市","consCity":"上海市","consArea":"浦东新区","consDetailAddr":"世纪大道2号","consCompanyName":"丙公司","consCoordinateX":"121.5","consCoordinateY":"31.2"}}""")
        // A plain Fragment hosted in an activity acts as the caller of start, and the started
        // Intent is taken from that fragment's activity.
        val (_, starter) = showFragment { Fragment() }
        DeliverAddOrderMainActivity.start(starter)
        val page = Robolectric.buildActivity(DeliverAddOrderMainActivity::class.java, shadowOf(starter.activity).nextStartedActivity).setup().get()
        DeliverTestSupport.tapTab(page.window.decorView, 1)
        // The batch fragment is searched both directly in the activity and one level down in child
        // fragment managers; single throws unless exactly one is found.
        val root = page.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }
            .filterIsInstance<DeliverAddOrderBatchFragmentV2>().single().requireView()
        fun v(id: Int) = root.findViewById<View>(id)
        assertTrue(until { BackendStandIn.paths().contains(ADD + "queryMobileHugeOrderCommonInfo") })

        tapView(v(R.id.btn_save))
        clickOk(dialogWith("请输入发货地")!!)
        tapView(v(R.id.view_btn_2)) // 货物未填时不能购买保障
        clickOk(dialogWith("货物明细")!!)
        pickStartAddress(page, root)
        // The goods weight 300 is later multiplied in the policy query: 300 x 500 cargo price =
        // 150000 and 300 x 80 freight = 24000.
        pickGoods(page, root, "300")
        pickVehicle(page, root)
        tapView(v(R.id.input_despatch_time_start))
        pickDate(1, "确定")
        typeInto(root.findViewById<InputViewEdit>(R.id.child_edit_price).editText, "80")
        typeInto(root.findViewById<InputViewEdit>(R.id.child_edit_cargo_money).editText, "500")
        tapView(v(R.id.cb_contract_read))

        // 默认不购买（显示为选中）、未勾选条约 -> 拦下
        assertTrue(v(R.id.view_btn_0).isSelected && !v(R.id.view_tiaoyue).isSelected)
        Thread.sleep(600)
        tapView(v(R.id.btn_commit))
        clickOk(dialogWith("货物保障服务费》")!!)
        // 勾选条约后不再拦下，往下查押金；取消，改为购买货物保障
        tapView(v(R.id.view_tiaoyue))
        // Queued only after the agreement is ticked, when the commit goes on to query the deposit.
        BackendStandIn.answerData("oms-app/order/addConsignorHugeOrder/queryMobileDepositInfoForHugeOrder", """{"alertMsgText":"本单需冻结押金100元"}""")
        Thread.sleep(600)
        tapView(v(R.id.btn_commit))
        // The negative button dismisses the deposit prompt, so nothing is published yet.
        tapView((dialogWith("本单需冻结押金100元") as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE))

        // 点“购买”：保障页带本单货物、货值(300吨x500)、运费(300吨x80)查询；选 2 倍，勾选协议，确定
        BackendStandIn.answerData(ADD + "queryPolicyTimes", """{"policyTimesList":["1","2"]}""")
        BackendStandIn.answerData(ADD + "queryGiftMoney", """{"giftMoney":"10"}""")
        // policyInfo queues the policy answer with a given times value: "1" for the first load,
        // then "2" before the times menu is used.
        val policyInfo = { t: String -> BackendStandIn.answerData(ADD + "queryHugeOrderPolicyInfo", """{"supportPolicyFlag":"1","hugeOrderPolicyInfo":{"rate":"0.1","guaranteeFee":"150","policyTimes":"$t"}}""") }
        policyInfo("1")
        tapView(v(R.id.view_btn_2))
        val policy = follow(page, DeliverAddOrderPolicyActivity::class.java)
        assertTrue(until { BackendStandIn.lastBody(ADD + "queryHugeOrderPolicyInfo") != null })
        val query = BackendStandIn.lastBody(ADD + "queryHugeOrderPolicyInfo")!!
        // Checks the values derived from the form: cargoMoney 150000, totalMoney 24000, and
        // giftMoney as answered by queryGiftMoney.
        assertTrue(query, listOf("钢材", "\"weight\":\"300", "\"cargoMoney\":\"150000", "\"totalMoney\":\"24000", "\"giftMoney\":\"10\"").all { query.contains(it) })
        policyInfo("2")
        tapView(policy.findViewById(R.id.tv_times))
        // Row 1 of the MenuDialog's two-row list is the second entry, times "2".
        tap(rows((policy.supportFragmentManager.findFragmentByTag("MenuDialog") as DialogFragment).dialog.window!!.decorView, 2), 1)
        assertTrue(until { policy.findViewById<InputViewClick>(R.id.tv_times).content == "2" })
        tapView(policy.findViewById(R.id.btn_sure))
        // The first sure is stopped by a dialog because the agreement checkbox is not ticked yet.
        clickOk(dialogWith("请选择服务协议说明")!!)
        tapView(policy.findViewById(R.id.check))
        Thread.sleep(600)
        tapView(policy.findViewById(R.id.btn_sure))
        clickOk(dialogWith("确定购买货物保障服务吗")!!)
        // Hands the policy page's result back; after that the buy option must be selected and the
        // default option cleared.
        returnResult(page, policy)
        assertTrue(v(R.id.view_btn_2).isSelected && !v(R.id.view_btn_0).isSelected)

        // 订单备注：底部“取消”经确认关闭子页；再进，输入后点“确定”
        tapView(v(R.id.input_order_mark_batch))
        val cancelled = follow(page, DeliverAddOrderMarkActivityV2::class.java)
        tapView(cancelled.findViewById(R.id.btn_cancel))
        // Cancel must be confirmed before the note page closes with nothing returned.
        clickOk(dialogWith("确认取消吗")!!)
        assertTrue(until { cancelled.isFinishing })
        tapView(v(R.id.input_order_mark_batch))
        val mark = follow(page, DeliverAddOrderMarkActivityV2::class.java)
        typeInto(mark.findViewById(R.id.edit_code), "小心轻放")
        tapView(mark.findViewById(R.id.btn_sure))
        returnResult(page, mark)

        // Commits again through the deposit query and returns the body recorded for the publish
        // path.
        val body = publishThroughDeposit(v(R.id.btn_commit), "oms-app/order/addConsignorHugeOrder/queryMobileDepositInfoForHugeOrder", publish)
        // totalAmount is the 80 typed as the price and cargoUnitMoney the 500 typed as the cargo
        // value; policyFlag 1 and policyTimes 2 come from the bought protection, and the note from
        // the note page.
        assertTrue(body, listOf("\"totalAmount\":\"80\"", "\"cargoUnitMoney\":\"500\"", "钢材", "人民路2号", "\"policyFlag\":\"1\"", "\"policyTimes\":\"2\"", "小心轻放").all { body.contains(it) })
    }
}
