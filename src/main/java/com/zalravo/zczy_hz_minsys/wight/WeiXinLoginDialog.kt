/*
 * Bottom-anchored dialog offering two WeChat service-account choices, Chinese or English, that
 * passes the chosen option to an optional listener and then closes itself, while the third view
 * only closes it. Callers create it with instance(), attach a WeiXinLoginListener through the
 * chained setter, then show it.
 */
package com.zalravo.zczy_hz_minsys.wight

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.zalravo.comm.ui.BaseDialog
import com.zalravo.zczy_hz_minsys.R

class WeiXinLoginDialog : BaseDialog() {

    var listener: WeiXinLoginListener? = null

    override fun getDialogTag() = "WeiXinLoginDialog"

    override fun getDialogType() = DialogType.bottom

    override fun getDialogLayout() = R.layout.weixin_login_dialog

    /**
     * The listener is read when a click happens, not when the view is bound, so it can be set
     * after binding; with no listener a click only dismisses.
     */
    override fun bindView(view: View, bundle: Bundle?) {
        val tv_weixin_cn = view.findViewById<TextView>(R.id.tv_weixin_cn)
        val tv_weixin_en = view.findViewById<TextView>(R.id.tv_weixin_en)
        val tvLeftClick = view.findViewById<TextView>(R.id.tvLeftClick)
        //中文所有微信服务号
        tv_weixin_cn.setOnClickListener {
            // The callback runs before dismiss(), so the dialog is still open while the handler
            // runs.
            listener?.onWeiXinCn()
            dismiss()
        }
        //英文所有微信服务号
        tv_weixin_en.setOnClickListener {
            listener?.onWeiXinEn()
            dismiss()
        }
        tvLeftClick.setOnClickListener {
            dismiss()
        }
    }


    fun setOnWeiXinLoginClickListener(winXinLoginListener: WeiXinLoginListener): WeiXinLoginDialog {
        listener = winXinLoginListener
        return this
    }


    companion object {
        @JvmStatic
        fun instance(): WeiXinLoginDialog {
            val trainDialog = WeiXinLoginDialog()
            return trainDialog
        }
    }
    interface WeiXinLoginListener {
        fun onWeiXinCn()
        fun onWeiXinEn()
    }
}
