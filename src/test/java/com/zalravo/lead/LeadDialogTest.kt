/*
 * Robolectric tests of the onboarding guide built with ILeadDialog.Builder. Each DataItem gives a
 * layout, its next-button id, a placement and a target view. The listener receives each inflated
 * layer with the target's on-screen rect. The first test steps through two items; the second
 * checks EnumLocation.location for eight placements.
 */
package com.zalravo.lead

import android.app.Activity
import android.graphics.Point
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import com.zalravo.zczy_hz_minsys.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import testkit.tapView

/** 新手引导：遮罩上逐步展示引导布局，点“下一步”前进，最后一步后关闭 */
@RunWith(RobolectricTestRunner::class)
class LeadDialogTest {

    @Test
    fun guideShowsEachStepOverItsTargetAndClosesAfterTheLast() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val target = TextView(activity).apply { text = "转账" }
        activity.setContentView(target)
        // Idle so the target is laid out and has a visible rect before the guide measures it.
        shadowOf(Looper.getMainLooper()).idle()

        val layers = ArrayList<View>()
        val rects = ArrayList<Rect>()
        // A copy is stored so each recorded rect keeps the value it had when the callback ran.
        val listener = ILeadDialog.addViewListener { _, _, rect, layer -> layers.add(layer); rects.add(Rect(rect)) }
        val lead = ILeadDialog.Builder.build(activity)
            .setData(ILeadDialog.DataItem(R.layout.lead_wid_view, R.id.iv_next, EnumLocation.CENTER_BOTTOM, target, listener))
            .setData(ILeadDialog.DataItem(R.layout.lead_wid_view, R.id.iv_next, EnumLocation.LEFT_TOP, target, listener))
        lead.showLead()
        val popup = lead as PopupWindow
        assertFalse(popup.isShowing)

        // 等目标界面稳定后（370ms）展示第一步
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(370))
        assertTrue(popup.isShowing)
        assertEquals(1, layers.size)
        val expected = Rect()
        target.getGlobalVisibleRect(expected)
        assertEquals(expected, rects[0])

        tapView(layers[0].findViewById(R.id.iv_next))
        // Next on the first layer inflates the second step while the popup stays open. Next on the
        // last layer dismisses it.
        assertEquals(2, layers.size)
        assertTrue(popup.isShowing)

        tapView(layers[1].findViewById(R.id.iv_next))
        assertFalse(popup.isShowing)
    }

    /** 引导布局相对目标的九个方位 */
    @Test
    fun locationPlacesTheLayerAroundTheTarget() {
        val activity = Robolectric.buildActivity(Activity::class.java).get()
        val layer = View(activity).apply { minimumWidth = 50; minimumHeight = 20 }
        val target = Rect(100, 200, 300, 260)
        // Target: left 100, top 200, right 300, bottom 260; layer 50 × 20. For x, LEFT gives 100,
        // RIGHT gives 300 − 50 = 250 and CENTER gives 100 + (200 − 50) / 2 = 175. For y, TOP gives
        // 200, BOTTOM gives 260 − 20 = 240 and CENTER gives 200 + (60 − 20) / 2 = 220.
        assertEquals(Point(100, 200), EnumLocation.location(EnumLocation.LEFT_TOP, target, layer))
        assertEquals(Point(100, 240), EnumLocation.location(EnumLocation.LEFT_BOTTOM, target, layer))
        assertEquals(Point(100, 220), EnumLocation.location(EnumLocation.LEFT_CENTER, target, layer))
        assertEquals(Point(250, 200), EnumLocation.location(EnumLocation.RIGHT_TOP, target, layer))
        assertEquals(Point(250, 240), EnumLocation.location(EnumLocation.RIGHT_BOTTOM, target, layer))
        assertEquals(Point(175, 200), EnumLocation.location(EnumLocation.CENTER_TOP, target, layer))
        assertEquals(Point(175, 240), EnumLocation.location(EnumLocation.CENTER_BOTTOM, target, layer))
        assertEquals(Point(175, 220), EnumLocation.location(EnumLocation.CENTER, target, layer))
    }
}
