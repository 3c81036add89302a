/*
 * Shared constants for the comm module: intervals, a default service phone number, and the string
 * keys used with AppCacheManager, shared preferences and in-memory extras. CacheServer reads and
 * writes the system-time and phone keys, and the login key is shared by UserServer and the
 * JavaScript bridge.
 */
package com.zalravo.comm;

public class Const {

    /**
     * 本地数据库名称
     */
    public static final String DB_NAME = "zczyover-db";

    /**
     * 本地缓存保持40条数据
     */
    public static final int MAX_RECORD_ON_DB = 40;

    /**
     * 默认的间隔时间 30分钟
     */
    public static final long DEFAULT_INTEVAL_MILLIS = 30 * 60 * 1000;

    /**
     * Forty minutes, so 40 * 60 * 1000 = 2,400,000 ms; the product fits in an int before it is
     * widened to long.
     */
    public static final long DEFAULT_UPLOAD_INTEVAL_MILLIS = 40 * 60 * 1000;

    /**
     * 默认的服务电话
     */
    public static final String PHONE_SERVER_400 = "400-555-0100";

    /**************************** 缓存 Key *********************************/

    public static final String COMM_SYSTEM_TIME_KEY = "COMM_SYSTEM_TIME_KEY";
    /**
     * Device clock reading taken when the server time under COMM_SYSTEM_TIME_KEY was stored;
     * getSystemTime adds the time elapsed since this reading.
     */
    public static final String COMM_SYSTEM_TIME_LAST_KEY = "COMM_SYSTEM_TIME_LAST_KEY";
    /**
     * Customer service phone cached by getCustomerPhone after its first successful fetch.
     */
    public static final String COMM_PHONE_E_KEY = "COMM_PHONE_E_KEY";

    /**
     * 登录 Key
     */
    public static final String LOGIN_KEY = "LOGIN_KEY";
    /**
     * 里程定位服务开启状态
     */
    public static final String LBS_OPEN_STATUS = "LBS_OPEN_STATUS";

    /**
     * 接单状态缓存
     */
    public static final String ORDER_OPEN_STATUS = "ORDER_OPEN_STATUS";

    /**
     * 消息提醒开启状态
     */
    public static final String MESSAGE_OPEN_STATUS = "MESSAGE_OPEN_STATUS";

    /**
     * 语音播报开启状态
     */
    public static final String VOICE_OPEN_STATUS = "VOICE_OPEN_STATUS";


    /**************************** SP Key *********************************/

    /** 搜索好友的历史记录 */
    public static final String SP_SEARCH_FRIEND_HISTORY = "SP_SEARCH_FRIEND_HISTORY";

    /**************************** Memory Key *********************************/
    public static final String MEMORY_EXTRA_SEARCH_FRIEND = "MEMORY_EXTRA_SEARCH_FRIEND";
}
