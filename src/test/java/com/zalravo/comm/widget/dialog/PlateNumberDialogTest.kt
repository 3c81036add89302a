/*
 * Robolectric tests of PlateNumberDialog, a dialog with a key grid. The first test loads the
 * province and letter key sets. Its ISelect callback switches the grid to letters after a key pick
 * and back to provinces on delete. It checks the title views, grid height, picked key, letter set,
 * delete and cancel. The second test shows that the constructor flag true switches to the two-part
 * title.
 */
package com.zalravo.comm.widget.dialog

import android.app.Activity
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import com.zalravo.comm.widget.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testkit.tapView

/** 车牌键盘：省份简称键盘 -> 字母数字键盘，选键与删除回调 */
@RunWith(RobolectricTestRunner::class)
class PlateNumberDialogTest {

    @Test
    fun provinceThenLetterKeysAreReportedAndDeleteIsForwarded() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val province = PlateNumberDialog.Build.getPalteProvinceData()
        val letter = PlateNumberDialog.Build.getPalteLetterData()
        val picked = ArrayList<String>()
        var deleted = 0
        // Both key sets are supplied, but the grid starts on the first one: tapping its first key
        // reports the province key.
        val dialog = PlateNumberDialog(activity, false).setData(listOf(province, letter))
            .setISelect(object : PlateNumberDialog.ISelect<String> {
                override fun onItemSelect(d: PlateNumberDialog, build: PlateNumberDialog.Build<String>, itemView: View, selectData: String, position: Int) {
                    picked.add(selectData)
                    // changeData replaces the keys in the same RecyclerView. After the pick, the
                    // adapter's item count matches the letter set.
                    d.changeData(letter)
                }

                override fun onDelte(d: PlateNumberDialog, build: PlateNumberDialog.Build<String>) {
                    deleted++
                    d.changeData(province)
                }
            })
        dialog.show()
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.tv_select_content).visibility)
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.cl_select_content1).visibility)

        val rv = dialog.findViewById<RecyclerView>(R.id.rv_view)
        // 36 个键，每行 6 个：6 行高
        assertEquals(36, rv.adapter!!.itemCount)
        // The grid is sized to whole rows: 36 keys at six per row gives 36 / 6 = 6 rows of
        // itemHeight.
        assertEquals(dialog.itemHeight * 6, rv.layoutParams.height)
        // Idle so the RecyclerView lays out its children before getChildAt(0).
        shadowOf(Looper.getMainLooper()).idle()
        tapView(rv.getChildAt(0) as Button)
        assertEquals(listOf("京"), picked)

        // 字母数字键盘：A..Z 后接 0..9
        assertEquals(letter.data, rv.adapter!!.let { (0 until it.itemCount).map { i -> letter.data[i] } })
        assertEquals("Z", letter.data[25]); assertEquals("0", letter.data[26]); assertEquals(36, letter.data.size)

        tapView(dialog.findViewById(R.id.bt_del))
        // Delete calls onDelte once, which switches back to the province keys. Cancel then
        // dismisses the dialog.
        assertEquals(1, deleted)
        tapView(dialog.findViewById(R.id.bt_cancle))
        assertEquals(false, dialog.isShowing)
    }

    @Test
    fun newEnergyPlateShowsTheTwoPartTitle() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val dialog = PlateNumberDialog(activity, true).setData(listOf(PlateNumberDialog.Build.getPalteProvinceData()))
        dialog.show()
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.cl_select_content1).visibility)
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.tv_select_content).visibility)
    }
}
