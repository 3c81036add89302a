/*
 * Drives the normal-order publish form end to end, entering each field the way a user would and
 * then checking the request that goes out. The order page is built from the intent a blank host
 * fragment started. Every step then works on views under the normal-order fragment's root view.
 * Answers for each backend path are registered with BackendStandIn before the tap that sends the
 * request, and until polls the recorded paths because the page loads asynchronously. The final
 * assertions read only the publish body, so each earlier step has to leave its value in the form
 * for the test to pass.
 */
package com.zalravo.zczy_hz_minsys.deliver

import android.graphics.drawable.GradientDrawable
import android.support.v4.app.Fragment
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import backend.BackendStandIn
import com.zalravo.comm.widget.inputv2.InputViewClick
import com.zalravo.comm.widget.inputv2.InputViewEdit
import com.zalravo.zczy_hz_minsys.deliver.DeliverTestSupport.ADD
import com.zalravo.zczy_hz_minsys.deliver.DeliverTestSupport.clickOk
import com.zalravo.zczy_hz_minsys.deliver.DeliverTestSupport.dialogWith
import com.zalravo.zczy_hz_minsys.deliver.DeliverTestSupport.follow
import com.zalravo.zczy_hz_minsys.deliver.DeliverTestSupport.login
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
import com.zalravo.zczy_hz_minsys.deliver.addorder.DeliverAddOrderMainActivityV2
import com.zalravo.zczy_hz_minsys.deliver.addorder.ui.DeliverAddOrderNormalFragmentV3
import com.zalravo.zczy_hz_minsys.deliver.addorder.ui.DeliverAddOrderZDYBHActivityV2
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testkit.tapView
import testkit.typeInto

/** 发普通货：像人一样逐项填写（地址、货物、车型、时间、运费报价、货值、保障服务、回单押金、自定义编号、合同），确认押金后发布 */
@RunWith(RobolectricTestRunner::class)
class DeliverAddOrderNormalTest {

    /**
     * Path of the publish request; its recorded body is the one checked at the end.
     */
    private val publish = "oms-app/order/addConsignorOrder/addOrderForSeniorConsignor"

    @Test
    fun publishesANormalOrderFilledInByHand() {
        // Sets up the logged-in user before any page is built.
        login()
        // Must be registered before the page is built, because the page sends this request while
        // starting. Its deliverybean supplies the receiving address, so 世纪大道2号 reaches the publish
        // body without the test typing it.
        BackendStandIn.answerData(ADD + "queryMobileOrderCommonInfo", """{"maxOrderWeight":"100","settleRate":"0.09","forceNonePolicyFlag":"0","contactName":"张三","contactPhone":"13900000001",
            "deliverybean":{"consName":"王五","consMobile":"13900000003","consProvince":"上海市","consCity":"上海市","consArea":"浦东新区","consDetailAddr":"世纪大道2号","consCompanyName":"丙公司","consCoordinateX":"121.5","consCoordinateY":"31.2"}}""")
        val (_, starter) = showFragment { Fragment() }
        // The page is started from a plain fragment so the intent it records can be replayed with
        // Robolectric.buildActivity, which takes the activity through create, start and resume.
        DeliverAddOrderMainActivityV2.start(starter)
        val page = Robolectric.buildActivity(DeliverAddOrderMainActivityV2::class.java, shadowOf(starter.activity).nextStartedActivity).setup().get()
        // single() fails the test if the page holds no normal-order fragment or more than one.
        val root = page.supportFragmentManager.fragments.filterIsInstance<DeliverAddOrderNormalFragmentV3>().single().requireView()
        fun v(id: Int) = root.findViewById<View>(id)
        // Waits for the common-info request so the form is filled only after its defaults arrive.
        assertTrue(until { BackendStandIn.paths().contains(ADD + "queryMobileOrderCommonInfo") })

        // 合同未勾选 -> 提示；勾选后第一项：发货地
        tapView(v(R.id.btn_commit))
        // With nothing filled in, commit still reports the contract first, ahead of any field
        // check.
        clickOk(dialogWith("请阅读并勾选《运输合同(货主版)》")!!)
        tapView(v(R.id.cb_contract_read))
        // Leaves time between two taps on the commit button.
        Thread.sleep(600)
        tapView(v(R.id.btn_commit))
        // Once the contract is ticked, the first missing item reported is the start address.
        clickOk(dialogWith("请输入发货地")!!)

        // These helpers fill the address, the goods (quantity 30) and the vehicle. The 钢材 and
        // 人民路2号 expected in the publish body are not typed in this file, so they come from these
        // steps.
        pickStartAddress(page, root)
        assertTrue(root.findViewById<TextView>(R.id.tv_start_content).text.contains("苏州市"))
        pickGoods(page, root, "30")
        pickVehicle(page, root)
        // 装货时间：日期往后拨一天，下一步、确定；到货时间：往后拨两天
        tapView(v(R.id.add_order_time_view))
        pickDate(1, "下一步", "确定")
        tapView(v(R.id.input_receive_time))
        // The arrival date is moved two days, so it stays after the loading date, which was moved
        // one.
        pickDate(2, "确定")

        // 运费报价与整车货值：先点进输入框再输入
        typeInto(root.findViewById<InputViewEdit>(R.id.child_edit_price).editText, "3000")
        typeInto(root.findViewById<InputViewEdit>(R.id.child_edit_cargo_money).editText, "50000")
        // Waits for the policy query, which follows entering price and cargo value, before the
        // protection-service buttons are tapped.
        assertTrue(until { BackendStandIn.paths().contains(ADD + "queryOrderPolicyInfo") })
        tapView(v(R.id.view_btn_0))
        // 不购买显示为选中（蓝字），条约随之勾选；人点条约即取消勾选，发布被拦下，再点勾回
        val tiaoyue = v(R.id.view_tiaoyue) as ImageView
        // The clause counts as ticked when its current drawable, a GradientDrawable, has a fill
        // color; unticked it has none. The cast throws if the drawable is of another type.
        val ticked = { (tiaoyue.drawable.current as GradientDrawable).color != null }
        assertTrue(v(R.id.view_btn_0).isSelected && !v(R.id.view_btn_2).isSelected && ticked())
        // Only checks that selected and unselected text colors differ, not which color is used.
        assertNotEquals((v(R.id.view_btn_0) as TextView).currentTextColor, (v(R.id.view_btn_2) as TextView).currentTextColor)
        tapView(tiaoyue)
        assertFalse(ticked())
        // Leaves time between taps before commit is tried again.
        Thread.sleep(600)
        tapView(v(R.id.btn_commit))
        // Matched on the end of the clause title; with the clause unticked, publishing is refused
        // with this dialog.
        clickOk(dialogWith("货物保障服务费》")!!)
        tapView(tiaoyue)
        assertTrue(ticked())

        // 押回单：点“是”，后端给出回单押金可选金额与收件地址；点回单押金，选 100
        BackendStandIn.answerData(ADD + "queryOrderReceipt", """{"receiptInfo":{"receiptMoney":"50","receiptMoneyList":["50","100"],"receiptTitle":"公司","receiptName":"赵六",
            "receiptMobile":"13900000004","receiptProvince":"浙江省","receiptCity":"杭州市","receiptArea":"西湖区","receiptDetailAddr":"文三路3号"}}""")
        // Tapping 是 sends the receipt query, so its answer is registered just before.
        tapView(v(R.id.input_receipt).findViewById(R.id.view_rb_1))
        // The receipt-money field appears only after that answer arrives.
        assertTrue(until { v(R.id.input_receipt_money).isShown })
        tapView(v(R.id.input_receipt_money))
        // Taps index 1 in the two-row amount list, the second entry of receiptMoneyList, so 100
        // replaces the default 50.
        tap(rows(dialogWith("请选择回单金额")!!.window!!.decorView, 2), 1)
        // receiptMoney 100 and the receipt address 文三路3号 are both expected in the publish body
        // later.
        assertTrue(until { root.findViewById<InputViewClick>(R.id.input_receipt_money).content == "100" })

        // 自定义编号：子页输入后点底部“确定”
        tapView(v(R.id.input_zdybh))
        // Opens the custom-number page that the tap started, checked against the given class.
        val code = follow(page, DeliverAddOrderZDYBHActivityV2::class.java)
        typeInto(code.findViewById(R.id.edit_code), "ZD-001")
        tapView(code.findViewById(R.id.btn_sure))
        // Passes the sub-page's result back to the order page, which is how ZD-001 reaches the
        // form.
        returnResult(page, code)

        // 直接发货 -> 押金提示 -> 确认后发布，页面关闭
        val body = publishThroughDeposit(v(R.id.btn_commit), "oms-app/order/addConsignorOrder/queryMobileDepositInfoForOrder", publish)
        // The body doubles as the failure message. The strings cover each filled step: price,
        // cargo value, goods, both addresses, operation, receipt amount and address, and the
        // custom number.
        assertTrue(body, listOf("\"totalAmount\":\"3000\"", "\"cargoMoney\":\"50000\"", "钢材", "人民路2号", "世纪大道2号", "\"operation\":\"publish\"",
            "\"receiptMoney\":\"100\"", "文三路3号", "ZD-001").all { body.contains(it) })
        // A successful publish closes the page.
        assertTrue(until { page.isFinishing })
    }
}
