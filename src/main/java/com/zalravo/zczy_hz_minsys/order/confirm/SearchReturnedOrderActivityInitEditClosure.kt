/*
 * Maps a CharSequence to its String form via toString.
 */
package com.zalravo.zczy_hz_minsys.order.confirm

object SearchReturnedOrderActivityInitEditClosure : (CharSequence) -> String {

    override fun invoke(p1: CharSequence): String {
        return p1.toString()
    }

}
