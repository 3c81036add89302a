package com.zalravo.zczy_hz_minsys.libcomm.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp

/**
 *  查询子账号权限列表
 */
data class ReqQuerySubUserAuthList4PC(var subUserId: String?) :
    BaseNewRequest<BaseRsp<RspQuerySubUserAuthList4PC>>("/mms-app/subUser/querySubUserAuthList4PC")
