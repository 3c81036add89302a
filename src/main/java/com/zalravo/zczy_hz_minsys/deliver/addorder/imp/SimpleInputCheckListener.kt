/*
 * Makes every subclass of InputViewCheckV3.Listener derived from this class implement the
 * click-check callback itself.
 */
package com.zalravo.zczy_hz_minsys.deliver.addorder.imp

import com.zalravo.comm.widget.inputv2.InputViewCheckV3

abstract class SimpleInputCheckListener : InputViewCheckV3.Listener() {
    /**
     * This abstract override hides any inherited body, so each concrete subclass must supply its
     * own implementation.
     */
    abstract override fun onClickCheck(
        viewId: Int,
        view: InputViewCheckV3,
        check: Int,
        radioStr: String
    ): Boolean
}
