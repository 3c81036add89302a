/*
 * Logs in, opens the home screen on the "我的" tab, and checks the personal-centre menu against a
 * fixed label-to-activity map. The adapter's own data gives the item order, and the test taps each
 * row in turn, expecting exactly one started activity whose class matches the map. Several labels
 * share a target class, including both address entries and the two X5WebActivity entries, so the
 * training entry is also checked by its URL extra. ShellTestSupport.started is called once before
 * the taps, and each tap is then judged only by what the next call to it returns.
 */
package com.zalravo.zczy_hz_minsys.home

import android.support.v7.widget.RecyclerView
import com.zalravo.comm.x5.X5WebActivity
import com.zalravo.zczy_hz_minsys.R
import com.zalravo.zczy_hz_minsys.ShellTestSupport
import com.zalravo.zczy_hz_minsys.deliver.address.consignor.DeliverAddressMainActivity
import com.zalravo.zczy_hz_minsys.deliver.address.receipt.DeliverReceiptMainActivity
import com.zalravo.zczy_hz_minsys.deliver.batch.DeliverBatchManageActivity
import com.zalravo.zczy_hz_minsys.deliver.cargo_name_management.CargoNameManagementActivity
import com.zalravo.zczy_hz_minsys.deliver.drafts.ui.DeliverDraftsMainActivity
import com.zalravo.zczy_hz_minsys.order.change.OrderChangeMainActivity
import com.zalravo.zczy_hz_minsys.order.consignor.OrderConsignorConfirmMainActivity
import com.zalravo.zczy_hz_minsys.order.express.OrderExpressMainActivity
import com.zalravo.zczy_hz_minsys.order.overdue.OrderOverdueMainActivity
import com.zalravo.zczy_hz_minsys.order.pledge.PledgeMainActivity
import com.zalravo.zczy_hz_minsys.order.confirm.ReturnedOrderConfirmListActivity
import com.zalravo.zczy_hz_minsys.order.violate.OrderViolateMainActivity
import com.zalravo.zczy_hz_minsys.tickling.UserTicklingActivity
import com.zalravo.zczy_hz_minsys.user.ItemMenuAdapter
import com.zalravo.zczy_hz_minsys.user.evaluate.EvaluateManagerActivity
import com.zalravo.zczy_hz_minsys.user.exception.WaybillExceptionActivity
import com.zalravo.zczy_hz_minsys.user.integral.UserIntegralActivity
import com.zalravo.zczy_hz_minsys.user.questionnaire.QuestionnaireX5WebActivity
import com.zalravo.zczy_hz_minsys.user.satisfaction.SatisfactionEvaluationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** 个人中心功能菜单，点哪一项打开哪个页面（含培训 H5、批量货、发货确认、违约、回单确认） */
@RunWith(RobolectricTestRunner::class)
class UserCentreMenuTest {

    @Test
    fun eachMenuItemOpensItsScreen() {
        ShellTestSupport.login()
        val activity = ShellTestSupport.launch(HomeActivity::class.java) { HomeActivity.start(it) }
        ShellTestSupport.tab(activity, "我的")
        // The result is discarded here. Each later per-tap check expects a list of exactly one
        // intent, and that holds only if anything started during launch is already consumed.
        ShellTestSupport.started(activity)

        // The map has 21 distinct labels. Its keys form the set that the adapter's names must
        // equal.
        val expected = mapOf(
            "发货地址管理" to DeliverAddressMainActivity::class.java, "收货地址管理" to DeliverAddressMainActivity::class.java,
            "收件人管理" to DeliverReceiptMainActivity::class.java, "货物名称管理" to CargoNameManagementActivity::class.java,
            "我的草稿箱" to DeliverDraftsMainActivity::class.java, "逾期运单处理" to OrderOverdueMainActivity::class.java,
            "运单异常管理" to WaybillExceptionActivity::class.java, "变更管理" to OrderChangeMainActivity::class.java,
            "回单签收" to OrderExpressMainActivity::class.java, "押金管理" to PledgeMainActivity::class.java,
            "保障服务" to X5WebActivity::class.java, "积分管理" to UserIntegralActivity::class.java,
            "评价管理" to EvaluateManagerActivity::class.java, "我的培训" to X5WebActivity::class.java,
            "问题反馈" to UserTicklingActivity::class.java, "问卷调查" to QuestionnaireX5WebActivity::class.java,
            "客服满意度评价" to SatisfactionEvaluationActivity::class.java, "批量货管理" to DeliverBatchManageActivity::class.java,
            "发货确认" to OrderConsignorConfirmMainActivity::class.java, "违约管理" to OrderViolateMainActivity::class.java,
            "回单确认" to ReturnedOrderConfirmListActivity::class.java)
        val menu = activity.findViewById<RecyclerView>(R.id.userMenuView)
        // The adapter's data is read directly, so this list is in the order that the row taps
        // below follow.
        val items = (menu.adapter as ItemMenuAdapter).data.map { it.name }
        // The comparison uses sets, so a missing or extra label fails, but a label repeated in the
        // adapter data would not.
        assertEquals(expected.keys, items.toSet())
        // This checks that the labels are actually rendered as row text, not just present in the
        // adapter.
        assertTrue(ShellTestSupport.rowTexts(menu).containsAll(items))

        // Position i in the adapter data is tapped as row i, which assumes the menu has no header
        // row.
        items.forEachIndexed { position, name ->
            ShellTestSupport.tapRow(menu, position)
            val opened = ShellTestSupport.started(activity)
            // The label is the assertion message, so a failure names the entry. Comparing against
            // a one-element list makes zero or two started activities fail as well.
            assertEquals(name, listOf(expected[name]!!.name), opened.map { it.component!!.className })
            // 我的培训：不带标题栏的培训 H5
            if (name == "我的培训") {
                // "保障服务" also opens X5WebActivity, so only the URL extra shows that the training
                // page was chosen: its path, plus the "#/consignor" suffix on the next line.
                assertTrue(opened[0].getStringExtra("extra_url")!!.contains("/form_h5/h5_mobile/index.html"))
                assertTrue(opened[0].getStringExtra("extra_url")!!.endsWith("#/consignor"))
            }
        }
    }
}
