/*
 * Builds the QR-code deposit request. The object's own fields are serialized to JSON and
 * AES-encrypted to Base64 with the key and IV in this file. That ciphertext is then passed through
 * Encryption.getJson to form the body. The device identifiers are read when the object is
 * constructed. buildHeader runs the same encryption so that its MD5 signature covers the same
 * ciphertext inputs. It then sends a shared static header map and headers taken from the current
 * login.
 */
package com.zalravo.plugin.wisdom.scancash.req

import android.text.TextUtils
import android.util.Base64

import com.horizon.did.DarkPhysicsInfo
import com.horizon.did.DeviceId
import com.horizon.did.PhysicsInfo
import com.sfh.lib.AppCacheManager
import com.sfh.lib.http.IRxHttpClient
import com.sfh.lib.utils.UtilTool
import com.zalravo.CryptoTool
import com.zalravo.comm.CommServer
import com.zalravo.comm.data.entity.ELogin
import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.libencryption.Encryption
import com.zalravo.plugin.wisdom.BaseWisdomRequest
import com.zalravo.plugin.wisdom.util.Md5Util
import com.zalravo.plugin.wisdom.util.WisdomUtils

import okhttp3.Request

private const val AESKEY = "YOUR_AES_KEY"
/**
 * Base64 text, decoded to raw IV bytes at each use.
 */
private const val IV = "HeQnGpEUbfwzs0LU2s+oBw=="

/**
 *
 * 功能：二维码提现申请接口
 *
 */
class ReqCashData : BaseNewRequest<BaseRsp<RspCashData>> {

    //二维码提现
    var cashQrcode = ""
    //提现时间
    var systemTime = "0"
    //业务类型
    var businessType: String? = null
    // 城市
    var city: String? = ""
    //android_uniqueid
    var androidId: String? = DeviceId.getAndroidID(AppCacheManager.getApplication())
    //设备序列号
    var serialNo: String? = DeviceId.getSerialNo()
    //唯一标识
    var physicsInfo: String? = PhysicsInfo.getHash(AppCacheManager.getApplication()).toString()
    //唯一标识
    var darkPhysicsInfo: String? = DarkPhysicsInfo.getHash(AppCacheManager.getApplication()).toString()
    //mac地址
    var deviceMac: String? = DeviceId.getMacAddress()
    //登录信息中的udid
    var udid: String? = null

    /**
     * Sets the endpoint path and copies udid from the current login at construction time.
     */
    constructor() : super("pps-cal-platform/pps-app/account/deposit/applyDepositByQrcode") {
        val userInfo = CommServer.getUserServer().login
        udid = userInfo.udid
    }

    /**
     * Delegates to this() first, so the path and udid are set before the four fields are
     * overwritten.
     */
    constructor(cashQrcode: String = "", systemTime: String = "0", businessType: String? = null, city: String? = "") : this() {
        this.cashQrcode = cashQrcode;
        this.systemTime = systemTime;
        this.businessType = businessType;
        this.city = city;
    }

    override fun buildParam(): Any {
        // toJson(this) includes every field above, so the device identifiers travel inside the
        // encrypted body.
        val encryptStringWithBase64: String = CryptoTool.aesEncryptStringWithBase64(toJson(this), AESKEY, Base64.decode(IV, Base64.DEFAULT))
        val json: String = Encryption.getJson(AppCacheManager.getApplication(), encryptStringWithBase64)
        return json
    }

    override fun buildHeader(client: IRxHttpClient, builder: Request.Builder) {
        // Same inputs as buildParam, so the signature below matches the body that is sent.
        val encryptStringWithBase64: String = CryptoTool.aesEncryptStringWithBase64(toJson(this), AESKEY, Base64.decode(IV, Base64.DEFAULT))
        //设置基础请求头数据
        if (!BaseWisdomRequest.header.containsKey("mac")) {
            // The map is static and shared, so this block only runs while "mac" is absent,
            // normally once per process.
            val application = AppCacheManager.getApplication()
            val currentVersion: String = UtilTool.getVersion(application)
            val deviceId: String = UtilTool.getMacDeviceId(application)
            //设备deviceId
            BaseWisdomRequest.header["deviceMac"] = deviceId
            // One device id value is stored under deviceMac, deviceId and mac.
            BaseWisdomRequest.header["deviceId"] = deviceId
            //mac
            BaseWisdomRequest.header["mac"] = deviceId
            //currentVersion
            BaseWisdomRequest.header["currentVersion"] = currentVersion
            BaseWisdomRequest.header["content-type"] = "application/json;charset=UTF-8"
            BaseWisdomRequest.header["Connection"] = "close"
            BaseWisdomRequest.header["loginChannel"] = "3"
            BaseWisdomRequest.header["clientType"] = "ANDROID"
            BaseWisdomRequest.header["version"] = "3.0"
        }
        // Copies every entry, including any other requests have put into the shared map.
        if (!BaseWisdomRequest.header.isEmpty()) {
            for ((key, value) in BaseWisdomRequest.header) {
                //分装到request内部
                builder?.addHeader(key, value)
            }
        }
        val eLogin: ELogin? = CommServer.getUserServer().login
        // Without a login, only the static headers are sent and no signature is added.
        if (eLogin != null) {
            val ssoToken = if (TextUtils.isEmpty(eLogin.ssoTokenId)) "" else eLogin.ssoTokenId
            builder?.addHeader("ssoTokenId", if (TextUtils.isEmpty(eLogin.ssoTokenId)) "" else eLogin.ssoTokenId)
            builder?.addHeader("userId", eLogin.userId)
            builder?.addHeader("userType", if (TextUtils.isEmpty(eLogin.userType)) "" else eLogin.userType)
            // subFlag defaults to "0", while the other empty fields default to "".
            builder?.addHeader("subFlag", if (TextUtils.isEmpty(eLogin.subFlag)) "0" else eLogin.subFlag)
            builder?.addHeader("childId", if (TextUtils.isEmpty(eLogin.childId)) "" else eLogin.childId)
            // carrierBossId is added only when it is non-empty.
            if (!TextUtils.isEmpty(eLogin.carrierBossId)) builder?.addHeader("carrierBossId", eLogin.carrierBossId)
            // systemTime must parse as a Long, so the default "0" works but non-numeric text
            // throws NumberFormatException here.
            val timeStr = WisdomUtils.getTimeStr(systemTime.toLong())
            val randomNum = WisdomUtils.randomNum()
            // For example, userId 42, token "t", nonce "123", time "T" and ciphertext "C" give
            // "42&t&123&T&C".
            val origin: String = eLogin.userId.toString() + "&" + ssoToken + "&" + randomNum + "&" + timeStr + "&" + encryptStringWithBase64
            builder?.addHeader("timestamp", timeStr)
            builder?.addHeader("nonceStr", randomNum)
            // The timestamp and nonce are sent alongside the signature so that the same origin
            // string can be rebuilt.
            builder?.addHeader("signature", Md5Util.mmd5(origin))
            builder?.addHeader("udid", if (!TextUtils.isEmpty(eLogin.udid)) eLogin.udid else "")
        }

    }

}
