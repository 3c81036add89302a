/*
 * Requests the shipper's staff list; like the capacity-list request, its parseResult decrypts the
 * full response body before the base parser sees it.
 */
package com.zalravo.zczy_hz_minsys.deliver.addorder.req.comm

import com.example.libaes.aesUtils.AESUtils
import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.zczy_hz_minsys.deliver.DeliverConstant
import java.io.Reader
import java.io.StringReader
import java.lang.reflect.Type
import kotlin.io.readText

/**
 * 查询该发货商员工列表
 * */
class Req28QueryStaffList : BaseNewRequest<BaseRsp<RspQueryShipperCarrierStaffListNoPage>>("oms-app/order/addOuterCommonOrder/queryStaffList") {
    override fun <T : Any?> parseResult(reader: Reader?, cls: Type?): T {
        val text = reader?.readText()
        val decrypt = AESUtils.decrypt(
            text,
            DeliverConstant.HZ_AES_MOBILE_DECRYPT
        )
        // Wrapping the decrypted string in a StringReader hands the base parser a Reader, as its
        // signature requires.
        return super.parseResult(StringReader(decrypt), cls)
    }
}
