package com.zalravo.zczy_hz_minsys.home.mode.request

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp

/**
 * 查询公告列表
 */

data class ReqQueryNoticeList(
    var homePage: String = "", // 首页
    var orderPage: String = "", // 运单页面
    var cargoPage: String = "", // 货源页面
) : BaseNewRequest<BaseRsp<RspQueryNoticeList>>("mms-app/notice/queryNoticeList")
