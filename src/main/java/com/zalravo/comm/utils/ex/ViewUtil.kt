/*
 * Null-safe view visibility helpers and a toast helper, with the ViewUtil object forwarding to the
 * extensions for Java callers.
 */
package com.zalravo.comm.utils.ex

import android.content.Context
import android.view.View
import android.widget.Toast

/**
 * 视图工具：ViewUtil.xxx(v) 与扩展函数 v.xxx() 两种写法都可用
 */
object ViewUtil {

    @JvmStatic
    fun setVisible(view: View?, visible: Boolean) = view.setVisible(visible)

    @JvmStatic
    fun isVisible(view: View?): Boolean = view.isVisible()

    @JvmStatic
    fun showToast(view: View?, msg: String?) = view?.context.showToast(msg)

    @JvmStatic
    fun showToast(context: Context?, msg: String?) = context.showToast(msg)
}

/**
 * 显示(VISIBLE)/隐藏(GONE)
 */
fun View?.setVisible(visible: Boolean) {
    // Hiding uses GONE, so the view also gives up its layout space. A null view is ignored.
    this?.visibility = if (visible) View.VISIBLE else View.GONE
}

fun View?.visible(visible: Boolean) = setVisible(visible)

/**
 * False for a null view as well as for INVISIBLE or GONE.
 */
fun View?.isVisible(): Boolean = this?.visibility == View.VISIBLE

fun Context?.showToast(msg: String?) {
    // A null context or an empty message shows nothing.
    if (this == null || msg.isNullOrEmpty()) return
    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
}
