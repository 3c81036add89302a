package com.zalravo.zczy_hz_minsys.user.integral.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp

/**
 * 用户签到
 */
class ReqUserSign(): BaseNewRequest<BaseRsp<UserSign>>("mms-app/sign/sign"){

}
