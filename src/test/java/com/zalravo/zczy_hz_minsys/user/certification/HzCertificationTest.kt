/*
 * Checks member certification routing and two of its screens. hzCertification on a host reads the
 * state passed to login and starts one of four activities; the reject and details tests open their
 * screens the same way with the member JSON. The reject test walks through one photo upload, a
 * local empty-name check, a server refusal and a successful resubmit that leads to the audit
 * screen.
 */
package com.zalravo.zczy_hz_minsys.user.certification

import android.Manifest
import android.view.View
import backend.BackendStandIn
import com.zalravo.comm.widget.dialog.NormalInfoDialog
import com.zalravo.comm.widget.inputv2.InputViewClick
import com.zalravo.comm.widget.inputv2.InputViewEdit
import com.zalravo.comm.widget.inputv2.InputViewImage
import com.zalravo.zczy_hz_minsys.R
import com.zalravo.zczy_hz_minsys.ShellTestSupport
import com.zalravo.zczy_hz_minsys.user.UserTestKit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testkit.awaitUploaded
import testkit.idleUntil
import testkit.pickPhoto
import testkit.tapView
import testkit.typeInto

/** 会员认证，按 examineType 进入申请 / 审核中 / 驳回重提 / 认证详情 */
@RunWith(RobolectricTestRunner::class)
class HzCertificationTest {

    private val detail = "mms-app/mms/upgrade/getMemberDetail"
    private val promote = "mms-app/platform/authentication/userPromote"
    /**
     * Shared member record; the reject test removes legalIdCardUrl from it so that picture is
     * missing and the test uploads one.
     */
    private val member = """{"contacter":"张三","contacterPhone":"13800001234","companyName":"一号物流","isEntrustRegister":"0","busiLicUrl":"lic.jpg","legalIdCardUrl":"id.jpg","receptRemark":"营业执照模糊"}"""

    @Test
    fun memberStateChoosesTheCertificationScreen() {
        val host = UserTestKit.host()
        // Every state code is tried on the same host; nextStartedActivity removes the intent it
        // returns, so each pass sees only the launch it caused.
        mapOf("3" to HzCertificationStartActivity::class.java, "0" to HzCertificationAuditActivity::class.java,
            "2" to HzCertificationRejectActivity::class.java, "1" to HzCertificationDeatilsActivity::class.java).forEach { (type, cls) ->
            ShellTestSupport.login(type)
            CertificationUtils.hzCertification(host)
            // The state code is the assertion message, so a failure names the state that routed
            // wrongly.
            assertEquals(type, cls.name, shadowOf(host).nextStartedActivity.component!!.className)
        }
        // 未知状态不打开任何页面
        ShellTestSupport.login("9")
        CertificationUtils.hzCertification(host)
        // State 9 is not in the map and must leave the queue of started activities empty.
        assertEquals(null, shadowOf(host).nextStartedActivity)
    }

    @Test
    fun rejectedMemberCorrectsTheFormAndResubmits() {
        ShellTestSupport.login("2")
        // The removed text includes its leading comma, so the JSON stays valid with one field
        // fewer.
        BackendStandIn.answerData(detail, member.replace(",\"legalIdCardUrl\":\"id.jpg\"", ""))
        val page = ShellTestSupport.launch(HzCertificationRejectActivity::class.java) { CertificationUtils.hzCertification(it) }
        val company = page.findViewById<InputViewEdit>(R.id.tv_enterprise_name)
        assertTrue(idleUntil { company.content == "一号物流" })
        assertEquals("张三", page.findViewById<InputViewEdit>(R.id.tv_contact).content)

        // 补上法人身份证：看过照片须知后拍照，照片经文件服务器（OSS）上传
        shadowOf(page.application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        tapView(page.findViewById<InputViewImage>(R.id.legal_person_idcard).img)
        // The photo notice is a NormalInfoDialog fragment; single() requires exactly one, and its
        // right button continues to the photo pick.
        tapView(page.supportFragmentManager.fragments.filterIsInstance<NormalInfoDialog>().single().view!!.findViewById(R.id.btn_right))
        pickPhoto(page)
        assertTrue(awaitUploaded())

        // 企业名称清空后提交：不发请求
        typeInto(company.findViewById(R.id.et_input), "")
        // Only the company name is empty here, so the toast and the absence of the promote path
        // among requests test that one check.
        tapView(page.findViewById(R.id.tv_submit))
        assertEquals("企业名称不能为空！", ShadowToast.getTextOfLatestToast())
        assertFalse(BackendStandIn.paths().contains(promote))

        // 服务端拒绝：提示原因，留在本页
        typeInto(company.findViewById(R.id.et_input), "一号物流有限公司")
        BackendStandIn.answerFail(promote, "1001", "营业执照与企业名称不符")
        tapView(page.findViewById(R.id.tv_submit))
        assertTrue(idleUntil { ShellTestSupport.dialogText().contains("营业执照与企业名称不符") })
        // Reading nextStartedActivity here also empties the queue, so the later peek can only see
        // the launch caused by the successful submit.
        assertEquals(null, shadowOf(page).nextStartedActivity)

        BackendStandIn.answerData(promote, "{}")
        tapView(page.findViewById(R.id.tv_submit))
        assertTrue(idleUntil { shadowOf(page).peekNextStartedActivity() != null })
        assertEquals(HzCertificationAuditActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
        val body = BackendStandIn.lastBody(promote)!!
        // The body must carry the edited name, the licence URL kept from the detail answer, and
        // the file name of the one upload.
        assertTrue(body, body.contains("一号物流有限公司") && body.contains("lic.jpg") && body.contains(BackendStandIn.uploads().keys.single()))
    }

    @Test
    fun certifiedMemberSeesDetailsWithMaskedPhone() {
        ShellTestSupport.login("1")
        BackendStandIn.answerData(detail, member)
        val page = ShellTestSupport.launch(HzCertificationDeatilsActivity::class.java) { CertificationUtils.hzCertification(it) }
        val phone = page.findViewById<InputViewClick>(R.id.tv_contact_phoneNumber)
        // 13800001234 must show as 138****1234: first three and last four digits kept, the middle
        // four masked.
        assertTrue(idleUntil { phone.contentView.text.toString() == "138****1234" })
        assertEquals("一号物流", page.findViewById<InputViewClick>(R.id.tv_enterprise_name).contentView.text.toString())
        // 法人注册：不显示代注册人身份证和授权书
        assertEquals(View.GONE, page.findViewById<View>(R.id.registrant_idcard).visibility)
        assertEquals(View.GONE, page.findViewById<View>(R.id.attorney).visibility)
    }
}
