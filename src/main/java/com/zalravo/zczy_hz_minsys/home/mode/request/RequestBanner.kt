package com.zalravo.zczy_hz_minsys.home.mode.request

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.zczy_hz_minsys.home.mode.rsp.RspBannerData

/**
 * bannel 接口
 */
class RequestBanner : BaseNewRequest<BaseRsp<RspBannerData>>("mms-app/mms/appStart/getStartBanner")
