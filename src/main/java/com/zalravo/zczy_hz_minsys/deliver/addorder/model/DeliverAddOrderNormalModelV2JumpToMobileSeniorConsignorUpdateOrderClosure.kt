/*
 * Zips two responses into one Boolean. Both must succeed, and then their payloads are stored on
 * the shared JumpNormalData for the later steps of the same chain.
 */
package com.zalravo.zczy_hz_minsys.deliver.addorder.model

import com.sfh.lib.exception.HandleException
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.comm.Rsp23QueryMobileOrderCommonInfo
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.normal.JumpNormalData
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.normal.RspJumpToMobileSeniorConsignorUpdateOrder

import io.reactivex.functions.BiFunction

internal class DeliverAddOrderNormalModelV2JumpToMobileSeniorConsignorUpdateOrderClosure(private val jumpNormalData: JumpNormalData) : BiFunction<BaseRsp<Rsp23QueryMobileOrderCommonInfo>, BaseRsp<RspJumpToMobileSeniorConsignorUpdateOrder>, Boolean> {
    override fun apply(t1: BaseRsp<Rsp23QueryMobileOrderCommonInfo>, t2: BaseRsp<RspJumpToMobileSeniorConsignorUpdateOrder>): Boolean {
        // A failed response ends the stream with its code. A non-numeric code such as "E12"
        // becomes 0.
        if (!t1.success()) throw HandleException(t1.code.toIntOrNull() ?: 0, t1.msg)
        if (!t2.success()) throw HandleException(t2.code.toIntOrNull() ?: 0, t2.msg)
        // Nothing is written until both checks pass, so this step never leaves the shared object
        // half filled.
        jumpNormalData.initData = t1.data
        jumpNormalData.jumpData = t2.data
        return true
    }
}
