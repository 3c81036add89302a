/*
 * Stateless singleton function that maps each CargoInfo to its cargoName, ignoring every other
 * field.
 */
package com.zalravo.zczy_hz_minsys.deliver.addorder.ui

import com.zalravo.zczy_hz_minsys.deliver.addorder.bean.CargoInfo

internal object DeliverAddOrderNormalFragmentV3OnActivityResultClosure : (CargoInfo) -> String {
    override fun invoke(it: CargoInfo): String {
        return it.cargoName
    }
}
