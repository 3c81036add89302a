package testkit

import android.os.Looper
import org.robolectric.Shadows.shadowOf

/** 测试用：主线程消息与后台请求交替跑，直到条件成立（最多 timeoutMs 毫秒） */
fun idleUntil(timeoutMs: Long = 5000, cond: () -> Boolean): Boolean {
    val end = System.currentTimeMillis() + timeoutMs
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        if (cond()) return true
        Thread.sleep(10)
    }
    shadowOf(Looper.getMainLooper()).idle()
    return cond()
}
