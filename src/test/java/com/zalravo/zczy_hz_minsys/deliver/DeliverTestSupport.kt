/*
 * Shared helpers for the deliver tests. They put a fixed login into the user cache, open pages
 * through their own start or instance methods, and follow Robolectric's started-intent queue from
 * page to page. They also drive lists, dialogs, tabs, picker wheels and drags with touch events.
 * Most helpers wait through until, which moves the main looper clock in 50 ms steps while real
 * time passes, so delayed posts and request callbacks can land. The pick helpers chain these steps
 * in a fixed order: set backend answers, tap the form field, follow the child page, choose a row,
 * then hand the child's result back to the parent.
 */
package com.zalravo.zczy_hz_minsys.deliver

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zalravo.comm.CommServer
import com.zalravo.comm.data.entity.ELogin
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import backend.BackendStandIn
import com.flyco.tablayout.CommonTabLayout
import com.zalravo.comm.widget.inputv2.InputViewEdit
import com.zalravo.comm.widget.pickerview.widget.PickerView
import com.zalravo.zczy_hz_minsys.deliver.addorder.ui.DeliverGoodsDetailsActivity
import com.zalravo.zczy_hz_minsys.deliver.addorder.ui.DeliverGoodsNameActivity
import com.zalravo.zczy_hz_minsys.deliver.addorder.ui.DeliverVehicleTypeActivity
import com.zalravo.zczy_hz_minsys.deliver.address.consignor.DeliverAddressMainActivity
import org.junit.Assert.assertTrue
import testkit.rowOf
import testkit.tapView
import testkit.touchInList
import testkit.typeInto
import java.time.Duration

/** 发货测试公用：登录、按页面自己的 start/instance 打开、列表点按、对话框文字 */
object DeliverTestSupport {

    /**
     * Common prefix of the add-order paths; pickGoods appends a method name to it.
     */
    const val ADD = "oms-app/order/addOuterCommonOrder/"

    fun login() {
        // Writes a login record straight into the user cache, so pages see a signed-in user
        // without any login request.
        CommServer.getUserServer().putCache(ELogin().apply {
            userId = "U100"; mobile = "13800001234"; ssoTokenId = "SSO"; udid = "UDID"
        })
    }

    /**
     * Every call builds a new, set-up FragmentActivity, so no two helpers share a host.
     */
    fun host(): FragmentActivity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    /** 把页面自己 instance() 出的 Fragment 放进宿主页面 */
    fun <F : Fragment> showFragment(make: (FragmentActivity) -> F): Pair<FragmentActivity, F> {
        val host = host()
        val f = make(host)
        // commitNow attaches the fragment at once, and idle then runs whatever it posted to the
        // main looper.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, f).commitNow()
        idle()
        return host to f
    }

    /** 在宿主页面上调用页面自己的 start 方法，再打开它发出的 Intent */
    fun <A : Activity> launch(cls: Class<A>, start: (FragmentActivity) -> Unit): A {
        val host = host()
        start(host)
        // start must launch an activity of class cls, or the assertion in follow fails.
        return follow(host, cls)
    }

    fun <A : Activity> follow(from: Activity, cls: Class<A>): A {
        // Taking the next started intent removes it from the queue, so each launch can be followed
        // only once. The !! throws when nothing was started.
        val next = shadowOf(from).nextStartedActivity!!
        assertEquals(cls.name, next.component!!.className)
        return Robolectric.buildActivity(cls, next).setup().get()
    }

    fun nextStarted(from: Activity): Intent? = shadowOf(from).nextStartedActivity

    /**
     * Runs all tasks already due on the main looper without moving its clock forward.
     */
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** 让主线程时钟走动（列表 postDelayed 的自动刷新）并等后台请求，直到条件成立 */
    fun until(timeoutMs: Long = 5000, cond: () -> Boolean): Boolean {
        // Returns true as soon as cond holds after a step. Once timeoutMs of wall time has passed,
        // it returns one last check of cond. With the default 5000 ms and a 10 ms sleep per round,
        // that is at most about 500 rounds.
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            // idleFor advances the looper clock, which plain idle does not, so postDelayed work
            // becomes due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (cond()) return true
            // The real sleep lets background threads deliver their responses between rounds.
            Thread.sleep(10)
        }
        return cond()
    }

    fun <T : View> find(v: View, cls: Class<T>): T? {
        // Depth-first in child order, so the root itself or its first matching descendant wins.
        if (cls.isInstance(v)) return cls.cast(v)
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), cls)?.let { return it }
        return null
    }

    /**
     * Gathers text depth-first from every TextView subclass, such as EditText and Button. Views
     * that are neither a TextView nor a group add nothing.
     */
    fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** 等到列表有 n 行，且屏幕已把它排出来 */
    fun rows(root: View, n: Int, rvId: Int = 0): RecyclerView {
        var rv: RecyclerView? = null
        // The list is looked up again on every round, because it may only appear or be filled
        // after loading. childCount > 0 ensures at least one row is laid out, not only that data
        // arrived.
        until {
            rv = if (rvId != 0) root.findViewById(rvId) else find(root, RecyclerView::class.java)
            (rv?.adapter?.itemCount ?: 0) >= n && rv!!.childCount > 0
        }
        // until's result is not checked, so after a timeout this returns the last list found, with
        // possibly fewer than n rows, or throws if none was found.
        return rv!!
    }

    /** 第 position 行的全部文字 */
    fun rowText(rv: RecyclerView, position: Int): String = texts(rowOf(rv, position)).joinToString(" ")

    /** 以触摸手势点按第 position 行（childId 不为 0 时点其中那个子视图） */
    fun tap(rv: RecyclerView, position: Int, childId: Int = 0) {
        val row = rowOf(rv, position)
        // A nonzero childId makes the touch land on that control inside the row instead of on the
        // row itself.
        touchInList(rv, if (childId == 0) row else row.findViewById<View>(childId))
    }

    /** 显示中的、含有该文字的对话框 */
    fun dialogWith(text: String): Dialog? {
        // Waits up to 2 s, then searches again and returns the most recently shown matching
        // dialog, or null.
        until(2000) { ShadowDialog.getShownDialogs().any { it.isShowing && texts(it.window!!.decorView).any { t -> t.contains(text) } } }
        return ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && texts(it.window!!.decorView).any { t -> t.contains(text) } }
    }

    /**
     * Casts to the framework AlertDialog; any other dialog type throws ClassCastException.
     */
    fun clickOk(d: Dialog) = tapView((d as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE))

    /** 点页面上第一个 CommonTabLayout 的第 i 个 tab（整格可点） */
    fun tapTab(root: View, i: Int) = tapView(find(root, CommonTabLayout::class.java)!!.getTitleView(i).parent.parent as View)

    /** 含该文字的 TextView（按钮、标签） */
    fun textView(root: View, text: String): TextView? {
        // Requires the whole text to be equal, unlike dialogWith, which matches on contains.
        if (root is TextView && root.text.toString() == text) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) textView(root.getChildAt(i), text)?.let { return it }
        return null
    }

    /** 子页面按自己的结果关闭后，把结果交回打开它的页面 */
    fun returnResult(parent: Activity, child: Activity) {
        // Waits for the child to finish so its result code and intent are settled, then delivers
        // them to the parent under the child's own intent.
        until { child.isFinishing }
        shadowOf(parent).receiveResult(child.intent, shadowOf(child).resultCode, shadowOf(child).resultIntent)
        idle()
    }

    /** 手指按住上下拖动（dy 为负是往上拨） */
    fun drag(v: View, dy: Float) {
        testkit.assertReachable(v)
        // All three events share down time t. The move and up are stamped 500 and 1000 ms later,
        // so the gesture is one slow drag of dy from the view centre.
        val t = SystemClock.uptimeMillis()
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, v.width / 2f, v.height / 2f, 0))
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, v.width / 2f, v.height / 2f + dy, 0))
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, v.width / 2f, v.height / 2f + dy, 0))
        // A condition that is never true just pumps the looper for 300 ms so the scrolling after
        // the drag can run.
        until(300) { false }
    }

    /** 时间选择框：日期滚轮往后拨 days 天（一屏 5 行），再依次点按钮 */
    fun pickDate(days: Int, vararg buttons: String) {
        // The picker is the latest shown dialog that contains a PickerView.
        val picker = { ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && find(it.window!!.decorView, PickerView::class.java) != null } }
        until(2000) { picker() != null }
        val root = picker()!!.window!!.decorView
        val wheel = find(root, PickerView::class.java)!!
        // One row is a fifth of the wheel height, and a negative dy drags upward. For example, a
        // 500 px wheel with days = 3 gives dy = -300, three rows.
        drag(wheel, -wheel.height / 5f * days)
        // Buttons are tapped in the order given, each found by its exact text.
        buttons.forEach { tapView(textView(root, it)!!) }
    }

    /** 发货表单：点发货地，在地址列表（选择模式）点第二行 */
    fun pickStartAddress(page: Activity, form: View) {
        // Two addresses are answered, and tapping position 1 chooses A2 in 苏州市.
        BackendStandIn.answerData("oms-app/consignor/address/queryConsignorAddressPage", """{"nowPage":1,"totalPage":1,"rootArray":[
            {"id":"A1","consName":"张三","consMobile":"13900000001","consProvince":"江苏省","consCity":"南京市","consArea":"鼓楼区","consDetailAddr":"中山路1号","consCompanyName":"甲公司","consCoordinateX":"118.7","consCoordinateY":"32.0"},
            {"id":"A2","consName":"李四","consMobile":"13900000002","consProvince":"江苏省","consCity":"苏州市","consArea":"姑苏区","consDetailAddr":"人民路2号","consCompanyName":"乙公司","consCoordinateX":"120.6","consCoordinateY":"31.3"}]}""")
        tapView(form.findViewById(R.id.input_address_start))
        val picker = follow(page, DeliverAddressMainActivity::class.java)
        val list = rows(picker.window.decorView, 2)
        assertTrue(BackendStandIn.lastBody("oms-app/consignor/address/queryConsignorAddressPage")!!.contains("\"consType\":\"1\""))
        tap(list, 1)
        returnResult(page, picker)
    }

    /** 发货表单：货物明细页选货物名称“钢材”，先点进总量再输入，保存 */
    fun pickGoods(page: Activity, form: View, total: String) {
        // Both cargo list paths get the same single entry 钢材, so the name page has one row
        // whichever list it reads.
        BackendStandIn.answerData(ADD + "queryCargoConsignorList", """{"offenCargoConsignorList":[{"id":"N1","baseName":"钢材","state":"1"}]}""")
        BackendStandIn.answerData("oms-app/consignor/changeApp/queryCargoConsignorUseAndUnUseList", """{"offenCargoConsignorList":[{"id":"N1","baseName":"钢材","state":"1"}]}""")
        tapView(form.findViewById(R.id.input_goods_detail))
        val goods = follow(page, DeliverGoodsDetailsActivity::class.java)
        val line = rows(goods.findViewById(R.id.recycler_view), 1)
        // Taps the name control of row 0, which opens the goods name page.
        tap(line, 0, R.id.input_click_name)
        val names = follow(goods, DeliverGoodsNameActivity::class.java)
        tap(rows(names.findViewById(R.id.swipe_refresh_commonly), 1), 0)
        returnResult(goods, names)
        // The holder at position 0 is fetched again after the name result comes back, instead of
        // reusing a view found earlier.
        typeInto(line.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<InputViewEdit>(R.id.input_edit_total).editText, total)
        tapView(goods.findViewById(R.id.btn_save))
        returnResult(page, goods)
    }

    /** 发货表单：车长、车型都点“不限”，确定 */
    fun pickVehicle(page: Activity, form: View) {
        tapView(form.findViewById(R.id.input_vehicle_type))
        val vehicle = follow(page, DeliverVehicleTypeActivity::class.java)
        // The first row of the length list and of the type list is tapped in turn; the helper's
        // comment calls it 不限.
        listOf(R.id.view_child_length, R.id.view_child_type).forEach { tap(rows(vehicle.findViewById(it), 1), 0) }
        tapView(vehicle.findViewById(R.id.btn_sure))
        returnResult(page, vehicle)
    }

    /** 发布：点按钮 -> 押金提示 -> 确认，返回发到后端的发布请求 */
    fun publishThroughDeposit(button: View, depositPath: String, publishPath: String): String {
        // The deposit answer is set before the tap so the check sees it.
        BackendStandIn.answerData(depositPath, """{"alertMsgText":"本单需冻结押金100元"}""")
        Thread.sleep(600)
        tapView(button)
        clickOk(dialogWith("本单需冻结押金100元")!!)
        // The publish body is read only after confirming; the helper waits until the request has
        // gone out and returns that body.
        assertTrue(until { BackendStandIn.lastBody(publishPath) != null })
        return BackendStandIn.lastBody(publishPath)!!
    }
}
