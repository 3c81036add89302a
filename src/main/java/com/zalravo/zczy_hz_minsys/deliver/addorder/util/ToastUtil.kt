/*
 * Shows short toasts through a single Toast that is built against the application context on the
 * first call and reused afterwards. A new message replaces the text and is shown at once, while a
 * repeat of the last message goes through a time check first.
 */
package com.zalravo.zczy_hz_minsys.deliver.addorder.util

import android.text.TextUtils
import android.widget.Toast
import com.sfh.lib.AppCacheManager

internal object ToastUtil {

    private var toast : Toast? = null

    private var oldMsg: String? = null
    private var oneTime: Long = 0
    private var twoTime: Long = 0

    fun showToast(s: String) {
        // Empty messages return here, so they neither create the shared Toast nor touch the stored
        // message or times.
        if (TextUtils.isEmpty(s)) return
        if (toast == null) {
            toast = Toast.makeText(AppCacheManager.getApplication(), s, Toast.LENGTH_SHORT)
            toast!!.show()
            oneTime = System.currentTimeMillis()
        } else {
            twoTime = System.currentTimeMillis()
            if (s == oldMsg) {
                if (twoTime - oneTime > Toast.LENGTH_SHORT) {
                    toast!!.show()
                }
            } else {
                // Storing the text sends the next identical call down the repeat branch instead of
                // calling setText again.
                oldMsg = s
                toast!!.setText(s)
                toast!!.show()
            }
        }
        oneTime = twoTime
    }

}
