/*
 * Shows the result of a daily sign-in: today's date and the points from a UserSign. Confirmation
 * is passed to an optional listener. Call the chainable setters before the dialog binds its view,
 * because bindView reads mData and mListener's data only then. The close icon only dismisses; the
 * OK button dismisses and then calls onSignOk.
 */
package com.zalravo.zczy_hz_minsys.user.integral.dialog

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zalravo.comm.ui.BaseDialog
import com.zalravo.zczy_hz_minsys.R
import com.zalravo.zczy_hz_minsys.libcomm.utils.DateUtils
import com.zalravo.zczy_hz_minsys.user.integral.req.UserSign

class UserIntegralSignInDialog : BaseDialog() {

    var mData: UserSign? = null
    var mListener: OnUserSignListener? = null


    interface OnUserSignListener {
        fun onSignOk()
    }

    override fun getDialogTag(): String = "UserIntegralSignInDialog"

    override fun getDialogLayout(): Int = R.layout.user_integral_signin_dialog

    override fun bindView(view: View, bundle: Bundle?) {
        val integralClose = view.findViewById<ImageView>(R.id.iv_integral_close)
        val tvOK = view.findViewById<TextView>(R.id.tv_ok)
        val integralTime = view.findViewById<TextView>(R.id.tv_integral_time)
        val integral = view.findViewById<TextView>(R.id.tv_integral)

        integralTime.text = DateUtils.getCurrentDate(DateUtils.dateFormatYMD4)
        // Built once at bind time from signIntegral, so calling setUserSignData after the view is
        // bound does not change the text.
        integral.text = "积分 +${mData?.signIntegral}"
        integralClose.setOnClickListener{
            dismiss()
        }
        tvOK.setOnClickListener{
            dismiss()
            // Runs after dismiss(); with no listener set, OK only closes the dialog.
            mListener?.onSignOk()
        }

    }

    fun setUserSignData(data: UserSign): UserIntegralSignInDialog  {
        mData = data
        return this
    }

    fun setUserSignListener(listener: OnUserSignListener): UserIntegralSignInDialog  {
        mListener = listener
        return this
    }

}
