/*
 * Tests searching on the goods-name page. The answer holds two common names and one other. Typing
 * 钢 must show a search list of the two names that contain it, hide the common list and show the
 * clear button. Tapping a result sets the page's result, read back with obtainData.
 */
package com.zalravo.zczy_hz_minsys.deliver

import android.view.View
import android.widget.EditText
import backend.BackendStandIn
import com.zalravo.zczy_hz_minsys.deliver.DeliverTestSupport.ADD
import com.zalravo.zczy_hz_minsys.deliver.DeliverTestSupport.launch
import com.zalravo.zczy_hz_minsys.deliver.DeliverTestSupport.login
import com.zalravo.zczy_hz_minsys.deliver.DeliverTestSupport.rows
import com.zalravo.zczy_hz_minsys.deliver.DeliverTestSupport.tap
import com.zalravo.zczy_hz_minsys.deliver.addorder.ui.DeliverGoodsNameActivity
import com.zalravo.zczy_hz_minsys.deliver.bean.DeliverCargoNameData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testkit.typeInto

/** 货物名称页：输入关键字，常用与其他货物中含它的列出来（常用列表收起），点一个即选中返回 */
@RunWith(RobolectricTestRunner::class)
class DeliverGoodsNameTest {

    @Test
    fun searchesGoodsNamesAndPicksOne() {
        login()
        BackendStandIn.answerData(ADD + "queryCargoConsignorList", """{"offenCargoConsignorList":[{"id":"N1","baseName":"钢材","state":"1"},{"id":"N2","baseName":"水泥","state":"1"}],
            "notOffenCargoConsignorList":[{"id":"N3","baseName":"钢管","state":"1"}]}""")
        val names = launch(DeliverGoodsNameActivity::class.java) { DeliverGoodsNameActivity.start(it, DeliverCargoNameData(), 0, 1) }
        // Waits for the two common names to load before typing.
        rows(names.findViewById(R.id.swipe_refresh_commonly), 2)
        typeInto(names.findViewById<EditText>(R.id.edit_search), "钢")
        val found = rows(names.findViewById(R.id.swipe_refresh_search), 2)
        assertTrue(found.isShown && names.findViewById<View>(R.id.btn_clear).isShown && !names.findViewById<View>(R.id.view_list).isShown)
        // Only 钢材 (common) and 钢管 (other) contain 钢; 水泥 is left out.
        assertEquals(2, found.adapter!!.itemCount)
        tap(found, 1)
        // Index 1 is 钢管, the match taken from the non-common list.
        assertEquals("钢管", DeliverGoodsNameActivity.obtainData(shadowOf(names).resultIntent).baseName)
    }
}
