/*
 * Stores the sub-user authorization response as JSON in the app cache under one fixed key and
 * reads it back, and checks the current login's childId to tell whether a child account is signed
 * in.
 */
package com.zalravo.zczy_hz_minsys.libcomm.config

import com.sfh.lib.AppCacheManager
import com.zalravo.comm.CommServer
import com.zalravo.comm.utils.json.JsonUtil
import com.zalravo.zczy_hz_minsys.libcomm.req.RspQuerySubUserAuthList4PC

object SubUserAuthUtils {

    private const val KEY_CACHE_USER_AUTH = "key_cache_user_auth"

    @JvmStatic
    fun save(data: RspQuerySubUserAuthList4PC?) {
        AppCacheManager.putCache(KEY_CACHE_USER_AUTH, JsonUtil.toJson(data))
    }

    @JvmStatic
    fun get(): RspQuerySubUserAuthList4PC {
        val cache = AppCacheManager.getCache(KEY_CACHE_USER_AUTH, String::class.java)
        // A missing entry or JSON that fails to parse both give a new empty response, so callers
        // never receive null.
        if (cache != null) {
            return JsonUtil.toJsonObject(cache, RspQuerySubUserAuthList4PC::class.java)
                    ?: RspQuerySubUserAuthList4PC()
        }
        return RspQuerySubUserAuthList4PC()
    }

    @JvmStatic
    fun isChild(): Boolean {
        val userLogin = CommServer.getUserServer().login ?: return false
        val childId = userLogin.childId
        return !childId.isNullOrEmpty()
    }

    @JvmStatic
    fun getSubUserId(): String {
        val userLogin = CommServer.getUserServer().login
        // No login, or a null or empty childId, yields "".
        return if (userLogin != null) {
            val childId = userLogin.childId
            if (childId.isNullOrEmpty()) "" else childId
        } else ""
    }
}
