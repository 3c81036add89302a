/*
 * A stateless function object that maps a cargo details entry to the base name of its cargo.
 */
package com.zalravo.zczy_hz_minsys.deliver.addorder.ui

import com.zalravo.zczy_hz_minsys.deliver.bean.DeliverCargoDetailsData

internal object DeliverAddOrderBatchFragmentV2OnActivityResultClosure : (DeliverCargoDetailsData) -> String {
    override fun invoke(it: DeliverCargoDetailsData): String {
        return it.cargoName.baseName
    }

}
