/*
 * Adapts a Kotlin function to RxJava's Function; apply forwards each argument to it.
 */
package com.zalravo.zczy_hz_minsys.order.confirm

import io.reactivex.functions.Function

class SearchReturnedOrderActivitySamIoReactivexFunctionsFunctionClosure0<T : Any, R : Any>(private val function: (T) -> R) : Function<T, R> {

    override fun apply(o: T): R {
        return function(o)
    }
}
