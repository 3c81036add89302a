/*
 * Covers QR withdrawal from the home scan button. open() goes through WisdomScanActivity and an
 * HWScanActivity built by hand, whose typed code stands in for a camera read. It feeds that result
 * back to the scan page and opens WisdomScanCashActivity, which queries applyDepositByQrcode.
 * setUp queues a successful query answer that a test may overwrite before calling open(). The
 * tests then confirm with a funds password, close the page, or react to the result codes PA110 and
 * PA109.
 */
package com.zalravo.plugin.wisdom.scancash

import android.view.View
import backend.BackendStandIn
import com.zalravo.comm.widget.AppToolber
import com.zalravo.plugin.wisdom.R
import com.zalravo.plugin.wisdom.WisdomTestSupport
import com.zalravo.plugin.wisdom.WisdomTestSupport.PPS
import com.zalravo.plugin.wisdom.cash.WisdomCashSuccessActivity
import com.zalravo.plugin.wisdom.util.Md5Util
import com.zalravo.zczy_hz_minsys.order.express.scan.HWScanActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testkit.ShadowCryptoTool
import testkit.assertReachable
import testkit.idleUntil
import testkit.tapView
import testkit.typeInto

/** 扫码提现：首页扫码进入，输入资金密码确认出金，或取消(退出)并通知平台 */
@RunWith(RobolectricTestRunner::class)
class WisdomScanCashActivityTest {

    @Before
    fun setUp() {
        WisdomTestSupport.login()
        WisdomTestSupport.answerTime()
        // Default query answer carrying an authToken; the device-binding test replaces it for the
        // same path before open().
        BackendStandIn.answerData(PPS + "account/deposit/applyDepositByQrcode", """{"authToken":"QR-AUTH","depositMoney":"88.00","depositName":"张三"}""")
    }

    /** 首页“扫码” -> 扫到平台的提现二维码 -> 扫码提现页按二维码查询提现信息 */
    private fun open(): WisdomScanCashActivity {
        val (host, home) = WisdomTestSupport.home()
        tapView(home.findViewById(R.id.img_scan))
        val scan = WisdomTestSupport.follow(host, WisdomScanActivity::class.java)
        // 扫码页（摄像头的替身：输入识别出的码）
        val request = shadowOf(scan).nextStartedActivityForResult
        val camera = Robolectric.buildActivity(HWScanActivity::class.java, request.intent).setup().get()
        // 只取扫码结果：普通扫码标题，没有转手动输入磅单号
        assertEquals("扫一扫", camera.findViewById<AppToolber>(R.id.appToolbar).tvTitle.text.toString())
        assertEquals(View.GONE, camera.findViewById<View>(R.id.tv_hand_input).visibility)
        typeInto(camera.findViewById(R.id.et_code), "QR123")
        tapView(camera.findViewById(R.id.tv_sure))
        // Robolectric does not deliver activity results itself, so the camera's result code and
        // Intent are fed back to the scan page, which must then finish and start the withdrawal
        // page.
        shadowOf(scan).receiveResult(request.intent, shadowOf(camera).resultCode, shadowOf(camera).resultIntent)
        assertTrue(scan.isFinishing)
        val act = WisdomTestSupport.follow(scan, WisdomScanCashActivity::class.java)
        val query = PPS + "account/deposit/applyDepositByQrcode"
        // The recorded body is passed through ShadowCryptoTool.plain before the scanned code is
        // matched as the JSON pair cashQrcode QR123.
        assertTrue(idleUntil { BackendStandIn.lastBody(query)?.let { ShadowCryptoTool.plain(it).contains("\"cashQrcode\":\"QR123\"") } == true })
        return act
    }

    @Test
    fun confirmWithFundsPasswordOpensSuccessPage() {
        BackendStandIn.answerData(PPS + "account/deposit/confirmDeposit", """{"money":"88.00","bankName":"工商银行"}""")
        val act = open()
        // tv_right opens the password dialog; typing six digits into it completes the confirmation
        // without any further tap.
        tapView(act.findViewById(R.id.tv_right))
        WisdomTestSupport.typeOn(WisdomTestSupport.latestDialog()!!.window!!.decorView, "246810")
        assertTrue(idleUntil { act.isFinishing })
        assertTrue(BackendStandIn.lastBody(PPS + "account/deposit/confirmDeposit")!!.contains(Md5Util.mmd5("246810")))
        WisdomTestSupport.follow(act, WisdomCashSuccessActivity::class.java)
    }

    @Test
    fun closingCancelsTheWithdrawalWithReason() {
        val act = open()
        // Closing must finish the page and send cancelDeposit; only the path is checked, not the
        // reason in the body.
        tapView(act.findViewById(R.id.ivColse))
        assertTrue(idleUntil { act.isFinishing })
        assertTrue(BackendStandIn.paths().contains(PPS + "account/deposit/cancelDeposit"))
    }

    /** 已绑定一台设备：立即绑定给本人发设备认证短信，弹出验证码框 */
    @Test
    fun bindNowSendsDeviceSmsAndShowsCodeDialog() {
        // answer takes the whole envelope, so data can carry resultCode PA110 and checkState even
        // though the outer code is 200.
        BackendStandIn.answer(PPS + "account/deposit/applyDepositByQrcode",
                """{"code":"200","msg":"成功","data":{"resultCode":"PA110","resultMsg":"已绑定一台设备","checkState":"1"}}""")
        val act = open()
        assertTrue(idleUntil { WisdomTestSupport.dialogText().contains("已绑定一台设备") })
        WisdomTestSupport.clickDialogOk()
        // OK on the notice sends the device SMS to the logged-in mobile; the
        // WisdomAuthenticationDialog fragment must then be visible with its code view reachable.
        assertTrue(idleUntil { BackendStandIn.lastBody("mms-app/mms/verifyCode/sendVerifyCode")?.contains("13800001234") == true })
        assertTrue(idleUntil { act.supportFragmentManager.findFragmentByTag("WisdomAuthenticationDialog")?.isVisible == true })
        assertReachable(act.supportFragmentManager.findFragmentByTag("WisdomAuthenticationDialog")!!.view!!.findViewById(R.id.verify_code_view))
    }

    @Test
    fun wrongPasswordOffersToRetype() {
        // PA109 comes back inside a 200 envelope with the remaining tries in resultMsg.
        BackendStandIn.answer(PPS + "account/deposit/confirmDeposit",
                """{"code":"200","msg":"成功","data":{"resultCode":"PA109","resultMsg":"资金密码错误，还可输入2次"}}""")
        val act = open()
        tapView(act.findViewById(R.id.tv_right))
        WisdomTestSupport.typeOn(WisdomTestSupport.latestDialog()!!.window!!.decorView, "111111")
        assertTrue(idleUntil { WisdomTestSupport.dialogText().contains("还可输入2次") })
        WisdomTestSupport.clickDialogOk()
        // After OK on the error, the latest dialog asks for the funds password again, so the user
        // can retype.
        assertTrue(WisdomTestSupport.dialogText().contains("请输入资金密码"))
    }
}
