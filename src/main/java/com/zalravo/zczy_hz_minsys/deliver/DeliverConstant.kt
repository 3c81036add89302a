/*
 * Companion object exposes one shared string constant, readable without creating an instance.
 */
package com.zalravo.zczy_hz_minsys.deliver

class DeliverConstant {
    companion object {
        /**
         * 手机号AES解密密钥
         */
        val HZ_AES_MOBILE_DECRYPT: String = "YOUR_AES_KEY"
    }
}
