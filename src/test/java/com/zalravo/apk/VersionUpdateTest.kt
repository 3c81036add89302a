package com.zalravo.apk

import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Looper
import android.support.v4.app.FragmentActivity
import android.view.View
import android.widget.TextView
import backend.BackendStandIn
import com.sfh.lib.AppCacheManager
import com.zalravo.apk.ui.VersonLoadDialog
import com.zalravo.apk.ui.VersonNewDialog
import com.zalravo.apk.ui.VersonNoNewDialog
import com.zalravo.zczy_hz_minsys.libcomm.config.HttpConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testkit.idleUntil
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import testkit.tapView

/** 版本升级：检查（后台替身应答）-> 提示 -> 下载 -> 安装 */
@RunWith(RobolectricTestRunner::class)
class VersionUpdateTest {

    private val path = "mms-app/mms/check/checkNewVersion"
    private val app = RuntimeEnvironment.getApplication()
    private val local = app.packageManager.getPackageInfo(app.packageName, 0).versionCode

    /** 与 HomeModel.queryVersion 同样发出检查 */
    private fun check(data: String): EVersion {
        BackendStandIn.answerData(path, data)
        val rsp = ReqVersion(HttpConfig.getUrl(path), 1, "智运货主", app.getString(R.string.file_authority)).sendRequest()
        assertEquals(listOf(path), BackendStandIn.paths())
        return rsp.data!!
    }


    private fun activity() = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    /**
     * Keeps only started services aimed at APKLoadService, so other services the app starts do not
     * affect the counts.
     */
    private fun loadServices() = shadowOf(app).allStartedServices.filter { it.component?.className == APKLoadService::class.java.name }

    /**
     * Runs the main looper's queued work so dialog fragments are attached before they are looked
     * up by tag.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun forcedVersionIsDownloadedFromTheServerAndHandedToTheInstaller() {
        // local + 1 is the smallest number that counts as newer; v3forcedUpdate "1" marks the
        // update as forced.
        val num = local + 1
        val base = BackendStandIn.start()
        val version = check("""{"versionNum":"$num","versionName":"2.1.0","updateInformation":"修复已知问题",
            "versionPath":"${base}apk/zczy.apk","v3forcedUpdate":"1"}""")
        assertTrue(version.isLoanUpdate)

        val activity = activity()
        VersonNewDialog.showDialogUI(activity, version)
        idle()
        val prompt = activity.supportFragmentManager.findFragmentByTag(VersonNewDialog::class.java.name)!!.view!!
        assertEquals("v2.1.0", prompt.findViewById<TextView>(R.id.tv_version).text.toString())
        assertEquals("修复已知问题", prompt.findViewById<TextView>(R.id.tv_info).text.toString())
        // 强制更新：不能取消
        assertEquals(View.GONE, prompt.findViewById<View>(R.id.tv_cancle).visibility)
        assertEquals(View.GONE, prompt.findViewById<View>(R.id.iv_close).visibility)

        tapView(prompt.findViewById(R.id.tv_ok))
        idle()
        // OK swaps the prompt for the load dialog, whose own OK stays hidden, and starts exactly
        // one APKLoadService, as single() demands.
        val load = activity.supportFragmentManager.findFragmentByTag(VersonLoadDialog::class.java.name)!!.view!!
        assertEquals(View.GONE, load.findViewById<View>(R.id.tv_ok).visibility)
        val start = loadServices().single()

        // 后台替身给出安装包；系统解析安装包的结果由 Robolectric 的包管理给出
        BackendStandIn.answerFile("apk/zczy.apk", apk())
        // Expected download target: the cache dir plus apk/, then the fileName passed to
        // ReqVersion and num. With local 1, the name ends in 2.apk.
        val target = File(AppCacheManager.getFileCache(), "apk/智运货主$num.apk")
        // Registered before the service runs, so the downloaded file parses as a package with this
        // app's own package name.
        shadowOf(app.packageManager).setPackageArchiveInfo(target.absolutePath, PackageInfo().apply { packageName = app.packageName })
        // The captured start intent is replayed into a Robolectric-built service; startCommand
        // with startId 1 begins the download.
        Robolectric.buildService(APKLoadService::class.java, start).create().startCommand(0, 1)

        assertTrue(idleUntil { shadowOf(app).peekNextStartedActivity() != null })
        val install = shadowOf(app).nextStartedActivity
        assertTrue(BackendStandIn.paths().contains("apk/zczy.apk"))
        assertTrue(target.length() > 0)
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        // The installer gets a content uri under the app's file authority with read permission
        // granted, not a raw file path.
        assertEquals("content", install.data!!.scheme)
        assertEquals(app.getString(R.string.file_authority), install.data!!.authority)
        assertTrue(install.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
    }

    @Test
    fun nonForcedVersionCanBeCancelledWithoutDownloading() {
        // local + 3 is newer, and v3forcedUpdate "0" keeps the cancel button visible.
        val version = check("""{"versionNum":"${local + 3}","versionName":"2.2.0","updateInformation":"新功能","v3forcedUpdate":"0"}""")
        assertTrue(version.isLoanUpdate)
        val page = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        VersonNewDialog.showDialogUI(page.get(), version)
        idle()
        // 转屏：页面重建后提示仍在
        page.recreate()
        idle()
        val fm = page.get().supportFragmentManager
        val prompt = fm.findFragmentByTag(VersonNewDialog::class.java.name)!!.view!!
        assertEquals("v2.2.0", prompt.findViewById<TextView>(R.id.tv_version).text.toString())
        assertEquals(View.VISIBLE, prompt.findViewById<View>(R.id.tv_cancle).visibility)

        tapView(prompt.findViewById(R.id.tv_cancle))
        idle()
        // Cancel closes the prompt without opening the load dialog or starting a download service.
        assertNull(fm.findFragmentByTag(VersonNewDialog::class.java.name))
        assertNull(fm.findFragmentByTag(VersonLoadDialog::class.java.name))
        assertTrue(loadServices().isEmpty())
    }

    @Test
    fun noNewVersionIsReportedAsLatest() {
        // A versionNum equal to local is not newer, even with a path and the forced flag set.
        val version = check("""{"versionNum":"$local","versionName":"2.0.0","versionPath":"x","v3forcedUpdate":"1"}""")
        assertFalse(version.isLoanUpdate)
        val activity = activity()
        VersonNoNewDialog.showDialogUI(activity, version.versionName)
        idle()
        val fm = activity.supportFragmentManager
        val root = fm.findFragmentByTag(VersonNoNewDialog::class.java.name)!!.view!!
        // The no-update dialog prefixes v to the versionName.
        assertEquals("当前已经是最新版本 v2.0.0", root.findViewById<TextView>(R.id.tv_version).text.toString())
        tapView(root.findViewById(R.id.tv_ok))
        idle()
        assertNull(fm.findFragmentByTag(VersonNoNewDialog::class.java.name))
    }

    /** 版本号比较：只有纯数字且大于本机版本才升级；失败应答不算成功 */
    @Test
    fun versionNumberRules() {
        // 与本机（清单 versionCode 1）相同的版本不算新版本
        assertFalse(check("""{"versionNum":"1"}""").isLoanUpdate)
        BackendStandIn.reset()
        assertFalse(check("""{"versionNum":"${local - 1}"}""").isLoanUpdate)
        BackendStandIn.reset()
        // A leading v makes the number non-numeric, so it is rejected although its digits exceed
        // local.
        assertFalse(check("""{"versionNum":"v${local + 5}"}""").isLoanUpdate)
        BackendStandIn.reset()
        val newer = check("""{"versionNum":"${local + 10}"}""")
        assertTrue(newer.isLoanUpdate)
        // fileName and auth come back as the values given to ReqVersion's constructor.
        assertEquals("智运货主", newer.fileName)
        assertEquals(app.getString(R.string.file_authority), newer.auth)
        BackendStandIn.reset()
        // A failure answer with code 9999 makes success() false.
        BackendStandIn.answerFail(path, "9999", "系统繁忙")
        assertFalse(ReqVersion(HttpConfig.getUrl(path), 1, "智运货主", "a").sendRequest().success())
    }

    /** 最小的安装包：含清单与 dex 的 zip */
    private fun apk(): ByteArray {
        val out = ByteArrayOutputStream()
        ZipOutputStream(out).use { zip ->
            for (name in listOf("AndroidManifest.xml", "classes.dex")) {
                zip.putNextEntry(ZipEntry(name))
                zip.write(byteArrayOf(1, 2, 3, 4))
                zip.closeEntry()
            }
        }
        return out.toByteArray()
    }
}
