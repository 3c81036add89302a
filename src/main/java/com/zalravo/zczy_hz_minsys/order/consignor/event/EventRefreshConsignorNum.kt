package com.zalravo.zczy_hz_minsys.order.consignor.event

/** 通知刷新 发货单确认 主页面 未确认消息数量 */
class EventRefreshConsignorNum
