package com.zalravo.zczy_hz_minsys.user.invitation.bean

/**
 * 我邀请的会员：①用户人像 ②用户昵称 ③用户角色 ④加入时间
 */
data class MyInvitationBean(
    var headUrl: String? = "",
    var userNm: String? = "",
    var userType: String? = "",
    var createdTime: String? = ""
)
