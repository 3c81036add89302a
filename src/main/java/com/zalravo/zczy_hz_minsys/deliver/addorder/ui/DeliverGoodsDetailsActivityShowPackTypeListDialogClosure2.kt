/*
 * Callback for a packing choice: it stores the chosen text as the pack of the
 * DeliverCargoDetailsData tag and shows it in the InputViewClick. The Int argument is ignored, and
 * either cast throws if the object has another type.
 */
package com.zalravo.zczy_hz_minsys.deliver.addorder.ui

import android.view.View
import com.zalravo.comm.widget.inputv2.InputViewClick
import com.zalravo.zczy_hz_minsys.deliver.bean.DeliverCargoDetailsData

class DeliverGoodsDetailsActivityShowPackTypeListDialogClosure2(private val tag: Any, private val view: View) :
    Function2<String, Int, Unit> {
    override fun invoke(p1: String, p2: Int) {
        (tag as DeliverCargoDetailsData).pack = p1
        (view as InputViewClick).content = p1
    }
}
