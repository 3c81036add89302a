/*
 * String constants: cache keys for message-notification and login state, plus a service phone
 * number.
 */
package com.zalravo.zczy_hz_minsys.libcomm.config;

/**
 * 常量定义
 */
public class ConstConfig {
    public static final String MESSAGE_OPEN_STATUS = "MESSAGE_OPEN_STATUS";
    public static final String LOGIN_KEY = "LOGIN_KEY";
    public static final String PHONE_SERVER_400 = "400-000-0000";
}
