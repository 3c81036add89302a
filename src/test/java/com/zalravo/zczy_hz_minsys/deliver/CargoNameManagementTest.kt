package com.zalravo.zczy_hz_minsys.deliver

import android.widget.EditText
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
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** 货物名称管理：按状态的列表；新增名称（空名被拦下，提交后待审核） */
@RunWith(RobolectricTestRunner::class)
class CargoNameManagementTest {

    private val add = "oms-app/goodsController/addCargoBaseName"

    @Test
    fun listsCargoNamesAndAddsANewOne() {
        login()
        BackendStandIn.answerData("oms-app/goodsController/queryCargoConsignorPageList", """{"nowPage":1,"totalPage":1,"rootArray":[
            {"id":"G1","baseName":"螺纹钢","createdTime":"2024-01-01","offenUseingFlag":"1"},
            {"id":"G2","baseName":"动力煤","createdTime":"2024-01-02","offenUseingFlag":"0"}]}""")
        val page = DeliverTestSupport.launch(CargoNameManagementActivity::class.java) { CargoNameManagementActivity.start(it) }
        val rv = rows(page.window.decorView, 2)
        assertTrue(rowText(rv, 1).contains("动力煤"))
        assertTrue(BackendStandIn.lastBody("oms-app/goodsController/queryCargoConsignorPageList")!!.contains("\"state\""))

        page.findViewById<AppToolber>(R.id.toolbar).tvRight.performClick()
        val form = follow(page, AddCargoNameActivity::class.java)
        val save = form.findViewById<AppToolber>(R.id.toolbar).tvRight
        save.performClick()
        dialogWith("请输入货物名称")!!.dismiss()
        assertFalse(BackendStandIn.paths().contains(add))

        form.findViewById<EditText>(R.id.edit_cargo_name).setText(" 石英砂 ")
        save.performClick()
        assertTrue(until { form.isFinishing })
        assertTrue(BackendStandIn.lastBody(add)!!.contains("\"inputBaseName\":\"石英砂\""))
        assertEquals("添加成功，请等待审核", ShadowToast.getTextOfLatestToast())
    }
}
