/*
 * Test helpers that drive Robolectric screens as a user would: each view helper first passes
 * assertReachable (shown, sized, on screen), then acts and drains the main looper so posted work
 * runs before the test asserts. idleUntil interleaves draining with real sleeps so background
 * requests to BackendStandIn can finish; rowOf, pickPhoto and awaitUploaded wait through it.
 * pickPhoto must follow the action that opens the chooser.
 */
package testkit

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import backend.BackendStandIn
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/** 测试用：主线程消息与后台请求交替跑，直到条件成立（最多 timeoutMs 毫秒） */
fun idleUntil(timeoutMs: Long = 5000, cond: () -> Boolean): Boolean {
    // Wall-clock time, since the awaited requests run on other threads; with timeoutMs 0 the loop
    // is skipped and the final drain and check still run once.
    val end = System.currentTimeMillis() + timeoutMs
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        if (cond()) return true
        Thread.sleep(10)
    }
    shadowOf(Looper.getMainLooper()).idle()
    return cond()
}

/** 像人一样看得到：显示中、有大小，滚动过去后在屏幕（1080x1920）之内 */
fun assertReachable(v: View) {
    shadowOf(Looper.getMainLooper()).idle()
    // Falls back to the view's toString when it has no id or no resource entry name.
    val name = if (v.id != View.NO_ID) runCatching { v.resources.getResourceEntryName(v.id) }.getOrDefault("$v") else "$v"
    assertTrue("$name 没有显示", v.isShown)
    assertTrue("$name 没有大小 (${v.width}x${v.height})", v.width > 0 && v.height > 0)
    // Asks the ancestors to scroll the whole view into sight at once, so a view below a scroll
    // view's fold can pass the on-screen check.
    v.requestRectangleOnScreen(Rect(0, 0, v.width, v.height), true)
    shadowOf(Looper.getMainLooper()).idle()
    assertTrue("$name 不在屏幕内", v.getGlobalVisibleRect(Rect()))
}

/** 像手指一样点按：只点看得到、可点（未禁用）的视图 */
fun tapView(v: View) {
    assertReachable(v)
    assertTrue("$v 没有启用，点不了", v.isEnabled)
    v.performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

/** 列表第 pos 行：列表要显示着、有大小，像手指一样先把列表滑到这一行，等屏幕把它排出来（主线程时钟也往前走帧） */
fun rowOf(rv: RecyclerView, pos: Int): View {
    assertReachable(rv)
    rv.scrollToPosition(pos)
    // Each pass also moves the main clock 20 ms so frame callbacks lay the row out; a bound row
    // that is not laid out yet does not count.
    idleUntil(2000) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); rv.findViewHolderForAdapterPosition(pos)?.itemView?.isLaidOut == true }
    return rv.findViewHolderForAdapterPosition(pos)?.itemView ?: throw AssertionError("列表没有排出第 $pos 行（共 ${rv.adapter?.itemCount} 行）")
}

/** 以触摸手势点按列表里的 v（它得显示着、有大小、在屏幕内），点在屏幕排版它的位置；列表的行点击只收触摸 */
fun touchInList(rv: RecyclerView, v: View) {
    assertReachable(v)
    val r = Rect()
    v.getDrawingRect(r)
    // Moves v's rect into the list's coordinates: a 100x40 view at (0,200) in the list is touched
    // at (50,220).
    rv.offsetDescendantRectToMyCoords(v, r)
    val t = SystemClock.uptimeMillis()
    rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, r.exactCenterX(), r.exactCenterY(), 0))
    // Shares the down time with the DOWN event, so both form one gesture.
    rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, r.exactCenterX(), r.exactCenterY(), 0))
    shadowOf(Looper.getMainLooper()).idle()
}

/** 像人一样输入：先聚焦（点进输入框），再打字 */
fun typeInto(e: EditText, text: String) {
    assertReachable(e)
    e.requestFocus()
    assertTrue("输入框没有取得焦点", e.isFocused)
    e.setText(text)
    shadowOf(Looper.getMainLooper()).idle()
}

/** 像人一样选一张照片：回应页面刚发出的选图请求（相册返回一个文件），返回这张照片 */
fun pickPhoto(activity: Activity): File {
    var request: ShadowActivity.IntentForResult? = null
    assertTrue("没有打开选图", idleUntil {
        // Pulls started-for-result intents until a chooser appears; others pulled on the way are
        // dropped.
        request = generateSequence { shadowOf(activity).nextStartedActivityForResult }.firstOrNull { it.intent.action == Intent.ACTION_CHOOSER }
        request != null
    })
    // Takes the same chooser off the started-activity queue too, so later checks of that queue do
    // not see it.
    generateSequence { shadowOf(activity).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_CHOOSER }
    val photo = File.createTempFile("JPEG_", ".jpg").apply { writeBytes(ByteArray(4096) { it.toByte() }) }
    // The page's result callback gets RESULT_OK with the file's Uri as data.
    shadowOf(activity).receiveResult(request!!.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
    return photo
}

/** 像人一样等照片传完：文件服务器收到了照片，页面的“加载中”也消失了（页面拿到了文件名） */
fun awaitUploaded(): Boolean = idleUntil {
    // The upload can be stored while the progress dialog still shows, so both checks are needed.
    BackendStandIn.uploads().isNotEmpty() && ShadowDialog.getShownDialogs().none { it is ProgressDialog && it.isShowing }
}
