package com.zalravo.zczy_hz_minsys.deliver

import backend.BackendStandIn
import com.zalravo.comm.widget.AppToolber
import com.zalravo.zczy_hz_minsys.deliver.DeliverTestSupport.dialogWith
import com.zalravo.zczy_hz_minsys.deliver.DeliverTestSupport.follow
import com.zalravo.zczy_hz_minsys.deliver.DeliverTestSupport.login
import com.zalravo.zczy_hz_minsys.deliver.DeliverTestSupport.rowText
import com.zalravo.zczy_hz_minsys.deliver.DeliverTestSupport.rows
import com.zalravo.zczy_hz_minsys.deliver.DeliverTestSupport.until
import com.zalravo.zczy_hz_minsys.deliver.cargo_name_management.AddCargoNameActivity
import com.zalravo.zczy_hz_minsys.deliver.cargo_name_management.CargoNameManagementActivity
import com.zalravo.zczy_hz_minsys.deliver.cargo_name_management.SortCargoNameActivity
import com.zalravo.zczy_hz_minsys.deliver.DeliverTestSupport.clickOk
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import testkit.tapView
import testkit.typeInto

/** 货物名称管理：按状态的列表；新增名称（空名被拦下，提交后待审核）；排序保存后返回 */
@RunWith(RobolectricTestRunner::class)
class CargoNameManagementTest {

    /**
     * Path of the add request, used both to prove an empty name sends nothing and to read the name
     * that was sent.
     */
    private val add = "oms-app/goodsController/addCargoBaseName"

    @Test
    fun listsCargoNamesAddsANewOneAndSavesTheOrder() {
        login()
        BackendStandIn.answerData("oms-app/goodsController/queryCargoConsignorPageList", """{"nowPage":1,"totalPage":1,"rootArray":[
            {"id":"G1","baseName":"螺纹钢","createdTime":"2024-01-01","offenUseingFlag":"1"},
            {"id":"G2","baseName":"动力煤","createdTime":"2024-01-02","offenUseingFlag":"0"}]}""")
        val page = DeliverTestSupport.launch(CargoNameManagementActivity::class.java) { CargoNameManagementActivity.start(it) }
        // Waits until two rows are shown and returns the list; row 1 is the second entry.
        val rv = rows(page.window.decorView, 2)
        assertTrue(rowText(rv, 1).contains("动力煤"))
        // The list query must include a state field.
        assertTrue(BackendStandIn.lastBody("oms-app/goodsController/queryCargoConsignorPageList")!!.contains("\"state\""))

        // 新增：空名被拦下，填写后提交
        tapView(page.findViewById<AppToolber>(R.id.toolbar).tvRight)
        val form = follow(page, AddCargoNameActivity::class.java)
        val save = form.findViewById<AppToolber>(R.id.toolbar).tvRight
        tapView(save)
        clickOk(dialogWith("请输入货物名称")!!)
        // An empty name only raises the dialog; no add request may have been made.
        assertFalse(BackendStandIn.paths().contains(add))
        typeInto(form.findViewById(R.id.edit_cargo_name), " 石英砂 ")
        tapView(save)
        assertTrue(until { form.isFinishing })
        // Surrounding spaces are trimmed before sending: " 石英砂 " goes out as inputBaseName 石英砂.
        assertTrue(BackendStandIn.lastBody(add)!!.contains("\"inputBaseName\":\"石英砂\""))
        assertEquals("添加成功，请等待审核", ShadowToast.getTextOfLatestToast())

        // 排序：保存后按常用 / 不常用分组提交，成功后提示并返回
        tapView(page.findViewById(R.id.btnSort))
        val sort = follow(page, SortCargoNameActivity::class.java)
        // Waits for both names to be listed before saving, so the saved order holds them.
        rows(sort.window.decorView, 2)
        tapView(sort.findViewById<AppToolber>(R.id.toolbar).tvRight)
        assertTrue(until { sort.isFinishing })
        val body = BackendStandIn.lastBody("oms-app/goodsController/updateCargoConsignorSort")!!
        // The body is the assertion message, so a failure prints what was sent.
        assertTrue(body, body.contains("螺纹钢") && body.contains("动力煤"))
        assertEquals("排序成功", ShadowToast.getTextOfLatestToast())
    }
}
