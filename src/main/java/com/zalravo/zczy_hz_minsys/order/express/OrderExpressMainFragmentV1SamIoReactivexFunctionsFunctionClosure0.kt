/*
 * Wraps a Kotlin function as an RxJava Function; apply forwards its argument and returns the
 * result.
 */
package com.zalravo.zczy_hz_minsys.order.express

import io.reactivex.functions.Function

internal class OrderExpressMainFragmentV1SamIoReactivexFunctionsFunctionClosure0<T : Any, R>(private val function: (T) -> R) :
    Function<T, R> {
    override fun apply(t: T): R = function(t)
}
