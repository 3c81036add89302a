/*
 * Maps a CharSequence to its String form by calling toString.
 */
package com.zalravo.zczy_hz_minsys.deliver.address.consignor.ui

internal object DeliverAddressLocationActivityInitSearchViewClosure : (CharSequence) -> String {
    override fun invoke(t: CharSequence): String = t.toString()
}
