package com.zalravo.zczy_hz_minsys

import android.content.ComponentName
import android.content.Intent
import android.support.v4.content.FileProvider
import backend.BackendStandIn
import com.sfh.lib.event.RxBusEventManager
import com.zalravo.lib_zstatistics.sdk.center.SDKService
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.TestLifecycleApplication
import java.lang.reflect.Method

/**
 * 测试时 Robolectric 用它代替 AppMainContext（同包、名字前加 Test）：
 * Robolectric 不会自己绑定本地服务，先把统计服务 SDKService 的 binder 交给它（真机上由系统完成），再照常启动；
 * 每个测试前启动后台替身并清空应答；FileProvider 按授权静态缓存目录，而每个测试的临时目录不同：也清掉；
 * 上个测试留下的页面不会销毁，它们的 RxBus 订阅也清掉。
 */
open class TestAppMainContext : AppMainContext(), TestLifecycleApplication {

    override fun onCreate() {
        val intent = Intent(this, SDKService::class.java)
        // The service is created by hand, and setComponentNameAndServiceForBindService makes later
        // binds to that component receive this binder.
        val binder = Robolectric.buildService(SDKService::class.java, intent).create().get().onBind(intent)
        shadowOf(this).setComponentNameAndServiceForBindService(ComponentName(this, SDKService::class.java), binder)
        // Runs after the binder is registered, so binding during start-up finds it.
        super.onCreate()
    }

    override fun beforeTest(method: Method?) {
        // Runs before every test method; both static collections are private fields reached by
        // reflection, and getDeclaredField throws if either is absent.
        BackendStandIn.start()
        BackendStandIn.reset()
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        // 上个测试的页面没有销毁，它们的事件订阅也清掉
        (RxBusEventManager::class.java.getDeclaredField("subscribers").apply { isAccessible = true }.get(null) as MutableList<*>).clear()
    }

    /**
     * Nothing to prepare or tear down per test; leftovers from a test are cleared in the next
     * test's beforeTest.
     */
    override fun prepareTest(test: Any?) {}

    override fun afterTest(method: Method?) {}
}
