/*
 * Gates actions on the shared login state: the block runs at once if logged in, otherwise the
 * login plugin opens instead.
 */
package com.zalravo.comm.data.help

import com.sfh.lib.ui.AbstractLifecycleActivity
import com.sfh.lib.ui.AbstractLifecycleFragment
import com.zalravo.comm.CommServer
import com.zalravo.comm.data.entity.ELogin
import com.zalravo.comm.pluginserver.BaseServer

/**
 * 获取登录信息
 */
fun getLoginInfo(): ELogin? = CommServer.getUserServer().getLogin()

/**
 * 登录再操作
 */
fun AbstractLifecycleActivity<*>.isLogin(block: () -> Unit) {
    if (CommServer.getUserServer().isLogin) {
        // The block is not stored, so a later login does not run it.
        block()
    } else BaseServer.getLoginPluginServer().openLogin(this)
}

/**
 * 登录再操作
 */
fun AbstractLifecycleFragment<*>.isLogin(block: () -> Unit) {
    if (CommServer.getUserServer().isLogin) {
        block()
    } else BaseServer.getLoginPluginServer().openLogin(context)
}
