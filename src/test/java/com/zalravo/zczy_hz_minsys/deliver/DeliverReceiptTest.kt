/*
 * Runs the receipt recipient list: after two recipients load, the test opens the add form from the
 * list. Saving with only a name must stop at a missing-label prompt and send nothing. The test
 * then fills the label and phone, feeds back an area choice, types the address and saves, then
 * checks the add request body. The form's result is replayed to the list page by hand. The list
 * page must then finish at once and return the new recipient, which is read back through
 * obtainData.
 */
package com.zalravo.zczy_hz_minsys.deliver

import android.app.Activity
import android.content.Intent
import android.support.v4.app.Fragment
import android.view.View
import backend.BackendStandIn
import com.zalravo.zczy_hz_minsys.deliver.DeliverTestSupport.clickOk
import com.zalravo.comm.data.entity.ECity
import com.zalravo.comm.data.entity.ECityAddress
import com.zalravo.comm.utils.json.JsonUtil
import com.zalravo.comm.widget.AppToolber
import com.zalravo.comm.widget.inputv2.InputViewEdit
import com.zalravo.zczy_hz_minsys.deliver.DeliverTestSupport.dialogWith
import com.zalravo.zczy_hz_minsys.deliver.DeliverTestSupport.login
import com.zalravo.zczy_hz_minsys.deliver.DeliverTestSupport.rowText
import com.zalravo.zczy_hz_minsys.deliver.DeliverTestSupport.rows
import com.zalravo.zczy_hz_minsys.deliver.DeliverTestSupport.showFragment
import com.zalravo.zczy_hz_minsys.deliver.DeliverTestSupport.until
import com.zalravo.zczy_hz_minsys.deliver.address.receipt.DeliverReceiptAddActivity
import com.zalravo.zczy_hz_minsys.deliver.address.receipt.DeliverReceiptMainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import testkit.typeInto
import testkit.tapView
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** 回单收件人（选择模式）：列表；新增缺回单标签被拦下；填全后新增，新收件人直接交回发货页 */
@RunWith(RobolectricTestRunner::class)
class DeliverReceiptTest {

    /**
     * Path of the add request. Its absence after the first save shows that the check ran before
     * any request was made.
     */
    private val add = "oms-app/receipt/address/addReceipt"

    @Test
    fun addsARecipientAndHandsItBackToTheForm() {
        login()
        BackendStandIn.answerData("oms-app/receipt/address/receiptList", """{"nowPage":1,"totalPage":1,"rootArray":[
            {"id":"R1","receiptTitle":"财务部","receiptName":"张三","receiptMobile":"13900000001","receiptCity":"南京市","receiptDetailAddr":"中山路1号"},
            {"id":"R2","receiptTitle":"仓库","receiptName":"李四","receiptMobile":"13900000002","receiptCity":"苏州市","receiptDetailAddr":"人民路2号"}]}""")
        val (_, starter) = showFragment { Fragment() }
        DeliverReceiptMainActivity.start(starter, null, 54, true)
        val page = Robolectric.buildActivity(DeliverReceiptMainActivity::class.java, shadowOf(starter.activity).nextStartedActivity).setup().get()
        // Rows are searched below the refresh layout. Row 1 is R2, whose name and mobile appear
        // separated by two spaces.
        val rv = rows(page.findViewById<View>(R.id.refresh_more_layout), 2)
        assertTrue(rowText(rv, 1).contains("李四  13900000002"))

        tapView(page.findViewById(R.id.view_add))
        // Kept for the final receiveResult, which is given this same started intent.
        val addIntent = shadowOf(page).nextStartedActivity
        val form = Robolectric.buildActivity(DeliverReceiptAddActivity::class.java, addIntent).setup().get()
        val save = form.findViewById<AppToolber>(R.id.toolbar).tvRight
        // Only the person field is filled, so save must stop on the missing receipt label.
        typeInto(form.findViewById<InputViewEdit>(R.id.input_people).editText, "王五")
        tapView(save)
        clickOk(dialogWith("请输入回单标签")!!)
        assertFalse(BackendStandIn.paths().contains(add))

        typeInto(form.findViewById<InputViewEdit>(R.id.input_title).editText, "结算组")
        typeInto(form.findViewById<InputViewEdit>(R.id.input_phone_1).editText, "13900000003")
        tapView(form.findViewById(R.id.click_area))
        val areaIntent = shadowOf(form).nextStartedActivity
        // Area choice built by hand as province, city and district. Its city 南京市 is what must show
        // up as receiptCity in the request body.
        val area = ECityAddress(ECity().apply { areaName = "江苏省" }, ECity().apply { areaName = "南京市" }, ECity().apply { areaName = "玄武区" })
        // Passed back as a one-element JSON list under extra_choose_list with RESULT_OK.
        shadowOf(form).receiveResult(areaIntent, Activity.RESULT_OK, Intent().putExtra("extra_choose_list", JsonUtil.toJson(listOf(area))))
        typeInto(form.findViewById<InputViewEdit>(R.id.input_address).editText, "北京东路3号")
        tapView(save)
        // Pumps the looper until the form finishes, and only then reads the add body.
        assertTrue(until { form.isFinishing })
        val body = BackendStandIn.lastBody(add)!!
        assertTrue(body, body.contains("\"receiptTitle\":\"结算组\"") && body.contains("\"receiptName\":\"王五\"") && body.contains("\"receiptCity\":\"南京市\""))

        // Replays the form's own result intent to the list page with RESULT_OK.
        shadowOf(page).receiveResult(addIntent, Activity.RESULT_OK, shadowOf(form).resultIntent)
        assertTrue(page.isFinishing)
        // The returned title and mobile are the typed ones, so the list page handed back the newly
        // added recipient and not a listed row.
        val picked = DeliverReceiptMainActivity.obtainData(shadowOf(page).resultIntent)
        assertEquals("结算组", picked.receiptTitle)
        assertEquals("13900000003", picked.receiptMobile)
    }
}
