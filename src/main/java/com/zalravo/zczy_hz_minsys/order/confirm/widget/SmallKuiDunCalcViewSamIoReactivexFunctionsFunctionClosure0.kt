/*
 * Adapts a Kotlin (T) -> R function to RxJava's Function interface; apply just invokes it and
 * returns the result.
 */
package com.zalravo.zczy_hz_minsys.order.confirm.widget

import io.reactivex.functions.Function

internal class SmallKuiDunCalcViewSamIoReactivexFunctionsFunctionClosure0<T, R> internal constructor(private val function: (T) -> R) : Function<T, R> {
    @Throws(Exception::class)
    override fun apply(t: T): R {
        return function.invoke(t)
    }
}
