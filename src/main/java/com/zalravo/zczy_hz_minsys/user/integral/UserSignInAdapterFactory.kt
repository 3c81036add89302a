/*
 * Function object returning a new UserSignInAdapter on each invocation.
 */
package com.zalravo.zczy_hz_minsys.user.integral

object UserSignInAdapterFactory : () -> UserSignInAdapter {
    override fun invoke(): UserSignInAdapter {
        return UserSignInAdapter()
    }
}
