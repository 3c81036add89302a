package com.zalravo.zczy_hz_minsys.user.integral.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList
import com.zalravo.zczy_hz_minsys.user.integral.EIntegral

/**
 * 积分明细分页查询
 */
class ReqIntegral(var nowPage: Int = 1, var pageSize: Int = 10) :
    BaseNewRequest<BaseRsp<PageList<EIntegral>>>("ims-app/integral/queryIntegralPage")
