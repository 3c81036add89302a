package com.zalravo.zczy_hz_minsys.user.integral.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp

/**
 * 签到周期
 */
class ReqSignCycleList(): BaseNewRequest<BaseRsp<SignGuideList<SignCycle>>>("ims-app/integral/querySignCycleList")
