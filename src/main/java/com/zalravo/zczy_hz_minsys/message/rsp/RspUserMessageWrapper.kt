/*
 * Wraps one RspUserMessage as a multi-item list entity so a multi-type adapter can sort it by view
 * type, which here resolves to TYPE_COMM.
 */
package com.zalravo.zczy_hz_minsys.message.rsp

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.zalravo.zczy_hz_minsys.message.model.UserMessageType

@Deprecated("")
data class RspUserMessageWrapper(var data: RspUserMessage = RspUserMessage()) : MultiItemEntity {

    override fun getItemType(): Int {
            val type = UserMessageType.get(data.informType)
            return when (type) {
                else -> TYPE_COMM
            }
        }

    companion object {

        /**
         * Sole view type that getItemType returns.
         */
        const val TYPE_COMM = 0
    }
}
