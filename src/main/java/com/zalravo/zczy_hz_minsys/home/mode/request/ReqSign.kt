package com.zalravo.zczy_hz_minsys.home.mode.request

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.zczy_hz_minsys.home.mode.rsp.ESignIntegral

/**
 * 领取签到积分
 */
class ReqSign : BaseNewRequest<BaseRsp<ESignIntegral>>("mms-app/sign/sign")
