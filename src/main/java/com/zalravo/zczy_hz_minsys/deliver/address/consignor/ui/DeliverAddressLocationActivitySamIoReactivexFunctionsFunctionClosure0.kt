/*
 * Adapts a Kotlin (Any) -> Any lambda to RxJava's Function interface; apply just calls the lambda.
 */
package com.zalravo.zczy_hz_minsys.deliver.address.consignor.ui

import io.reactivex.functions.Function

internal class DeliverAddressLocationActivitySamIoReactivexFunctionsFunctionClosure0(private val function: (Any) -> Any) : Function<Any, Any> {
    override fun apply(t: Any): Any = function(t)
}
