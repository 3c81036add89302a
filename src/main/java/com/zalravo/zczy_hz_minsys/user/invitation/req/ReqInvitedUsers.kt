package com.zalravo.zczy_hz_minsys.user.invitation.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList
import com.zalravo.zczy_hz_minsys.user.invitation.bean.MyInvitationBean

/**
 * 分页查询我邀请的会员
 */
class ReqInvitedUsers(var nowPage: Int = 1, var pageSize: Int = 10) :
    BaseNewRequest<BaseRsp<PageList<MyInvitationBean>>>("mms-app/invite/queryInvitedUsers")
