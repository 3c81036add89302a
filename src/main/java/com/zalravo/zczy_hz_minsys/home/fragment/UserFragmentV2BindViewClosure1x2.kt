/*
 * Click listener that starts UserSettingActivity from the held HomeUserInfoView's context; the
 * clicked view passed to onClick is not used.
 */
package com.zalravo.zczy_hz_minsys.home.fragment

import android.view.View

import com.zalravo.zczy_hz_minsys.home.view.HomeUserInfoView
import com.zalravo.zczy_hz_minsys.user.setting.UserSettingActivity

internal class UserFragmentV2BindViewClosure1x2(private val homeUserInfoView: HomeUserInfoView) :
    View.OnClickListener {
    override fun onClick(v: View) {
        UserSettingActivity.start(homeUserInfoView.context)
    }
}
