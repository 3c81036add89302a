/*
 * Requests the shipper's carrier list without paging, sending type, search text and a required
 * order type. The response arrives encrypted, so parsing decrypts it with a fixed key before the
 * base parser runs.
 */
package com.zalravo.zczy_hz_minsys.deliver.addorder.req.comm

import com.example.libaes.aesUtils.AESUtils
import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.zczy_hz_minsys.deliver.DeliverConstant
import java.io.Reader
import java.io.StringReader
import java.lang.reflect.Type

data class Req14QueryShipperCarrierListNoPage(
    var type: String = "1",
    var search: String = "",
    var orderType: String
) : BaseNewRequest<BaseRsp<RspQueryShipperCarrierListNoPage>>("oms-app/order/addOuterCommonOrder/queryShipperCarrierListNoPage") {

    // 响应内容为加密文本，先解密再交给父类解析
    override fun <T> parseResult(
        reader: Reader?,
        cls: Type?
    ): T {
        // Reads the whole body at once, since decryption needs the complete text; a null reader
        // yields null content.
        val content = reader?.readText()
        val decrypt = AESUtils.decrypt(content, DeliverConstant.HZ_AES_MOBILE_DECRYPT)
        // Wrapping the plain text in a new reader lets the inherited parser run unchanged.
        val parseResult = super.parseResult<T>(StringReader(decrypt), cls)
        return parseResult
    }

}
