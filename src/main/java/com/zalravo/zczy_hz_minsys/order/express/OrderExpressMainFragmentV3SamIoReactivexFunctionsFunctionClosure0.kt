package com.zalravo.zczy_hz_minsys.order.express

import io.reactivex.functions.Function

/**
 * Adapts a Kotlin function to RxJava's Function interface.
 */
internal class OrderExpressMainFragmentV3SamIoReactivexFunctionsFunctionClosure0(private val function: (Any) -> Any?) : Function<Any, Any?> {
    /**
     * Hands the value to the wrapped function and returns its result unchanged.
     */
    override fun apply(t: Any): Any? {
        return function(t)
    }
}
