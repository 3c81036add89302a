/*
 * Holds the banner list returned by the home banner request. Each EBanner pairs an image path with
 * its jump link, and both default to empty strings.
 */
package com.zalravo.zczy_hz_minsys.home.mode.rsp

import com.zalravo.comm.http.entity.ResultData

/**
 * 首页 banner
 */
data class RspBannerData(var rootArray: List<EBanner>? = null) : ResultData()

data class EBanner(
    var picUrl: String = "", // 图片
    var picJumpLink: String = "" // 跳转地址
)
