package com.zalravo.zczy_hz_minsys.home.event

import com.zalravo.zczy_hz_minsys.home.mode.rsp.RspCornerMarker

/**
 * 刷新首页 bottomBar 新消息提醒数量
 */
class EventHomeBottomBarCount(val data: RspCornerMarker)
