/*
 * Holds only a success flag for a sign action, false unless set.
 */
package com.zalravo.zczy_hz_minsys.order.express.req

data class RxBusDoSign(
     var success:Boolean = false
)
