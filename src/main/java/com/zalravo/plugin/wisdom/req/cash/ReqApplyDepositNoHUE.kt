/*
 * Builds a balance withdrawal request whose body is sent as ciphertext instead of plain fields.
 * buildParam turns this object into JSON, AES-encrypts it, and passes the result through
 * Encryption.getJson to form the body. buildHeader repeats the same serialization and encryption,
 * so the signature is taken over the ciphertext rather than the plain JSON. It fills the shared
 * header map with device and version defaults once. Login headers, a timestamp, a nonce and an MD5
 * signature are added only when a user is logged in.
 */
package com.zalravo.plugin.wisdom.req.cash

import android.text.TextUtils
import android.util.Base64

import com.sfh.lib.AppCacheManager
import com.sfh.lib.http.IRxHttpClient
import com.sfh.lib.utils.UtilTool
import com.zalravo.CryptoTool
import com.zalravo.comm.CommServer
import com.zalravo.comm.data.entity.ELogin
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.libencryption.Encryption
import com.zalravo.plugin.wisdom.BaseWisdomRequest
import com.zalravo.plugin.wisdom.util.Md5Util
import com.zalravo.plugin.wisdom.util.WisdomUtils

import okhttp3.Request

/**
 * 余额提现申请 密文
 * * pps-cal-platform/pps-app/account/deposit/applyDepositNoHUE
 */
class ReqApplyDepositNoHUE : BaseWisdomRequest<BaseRsp<RspApplyDepositNoHUE>>("pps-cal-platform/pps-app/account/deposit/applyDepositNoHUE") {

    /**子公司级别*/
    var subsidiaryId: String? = null
    /**业务类型*/
    var businessType: String? = null
    /**交易类型*/
    var transactionType: String? = null
    /**卡ID*/
    var cardId: String = ""
    /**提现金额*/
    var  depositMoney: String = ""
    /**系统服务器时间*/
    var  systemTime: String = "0"

    var city: String? = ""

    /**
     * Returns the request body: the AES ciphertext of this object's JSON, wrapped by
     * Encryption.getJson with the application context.
     */
    override fun buildParam() : Any{
        val toJson = toJson(this)
        //加密
        val de_1 = CryptoTool.aesEncryptStringWithBase64(toJson, "AES_KEY_PLACEHOLDER", Base64.decode("HeRuRyHHgylvp1BI8m+pTe==", Base64.DEFAULT))
        val data = Encryption.getJson(AppCacheManager.getApplication(), de_1)
        return data
    }

    override fun buildHeader(client: IRxHttpClient, builder: Request.Builder) {
        // The ciphertext is rebuilt here because it is the last part of the signed content below.
        val toJson = toJson(this)
        //加密
        var de_1 = CryptoTool.aesEncryptStringWithBase64(toJson, "AES_KEY_PLACEHOLDER", Base64.decode("HeRuRyHHgylvp1BI8m+pTe==", Base64.DEFAULT))

        // Defaults are written into the shared header map only when "mac" is absent, so the first
        // call fills them and later calls reuse the stored values.
        if (!header.containsKey("mac")) {
            val app = AppCacheManager.getApplication()
            val versionName = UtilTool.getVersion(app)
            val deviceMac = UtilTool.getMacDeviceId(app)
            header["deviceMac"] = deviceMac
            header["deviceId"] = deviceMac
            header["mac"] = deviceMac
            header["currentVersion"] = versionName
            header["content-type"] = "application/json;charset=UTF-8"
            header["Connection"] = "close"
            header["loginChannel"] = "3"
            header["clientType"] = "ANDROID"
            header["version"] = "3.0"
        }
        // Copies every stored header, defaults included, onto the OkHttp builder.
        if (!header.isEmpty()) {
            for (entry in header.entries) {
                builder.addHeader(entry.key, entry.value)
            }
        }

        val userService = CommServer.getUserServer()
        val login: ELogin? = userService.login
        // With no login, no user headers and no timestamp, nonce or signature are added.
        if (login != null) {
            // A null or empty token becomes "", and that same value goes into the signed content.
            val ssoTokenId = if (TextUtils.isEmpty(login.ssoTokenId)) "" else login.ssoTokenId
            builder.addHeader("ssoTokenId", ssoTokenId)
            builder.addHeader("userId", login.userId)
            builder.addHeader("userType", if (TextUtils.isEmpty(login.userType)) "" else login.userType)
            // subFlag falls back to "0" when empty.
            builder.addHeader("subFlag", if (TextUtils.isEmpty(login.subFlag)) "0" else login.subFlag)
            builder.addHeader("childId", if (TextUtils.isEmpty(login.childId)) "" else login.childId)
            // The carrierBossId header is left out entirely when the value is empty.
            if (!TextUtils.isEmpty(login.carrierBossId)) {
                builder.addHeader("carrierBossId", login.carrierBossId)
            }

            //签名
            val timestamp = WisdomUtils.getTimeStr(systemTime.toLong())
            val randomStr = WisdomUtils.randomNum()

            // The fields are joined in this fixed order with "&", for example
            // userId&token&nonce&timestamp&ciphertext, and MD5-hashed into the signature. The
            // timestamp comes from systemTime.toLong(), so a non-numeric systemTime throws here.
            val content: String = login.userId + "&" + ssoTokenId + "&" + randomStr + "&" + timestamp + "&" + de_1

            // These headers carry the exact timestamp and nonce used in the signed content.
            builder.addHeader("timestamp", timestamp)
            builder.addHeader("nonceStr", randomStr)
            builder.addHeader("signature", Md5Util.mmd5(content))
        }

    }

}
