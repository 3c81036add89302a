package com.zalravo.zczy_hz_minsys.user.invitation.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.zczy_hz_minsys.user.invitation.bean.InvitationRegister

/**
 * 查询邀请码和邀请二维码
 */
class ReqInviteCodeAndQRcode : BaseNewRequest<BaseRsp<InvitationRegister>>("mms-app/invite/queryInviteCodeAndQRcode")
