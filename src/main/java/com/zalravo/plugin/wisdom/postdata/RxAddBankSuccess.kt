/*
 * Carries a single success flag, which starts false until set.
 */
package com.zalravo.plugin.wisdom.postdata

class RxAddBankSuccess {
    var isSuccess: Boolean = false
}
