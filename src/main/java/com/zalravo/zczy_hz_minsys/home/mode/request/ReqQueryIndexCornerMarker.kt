package com.zalravo.zczy_hz_minsys.home.mode.request

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.zczy_hz_minsys.home.mode.rsp.RspCornerMarker

/**
 * 页面tab栏角标统计
 */
class ReqQueryIndexCornerMarker :
    BaseNewRequest<BaseRsp<RspCornerMarker>>("/mms-app/tips/queryIndexCornerMarker")
