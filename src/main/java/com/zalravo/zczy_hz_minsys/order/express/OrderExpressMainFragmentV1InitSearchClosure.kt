/*
 * Converts any CharSequence to its String form via toString.
 */
package com.zalravo.zczy_hz_minsys.order.express

internal object OrderExpressMainFragmentV1InitSearchClosure : (CharSequence) -> String {
    override fun invoke(p1: CharSequence): String = p1.toString()
}
