package com.zalravo.zczy_hz_minsys.home.mode.rsp

import com.zalravo.comm.http.entity.ResultData

/**
 * 首页全屏广告
 */
data class EAllAdvert(
    var advertImg: String = "", // 广告图片
    var advertLink: String = "" // 点击跳转地址
) : ResultData()
