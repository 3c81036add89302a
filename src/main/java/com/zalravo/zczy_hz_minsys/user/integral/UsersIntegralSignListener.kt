/*
 * Listener for the sign-in dialog that takes no action when sign-in succeeds.
 */
package com.zalravo.zczy_hz_minsys.user.integral

import com.zalravo.zczy_hz_minsys.user.integral.dialog.UserIntegralSignInDialog

class UsersIntegralSignListener : UserIntegralSignInDialog.OnUserSignListener {
    // 签到成功回调
    override fun onSignOk() {
    }
}
