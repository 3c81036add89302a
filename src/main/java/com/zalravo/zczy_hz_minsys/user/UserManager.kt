package com.zalravo.zczy_hz_minsys.user

import com.zalravo.comm.CommServer

/**
 * 用户登录状态
 */
object UserManager {

    /** 是否已登录（本地缓存有登录信息） */
    @JvmStatic
    fun isLogin(): Boolean = CommServer.getUserServer().isLogin
}
