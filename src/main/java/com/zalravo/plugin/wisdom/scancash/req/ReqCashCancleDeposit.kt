/*
 * Builds the cancel-deposit request to the deposit platform. Construction takes token, reason and
 * systemTime and captures device identifiers and the login's udid as fields. buildParam serializes
 * the whole object, AES-encrypts it and wraps it as the body. buildHeader encrypts the same
 * serialization again to sign it, copies a shared static header map that it fills on first use,
 * and adds login fields plus timestamp, nonce and an MD5 signature. systemTime must be a numeric
 * string, because buildHeader calls toLong on it.
 */
package com.zalravo.plugin.wisdom.scancash.req

import android.app.Application
import android.content.Context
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
import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData
import com.zalravo.libencryption.Encryption
import com.zalravo.plugin.wisdom.BaseWisdomRequest
import com.zalravo.plugin.wisdom.util.Md5Util
import com.zalravo.plugin.wisdom.util.WisdomUtils
import okhttp3.Request

/**
 * 扫码千里眼 取消存证质押
 */
class ReqCashCancleDeposit(token: String = "", reason: String = "", systemTime: String = "0") : BaseNewRequest<BaseRsp<ResultData>>("pps-cal-platform/pps-app/account/deposit/cancelDeposit") {

    /**
     * 签署流程操作凭证（取消操作时使用取消操作时使用）
     */
    var token: String

    /**
     * 取消原因（取消操作时使用）
     */
    var reason: String
    /**
     * These initializers run when the object is constructed, so the values reflect the device at
     * that moment. They are part of what toJson(this) serializes.
     */
    var androidId: String? = DeviceId.getAndroidID(AppCacheManager.getApplication())
    var serialNo: String? = DeviceId.getSerialNo()
    var physicsInfo: String? = "" + PhysicsInfo.getHash(AppCacheManager.getApplication())
    var darkPhysicsInfo: String? = "" + DarkPhysicsInfo.getHash(AppCacheManager.getApplication())
    var deviceMac: String? = DeviceId.getMacAddress()
    var udid: String? = CommServer.getUserServer().login.udid
    /**
     * Defaults to "0". buildHeader parses it with toLong, so a non-numeric value throws
     * NumberFormatException when headers are built, and "0" becomes getTimeStr(0).
     */
    var systemTime: String

    // 请求体先 AES 加密，再封装为最终提交的 json
    override fun buildParam(): Any {
        // The object's JSON is encrypted with the fixed key string and the Base64-decoded bytes.
        // Encryption.getJson then wraps that ciphertext into the body that is actually sent.
        val param = toJson(this)
        val content = CryptoTool.aesEncryptStringWithBase64(param, "0d11170d57ee7388d920bd26ca32fcde53655df8fac64c93332dc7f49f5633d060002b376f7aaa4c6bc6935ee0813d611b73cc9ed568fe7ee6c97a6c173f7874bacd2d271f78e9e556948d991e87bcfa9fe9fc539318d1040ab41c79963d9df4abd6685d2826de6fa2cd4f5e9c0c32c091bea867b77a14cbbfa2b3526cfc443a4c1e526bc8d20e517ddaff8d5b73276e64d88f0f79a106832998cdbe3c7f89d41266f73b92a70d7191c93a68fc7655558c9b8c90\", \"de_2\": \"3355a3325b5f6865fce41da377d57021ba9c7c7bbfb96c63fa8b20b08b0607d30bfe6042ce5fe94970ff729ac68760a5137a20d00eb905d49350065c0955a765bdcb074fee687bab0211ff54cee83dc88d526c5a5434f116511dd7d664368da6d092214216d3dc4019b0fd4ec7fb7109fcfdcb94113ef22f9ba69aa26b8a020288ceff5d23e5d136f6f2449769b47f19cd0e065b6a7cc672c0acf74822d421d0937c08d591f6246c451dffba730bd7f21182c667",
                Base64.decode("HeQnGpEUbfwzs0LU2s+oBw==", Base64.DEFAULT))
        return Encryption.getJson(AppCacheManager.getApplication(), content)
    }

    override fun buildHeader(client: IRxHttpClient, builder: Request.Builder) {
        // This second encryption is used only as the last part of the signature string and is
        // never written to a header itself.
        val param = CryptoTool.aesEncryptStringWithBase64(toJson(this), "0d11170d57ee7388d920bd26ca32fcde53655df8fac64c93332dc7f49f5633d060002b376f7aaa4c6bc6935ee0813d611b73cc9ed568fe7ee6c97a6c173f7874bacd2d271f78e9e556948d991e87bcfa9fe9fc539318d1040ab41c79963d9df4abd6685d2826de6fa2cd4f5e9c0c32c091bea867b77a14cbbfa2b3526cfc443a4c1e526bc8d20e517ddaff8d5b73276e64d88f0f79a106832998cdbe3c7f89d41266f73b92a70d7191c93a68fc7655558c9b8c90\", \"de_2\": \"3355a3325b5f6865fce41da377d57021ba9c7c7bbfb96c63fa8b20b08b0607d30bfe6042ce5fe94970ff729ac68760a5137a20d00eb905d49350065c0955a765bdcb074fee687bab0211ff54cee83dc88d526c5a5434f116511dd7d664368da6d092214216d3dc4019b0fd4ec7fb7109fcfdcb94113ef22f9ba69aa26b8a020288ceff5d23e5d136f6f2449769b47f19cd0e065b6a7cc672c0acf74822d421d0937c08d591f6246c451dffba730bd7f21182c667",
                Base64.decode("HeQnGpEUbfwzs0LU2s+oBw==", Base64.DEFAULT))
        // BaseWisdomRequest.header is static and shared, and the presence of "mac" guards filling
        // it. The first request to reach here populates it for every later request. deviceMac,
        // deviceId and mac all get the same value.
        if (!BaseWisdomRequest.header.containsKey("mac")) {
            val context: Context = AppCacheManager.getApplication()
            val currentVersion = UtilTool.getVersion(context)
            val deviceId = UtilTool.getMacDeviceId(context)
            BaseWisdomRequest.header.put("deviceMac", deviceId)
            BaseWisdomRequest.header.put("deviceId", deviceId)
            BaseWisdomRequest.header.put("mac", deviceId)
            BaseWisdomRequest.header.put("currentVersion", currentVersion)
            BaseWisdomRequest.header.put("content-type", "application/json;charset=UTF-8")
            BaseWisdomRequest.header.put("Connection", "close")
            BaseWisdomRequest.header.put("loginChannel", "3")
            BaseWisdomRequest.header.put("clientType", "ANDROID")
            BaseWisdomRequest.header.put("version", "3.0")
        }
        // Every shared entry is added to this request's builder.
        if (!BaseWisdomRequest.header.isEmpty()) {
            for ((key, value) in BaseWisdomRequest.header) {
                builder.addHeader(key, value)
            }
        }
        val userServer = CommServer.getUserServer()
        val loginData = userServer.login
        // With no login data, none of the user headers, timestamp, nonce or signature are added.
        if (loginData != null) {
            var ssoTokenId = loginData.ssoTokenId
            // An empty token becomes "" for the signature. For userId "7", nonce "n" and timestamp
            // "t", the signed text reads "7&&n&t&" followed by the encrypted param.
            if (TextUtils.isEmpty(loginData.ssoTokenId)) {
                ssoTokenId = ""
            }
            builder.addHeader(
                    "ssoTokenId",
                    if (TextUtils.isEmpty(loginData.ssoTokenId)) "" else loginData.ssoTokenId)
            builder.addHeader("userId", loginData.userId)
            builder.addHeader(
                    "userType",
                    if (TextUtils.isEmpty(loginData.userType)) "" else loginData.userType)
            // subFlag falls back to "0" when empty, while the other optional fields fall back to
            // "".
            builder.addHeader(
                    "subFlag",
                    if (TextUtils.isEmpty(loginData.subFlag)) "0" else loginData.subFlag)
            builder.addHeader("childId", if (TextUtils.isEmpty(loginData.childId)) "" else loginData.childId)
            // carrierBossId is sent only when it is non-empty, so the header is absent rather than
            // blank.
            if (!TextUtils.isEmpty(loginData.carrierBossId)) {
                builder.addHeader("carrierBossId", loginData.carrierBossId)
            }

            //时间戳
            val timestamp = WisdomUtils.getTimeStr(systemTime.toLong())
            //随机数
            val nonceStr = WisdomUtils.randomNum()
            //签名信息
            val signature =
                    (loginData.userId + "&" + ssoTokenId + "&" + nonceStr + "&"
                            + timestamp + "&" + param)
            builder.addHeader("timestamp", timestamp)
            builder.addHeader("nonceStr", nonceStr)
            // The server can check this value only if it rebuilds the same
            // userId&ssoTokenId&nonceStr&timestamp&param string in the same order.
            builder.addHeader("signature", Md5Util.mmd5(signature))
            builder.addHeader("udid", if (!TextUtils.isEmpty(loginData.udid)) loginData.udid else "")
        }
    }

    /**
     * Copies the constructor arguments into the properties that have no initializer. The device
     * fields above are already set, because initializers run in order of declaration.
     */
    init {
        this.token = token
        this.reason = reason
        this.systemTime = systemTime
    }
}
