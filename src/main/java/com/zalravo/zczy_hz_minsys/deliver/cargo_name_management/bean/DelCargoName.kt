/*
 * Request to batch-delete cargo names by id, where equality, hashing and text use array contents
 * instead of array identity.
 */
package com.zalravo.zczy_hz_minsys.deliver.cargo_name_management.bean

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData

/**
 * @description 删除货物名称参数
 */
data class DelCargoName(
    val ids: Array<CargoNameID>
) : BaseNewRequest<BaseRsp<ResultData>>("oms-app/goodsController/batchDelete") {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DelCargoName

        // Arrays compare by reference, so contentEquals makes requests with equal ids in equal
        // order match.
        if (!ids.contentEquals(other.ids)) return false

        return true
    }

    override fun hashCode(): Int {
        return ids.contentHashCode()
    }

    override fun toString(): String {
        return "DelCargoName(ids=${ids.contentToString()})"
    }
}
