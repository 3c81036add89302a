/*
 * Request that confirms a withdrawal by sending the password hash and token to the confirmDeposit
 * endpoint, with signature headers added on top of the base request's headers. The signature is
 * the MD5 of userId, token, a random nonce and a timestamp joined by "&". The timestamp comes from
 * systemTime, so callers must set token and systemTime before the headers are built.
 */
package com.zalravo.plugin.wisdom.scancash.req

import com.sfh.lib.http.IRxHttpClient
import com.zalravo.comm.CommServer
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.plugin.wisdom.BaseWisdomRequest
import com.zalravo.plugin.wisdom.util.Md5Util
import com.zalravo.plugin.wisdom.util.WisdomUtils
import okhttp3.Request

/**
 * 确认出金(输入资金密码后提交)
 */
class ReqCashConfirmDeposit : BaseWisdomRequest<BaseRsp<RspCashConfirmDeposit>>("pps-cal-platform/pps-app/account/deposit/confirmDeposit") {

    /** 资金密码(MD5) */
    var depositPwd: String = ""

    /** 出金申请凭证 */
    var token: String = ""

    /** 系统服务器时间 */
    var systemTime: String = "0"

    /**
     * With no logged-in user, this returns after the base headers and adds no signature. A
     * systemTime that is not numeric falls back to 0: for example, "abc" gives the timestamp "0".
     */
    override fun buildHeader(client: IRxHttpClient, builder: Request.Builder) {
        super.buildHeader(client, builder)
        val login = CommServer.getUserServer().login ?: return
        //签名
        val timestamp = WisdomUtils.getTimeStr(systemTime.toLongOrNull() ?: 0L)
        val nonceStr = WisdomUtils.randomNum()
        builder.addHeader("timestamp", timestamp)
        builder.addHeader("nonceStr", nonceStr)
        builder.addHeader("signature", Md5Util.mmd5(login.userId + "&" + token + "&" + nonceStr + "&" + timestamp))
    }
}
