/*
 * Holds one shared, nullable IDeliverProvider in a process-wide static field.
 */
package com.zalravo.zczy_hz_minsys.libcomm

class DeliverProvider {
    companion object {
        @JvmField
        var deliver: IDeliverProvider? = null
    }
}
