/*
 * Stateless singleton that returns the cargoName of the given CargoInfo.
 */
package com.zalravo.zczy_hz_minsys.deliver.addorder.model

import com.zalravo.zczy_hz_minsys.deliver.addorder.bean.CargoInfo

internal object DeliverAddOrderNormalModelV2QueryOrderPolicyInfoClosure : (CargoInfo) -> String {
    override fun invoke(it: CargoInfo): String = it.cargoName
}
