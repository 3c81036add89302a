/*
 * Robolectric shadow for CryptoTool that skips its static initializer and makes encryption a
 * reversible Base64 step; plain parses a request body as JSON and decodes its de_1 field.
 */
package testkit

import android.util.Base64
import com.zalravo.CryptoTool
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * 测试用：代替 CryptoTool 的 JNI 库 libzczy_crypto_tool（第一次提交里没有 .so，JVM 上加载不了）。
 * 不加载本地库；“加密”只做 Base64，请求照常发出，测试可解码查看提交的内容。
 * 在 src/test/resources/robolectric.properties 里对所有测试生效（各测试类配置一致，共用一个沙箱与后台替身）。
 */
@Implements(CryptoTool::class)
class ShadowCryptoTool {
    companion object {
        @JvmStatic
        @Implementation
        fun __staticInitializer__() {
        }

        /**
         * key and iv are ignored, so equal data always gives equal output.
         */
        @JvmStatic
        @Implementation
        fun aesEncryptStringWithBase64(data: String, key: String, iv: ByteArray): String =
                Base64.encodeToString(data.toByteArray(), Base64.NO_WRAP)

        /** 提交的 de_1 还原成明文 */
        fun plain(body: String): String =
                String(Base64.decode(org.json.JSONObject(body).getString("de_1"), Base64.NO_WRAP))
    }
}
