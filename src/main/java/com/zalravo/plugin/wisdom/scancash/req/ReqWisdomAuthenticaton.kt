/*
 * Holds the request that checks a verification code and updates the finance device record at the
 * given path. The caller fills mobile, verifyCode and moduleType, while the device identifiers are
 * read when the object is built. Unlike ReqCashData, it overrides neither buildParam nor
 * buildHeader, so the base request handles serialization and headers.
 */
package com.zalravo.plugin.wisdom.scancash.req

import com.horizon.did.DarkPhysicsInfo
import com.horizon.did.DeviceId
import com.horizon.did.PhysicsInfo
import com.sfh.lib.AppCacheManager
import com.zalravo.comm.CommServer
import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData

class ReqWisdomAuthenticaton : BaseNewRequest<BaseRsp<ResultData>>("mms-app/mms/financeDevice/checkVerifyCodeAndUpdateFinanceDevice") {
    //验证码类型
    var verifyCodeType = "1"

    //手机号
    var mobile = ""

    //验证码
    var verifyCode = ""

    //业务类型
    var moduleType = ""

    //android_uniqueid
    var androidId: String? = DeviceId.getAndroidID(AppCacheManager.getApplication())

    //设备序列号
    var serialNo: String? = DeviceId.getSerialNo()

    //唯一标识
    var physicsInfo: String? = PhysicsInfo.getHash(AppCacheManager.getApplication()).toString()

    //唯一标识
    var darkPhysicsInfo: String? = DarkPhysicsInfo.getHash(AppCacheManager.getApplication()).toString()

    //mac地址
    var macAddress: String? = DeviceId.getMacAddress()

    //登录信息中的udid
    var udid: String? = null

    /**
     * Runs after the property initializers above, so the login udid replaces the initial null.
     */
    init {
        val userInfo = CommServer.getUserServer().login
        udid = userInfo.udid
    }
}
