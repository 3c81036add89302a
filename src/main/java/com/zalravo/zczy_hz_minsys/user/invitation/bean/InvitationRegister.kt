package com.zalravo.zczy_hz_minsys.user.invitation.bean

import com.zalravo.comm.http.entity.ResultData

/**
 * 邀请码与邀请二维码
 */
data class InvitationRegister(
    var inviteCode: String? = "",
    var qrCodeUrl: String? = ""
) : ResultData()
