package com.zalravo.zczy_hz_minsys.libcomm.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp

/**
 * 判断用户是否被冻结
 */
data class ReqCheckUserIsFreeze(var userId: String = "") :
    BaseNewRequest<BaseRsp<RspCheckUserIsFreeze>>("/mms-app/member/checkUserIsFreeze")
