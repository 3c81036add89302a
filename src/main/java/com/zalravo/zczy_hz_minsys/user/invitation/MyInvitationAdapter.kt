/*
 * Fills one list row per invited user with the nickname, join time, avatar and a role label. The
 * base adapter inflates each row from the item layout, and convert binds a single item to it. The
 * role label is picked from the item's userType code.
 */
package com.zalravo.zczy_hz_minsys.user.invitation

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalravo.comm.utils.imgloader.ImgUtil
import com.zalravo.zczy_hz_minsys.R
import com.zalravo.zczy_hz_minsys.user.invitation.bean.MyInvitationBean

class MyInvitationAdapter : BaseQuickAdapter<MyInvitationBean, BaseViewHolder>(R.layout.user_myinvitation_item) {

    override fun convert(helper: BaseViewHolder?, item: MyInvitationBean?) {

        var userType = item?.userType
        // Every call is a safe call: a null helper binds nothing, and a null item passes null
        // values to the row.
        helper?.setText(R.id.tv_invitation_nickname , item?.userNm)
        helper?.setText(R.id.tv_invitation_time , item?.createdTime)
        // The image view is loaded only if it is found, and headUrl may be null.
        helper?.getView<ImageView>(R.id.iv_invitation_user_icon)?.let { ImgUtil.loadUrl(it, item?.headUrl) }
        // Codes "1" through "16" each map to one label. For example, "2" gives 已认证个体司机. A null or
        // unlisted code sets no role text.
        if (userType != null){
            when(userType){
                "1" -> helper?.setText(R.id.tv_invitation_role, "已认证货主")
                "2" -> helper?.setText(R.id.tv_invitation_role, "已认证个体司机")
                "3" -> helper?.setText(R.id.tv_invitation_role, "已认证物流企业")
                "4" -> helper?.setText(R.id.tv_invitation_role, "已认证个体船舶会员")
                "5" -> helper?.setText(R.id.tv_invitation_role, "已认证单位船舶会员")
                "6" -> helper?.setText(R.id.tv_invitation_role, "待认证货主")
                "7" -> helper?.setText(R.id.tv_invitation_role, "待认证个体司机")
                "8" -> helper?.setText(R.id.tv_invitation_role, "待认证船舶会员")
                "9" -> helper?.setText(R.id.tv_invitation_role, "已认证经纪人")
                "10" -> helper?.setText(R.id.tv_invitation_role, "已认证车队老板")
                "11" -> helper?.setText(R.id.tv_invitation_role, "待认证物流企业")
                "12" -> helper?.setText(R.id.tv_invitation_role, "待认证核对老板")
                "13" -> helper?.setText(R.id.tv_invitation_role, "已认证加盟商")
                "14" -> helper?.setText(R.id.tv_invitation_role, "待认证加盟商")
                "15" -> helper?.setText(R.id.tv_invitation_role, "个体编外")
                "16" -> helper?.setText(R.id.tv_invitation_role, "企业编外")
            }
        }
    }
}
