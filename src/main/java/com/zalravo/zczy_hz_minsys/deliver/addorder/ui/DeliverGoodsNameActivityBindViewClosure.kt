/*
 * Turns any CharSequence into a String through one shared function object.
 */
package com.zalravo.zczy_hz_minsys.deliver.addorder.ui

object DeliverGoodsNameActivityBindViewClosure : (CharSequence) -> String {
    override fun invoke(text: CharSequence): String {
        return text.toString()
    }
}
