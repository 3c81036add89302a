package com.zalravo.zczy_hz_minsys.order.confirm

import io.reactivex.functions.Function

class SearchReturnedOrderActivitySamIoReactivexFunctionsFunctionClosure0(private val function: (Any) -> Any) : Function<Any, Any> {

    override fun apply(o: Any): Any {
        return function(o)
    }
}
