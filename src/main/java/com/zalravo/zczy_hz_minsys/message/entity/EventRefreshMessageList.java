package com.zalravo.zczy_hz_minsys.message.entity;

/**
 * 刷新消息中心（未读数量）
 */
public class EventRefreshMessageList {
}
