package com.zalravo.zczy_hz_minsys.order.confirm.bean

/**
 * 回单打回 / 确认回单成功通知
 */
class RxAdjust
