/*
 * Wraps a Kotlin function as an RxJava Function, so it can be handed to operators that expect one.
 */
package com.zalravo.zczy_hz_minsys.deliver.addorder.ui

import io.reactivex.functions.Function

class DeliverGoodsNameActivitySamIoReactivexFunctionsFunctionClosure0(private val function: (Any) -> Any) : Function<Any, Any> {
    override fun apply(t: Any): Any {
        return function.invoke(t)
    }
}
