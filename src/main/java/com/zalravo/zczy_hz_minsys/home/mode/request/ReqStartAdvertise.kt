package com.zalravo.zczy_hz_minsys.home.mode.request

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.zczy_hz_minsys.home.mode.rsp.EAllAdvert

/**
 * 首页全屏广告
 */
class ReqStartAdvertise : BaseNewRequest<BaseRsp<EAllAdvert>>("mms-app/mms/appStart/queryStartAdvertise")
