/*
 * Function object that builds a fresh IntegralAdapter on each invocation.
 */
package com.zalravo.zczy_hz_minsys.user.integral

object IntegralAdapterFactory : () -> IntegralAdapter {
    override fun invoke(): IntegralAdapter {
        return IntegralAdapter()
    }
}
