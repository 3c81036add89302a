/*
 * Inflates the personal-centre header layout into itself and exposes the avatar, settings and
 * authentication views so the host can attach clicks. onUserInfoSuccess fills the name and avatar
 * from a user. onAuthentShow writes an authentication status as text.
 */
package com.zalravo.zczy_hz_minsys.home.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zalravo.comm.data.entity.EUser
import com.zalravo.comm.data.role.ViewStatus
import com.zalravo.comm.utils.imgloader.ImgUtil
import com.zalravo.zczy_hz_minsys.R
import com.zalravo.zczy_hz_minsys.libcomm.config.HttpConfig

/**
 * 个人中心头部：头像、名称、认证状态、设置
 */
class HomeUserInfoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    val ivUserHead: ImageView
    val tvSetting: TextView
    /** 认证状态（点击去认证） */
    val userAuthenticationView: TextView
    private val tvUserName: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.home_user_info_view, this)
        ivUserHead = findViewById(R.id.iv_user_head)
        tvSetting = findViewById(R.id.tv_setting)
        userAuthenticationView = findViewById(R.id.tv_user_authentication)
        tvUserName = findViewById(R.id.tv_user_name)
    }

    fun onUserInfoSuccess(user: EUser?) {
        // A null user leaves the previous name and avatar in place.
        if (user == null) return
        // Falls back to the mobile number when the member name is empty.
        tvUserName.text = if (TextUtils.isEmpty(user.memberName)) user.mobile else user.memberName
        // With no avatar path, the image view keeps whatever it showed before.
        if (!TextUtils.isEmpty(user.userHeadPic)) {
            ImgUtil.loadUrlCircle(ivUserHead, HttpConfig.getUrlImage(user.userHeadPic))
        }
    }

    fun onAuthentShow(status: ViewStatus?) {
        // A null status is shown as UNAUTO; the text is the status's toString.
        userAuthenticationView.text = (status ?: ViewStatus.UNAUTO).toString()
    }
}
