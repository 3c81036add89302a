/*
 * Click listener that starts UserInfoActivity using the held HomeUserInfoView's context rather
 * than the clicked view's context.
 */
package com.zalravo.zczy_hz_minsys.home.fragment

import android.view.View

import com.zalravo.zczy_hz_minsys.home.view.HomeUserInfoView
import com.zalravo.zczy_hz_minsys.user.info.UserInfoActivity

internal class UserFragmentV2BindViewClosure1x3(private val homeUserInfoView: HomeUserInfoView) :
    View.OnClickListener {
    override fun onClick(v: View) {
        UserInfoActivity.start(homeUserInfoView.context)
    }
}
