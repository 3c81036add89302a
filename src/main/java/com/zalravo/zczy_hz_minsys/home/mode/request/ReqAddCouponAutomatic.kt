package com.zalravo.zczy_hz_minsys.home.mode.request

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData

/**
 * 自动领取优惠券
 */
class ReqAddCouponAutomatic(var type: String = "") :
    BaseNewRequest<BaseRsp<ResultData>>("mms-app/coupon/addCouponAutomatic")
