/*
 * Request for one tip's detail from mms-app/tips/toTipsDetail, answered by a BaseRsp wrapping
 * RspTipsDetail.
 */
package com.zalravo.zczy_hz_minsys.message.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.zczy_hz_minsys.message.rsp.RspTipsDetail

class  ReqToTipsDetail(
    var informId: String = ""
) : BaseNewRequest<BaseRsp<RspTipsDetail>>("mms-app/tips/toTipsDetail")
