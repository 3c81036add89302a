/*
 * Static entry point for statistics reporting. Build collects settings, and build() hands them to
 * the single instance in Hook, whose startWithConfig validates them, installs a debug or release
 * logger, checks network permissions and sends an OnInitEvent. The static event methods derive a
 * pageId and tableId from an Activity, Fragment, View, Class or plain strings and funnel into
 * onEvent, which packs them with an EventType into a VPAEvent and sends it.
 */
package com.zalravo.lib_zstatistics.sdk;

import android.app.Activity;
import android.app.Application;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.zalravo.lib_zstatistics.sdk.base.EventType;
import com.zalravo.lib_zstatistics.sdk.base.VPAEvent;
import com.zalravo.lib_zstatistics.sdk.center.models.OnClickEvent;
import com.zalravo.lib_zstatistics.sdk.center.models.OnExitAppEvent;
import com.zalravo.lib_zstatistics.sdk.center.models.OnInitEvent;
import com.zalravo.lib_zstatistics.sdk.center.models.OnStartAppEvent;
import com.zalravo.lib_zstatistics.sdk.event.ConfigEvent;
import com.zalravo.lib_zstatistics.sdk.event.FragmentLifecycleEvent;
import com.zalravo.lib_zstatistics.sdk.utils.LogUtil;
import com.zalravo.lib_zstatistics.sdk.utils.PackageUtils;
import com.zalravo.lib_zstatistics.sdk.utils.PermissionUtil;
import com.zalravo.lib_zstatistics.sdk.utils.Util;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * CZczyStatistics
 * <p>
 * 注意：
 * 1，在使用fragment中如果在使用ZStatistics 出现异常 请手动调用 <br><strong>{@link ZStatistics#registerFragmentOnViewCreated(Fragment)}</strong>
 * 2，请严格按照标准 的pageId、tableId，否则数据将出现异常
 * 3，设置experimentId的View，请于调用点击事件前设，否则将设置不上
 * 4，Application/onCreate中请使用{@link ZStatistics#onAppStartEvent(Class)}
 * 5，结束程序请使用{@link ZStatistics#onAppExitEvent(Class)}
 * <p>
 *
 * <pre>
 *     注意事项：
 *     1、在使用flagment中如果ZStatistics 发送的Event异常 请手动调用{@link ZStatistics#registerFragmentOnViewCreated(Fragment)}
 *     2、{@link ZStatistics.Build#setDelayedTime(long)}设置合适的延迟时间，否则会出现外负责的异常
 *     3、{@link ZStatistics.Build#setProjectName(String)}严格按设置项目名称，否则统计的出的信息将会引起混乱
 * </pre>
 * For example：
 * <pre>
 *   public class YouApplication extends Application{
 *
 *          public void onCreate(){
 *              new ZStatistics.Build()
 *                   .setDebugMode(BuildConfig.DEBUG) // 测试模式
 *                   .setContext(this)
 *                   .setProjectName("cdzczy")
 *                   .setUrl("http://stats.example:8080/path")
 *                   .setAppId("YOUR_APP_ID")
 *                   .setAppSecret("YOUR_APP_SECRET")
 *                   // 过滤页面
 *                   .addFilterClass()
 *
 *                   .build();
 *          }
 *   }
 * <pre/>
 */

public final class ZStatistics {
    private ZStatistics() {
    }

    /**
     * Does nothing at all unless PackageUtils.isMain reports true for the context, so calls from
     * other processes neither validate nor send anything.
     */
    private void startWithConfig(Build build) {
        if (PackageUtils.isMain(build.context)) {
            ZczyConfig config = new ZczyConfig();
            if (build.filterClass != null) {
                // The filter set is copied into a list sized to match; with no filters added,
                // filterClass stays null in the config.
                List<String> list = new ArrayList<>(build.filterClass.size());
                for (String s : build.filterClass) {
                    list.add(s);
                }
                config.setFilterClass(list);
            }

            config.setProjectName(build.projectName);
            // Checks run in this order and the first empty value throws, before any logger is
            // added or the init event is sent.
            if (TextUtils.isEmpty(config.getProjectName())) {
                throw new IllegalStateException("未检测到有效的项目名");
            }
            config.setUrl(build.url);
            if (TextUtils.isEmpty(config.getUrl())) {
                throw new IllegalStateException("未检测到有效URL");
            }

            config.setAppId(build.appId);
            if (TextUtils.isEmpty(config.getAppId())) {
                throw new IllegalStateException("未检测到有效appId");
            }

            config.setAppSecret(build.appSecret);
            if (TextUtils.isEmpty(config.getAppSecret())) {
                throw new IllegalStateException("未检测到有效appSecret");
            }
            config.setMainClassName(build.mainClassName);
            config.setDelayedTime(build.delayedTime);
            config.setDebugMode(build.debugMode);

            if (config.isDebugMode()) {
                // Logger choice follows debugMode set just above, so a Build without setDebugMode
                // uses the release logger.
                LogUtil.add(LogUtil.DebugUtil.getInstance());
            } else {
                LogUtil.add(LogUtil.ReleaseUitl.getInstance());
            }

            PermissionUtil.init(build.context);

            String text = null;
            // Missing either the internet or network state permission throws in debug mode; in
            // release it is only logged and initialisation still goes on.
            if (!PermissionUtil.hasInternetPermission() || !PermissionUtil.hasAccessNetworkPermission()) {
                text = "当前APP没有网络权限，请添加相应权限";
            }
            if (text != null) {
                if (config.isDebugMode()) {
                    throw new IllegalStateException(text + " ");
                } else {
                    LogUtil.d(ZStatistics.class.getSimpleName(), text);
                }
            }

            // Sent only after every check above has passed.
            new OnInitEvent(build.context, config).send();

            LogUtil.d(ZStatistics.class.getSimpleName(), "初始化完成");
        }
    }

    public static void notifyConfigEvent(ConfigEvent.Build config) {
        new ConfigEvent(config).send();
    }

    public static void registerFragmentOnViewCreated(Fragment f) {
        FragmentLifecycleEvent event = FragmentLifecycleEvent.createOnViewCreated(f);
        event.setManual(true);
        event.send();
    }

    public static void onViewClick(View view) {
        OnClickEvent event = new OnClickEvent(view);
        event.send();
    }

    /**
     * 以类名作为pageId的点击事件
     *
     * @param obj     类
     * @param tableId ID
     */
    public static void onViewClick(Class obj, String tableId) {
        // Uses the full class name as pageId, for example com.app.MainActivity, as the Activity
        // and Fragment overloads below also do.
        onViewClick(obj.getName(), tableId);
    }

    public static void onViewClick(Activity activity, String tableId) {
        onViewClick(activity.getClass().getName(), tableId);
    }

    public static void onViewClick(Fragment fragment, String tableId) {
        onViewClick(fragment.getClass().getName(), tableId);
    }

    /**
     * Unlike onViewClick(Fragment, String), the pageId joins the host context's full class name
     * and the fragment's simple name, for example com.app.MainActivity/HomeFragment. The fragment
     * must be attached, since getContext() returns null otherwise.
     */
    public static void onViewClick2(Fragment fragment, String tableId) {

        String pageId = String.format("%s/%s", fragment.getContext().getClass().getName(),
                fragment.getClass().getSimpleName());

        onViewClick(pageId, tableId);

    }

    /**
     * Click events from here and from onItemClickEvent both carry EventType.ON_CLICK, so the two
     * can't be told apart in the sent data.
     */
    public static void onViewClick(String pageId, String tableId) {
        onEvent(pageId, tableId, EventType.ON_CLICK);
    }

    /**
     * 自定义View 事件
     *
     * @param activity Activity
     * @param tableId  ID
     */
    public static void onViewEvent(Activity activity, String tableId) {
        onViewEvent(activity.getClass().getName(), tableId);
    }

    public static void onViewEvent(Fragment fragment, String tableId) {

        String pageId = String.format("%s/%s", fragment.getContext().getClass().getName(),
                fragment.getClass().getSimpleName());
        onViewEvent(pageId, tableId);
    }

    public static void onViewEvent(View view, String tableId) {
        // Same pageId shape as for fragments: host context full class name, a slash, then the
        // view's simple class name, for example com.app.MainActivity/Button.
        String pageId = String.format("%s/%s", view.getContext().getClass().getName(), view.getClass().getSimpleName());
        onViewEvent(pageId, tableId);
    }

    public static void onViewEvent(View view) {
        String pageId = String.format("%s/%s", view.getContext().getClass().getName(), view.getClass().getSimpleName());
        // The tableId comes from Util.getIdName(view) instead of a caller-given string.
        onViewEvent(pageId, Util.getIdName(view));
    }

    public static void onViewEvent(String pageId, String tableId) {
        // Sends EventType.ON_VIEW, the same type onPageEvent uses.
        onEvent(pageId, tableId, EventType.ON_VIEW);
    }

    public static void onItemClickEvent(Activity activity, String tableId) {
        onItemClickEvent(activity.getClass().getName(), tableId);
    }

    public static void onItemClickEvent(Fragment fragment, String tableId) {

        String pageId = String.format("%s/%s", fragment.getContext().getClass().getName(),
                fragment.getClass().getSimpleName());

        onItemClickEvent(pageId, tableId);
    }

    public static void onItemClickEvent(View view, String tableId) {

        String pageId = String.format("%s/%s", view.getContext().getClass().getName(),
                view.getClass().getSimpleName());
        onItemClickEvent(pageId, tableId);
    }

    public static void onItemClickEvent(String pageId, String tableId) {
        onEvent(pageId, tableId, EventType.ON_CLICK);
    }

    public static void onPageEvent(Activity activity) {
        // For com.app.MainActivity this sends pageId com.app.MainActivity with tableId
        // MainActivity.
        onPageEvent(activity, activity.getClass().getSimpleName());
    }

    public static void onPageEvent(Activity activity, String tableId) {
        onPageEvent(activity.getClass().getName(), tableId);
    }

    public static void onPageEvent(String pageId, String tableId) {
        onEvent(pageId, tableId, EventType.ON_VIEW);
    }

    /**
     * Every event helper ends here; the payload has three keys, pageId, tableId and event, with
     * eventType.toString() as the event value.
     */
    public static void onEvent(String pageId, String tableId, EventType eventType) {
        VPAEvent.Build build = new VPAEvent.Build();
        build.put("pageId", pageId);
        build.put("tableId", tableId);
        build.put("event", eventType.toString());
        onVPAEvent(build);
    }

    /**
     * Public so callers can put extra keys into a VPAEvent.Build before it is built and sent.
     */
    public static void onVPAEvent(VPAEvent.Build build) {
        VPAEvent event = build.build();
        event.send();
    }

    public static void onAppStartEvent(Class mainClass) {//开始app
        OnStartAppEvent event = new OnStartAppEvent(mainClass);
        event.send();
    }

    public static void onAppExitEvent(Class mainClass) {//结束app
        OnExitAppEvent event = new OnExitAppEvent(mainClass);
        event.send();
    }

    /**
     * Holder class: sInstance is created the first time Hook is touched, which JVM class
     * initialisation makes happen once even across threads.
     */
    private static final class Hook {
        public static final ZStatistics sInstance = new ZStatistics();
    }


    /**
     * Fluent settings collector; build() ends the chain and returns nothing. projectName, url,
     * appId and appSecret must be non-empty or build() throws.
     */
    public static class Build {
        Application context;
        boolean debugMode;
        String projectName;
        String url;
        String appId;
        String appSecret;
        /**
         * 17 * 1000 = 17000; also ZczyConfig's default, and always passed through by
         * startWithConfig.
         */
        long delayedTime = 17 * 1000;
        /**
         * Created lazily by addFilter; a set, so adding the same name twice keeps one copy.
         */
        HashSet<String> filterClass;
        String mainClassName;

        public Build setContext(Application context) {
            this.context = context;
            return this;
        }

        public Build setDebugMode(boolean debugMode) {
            this.debugMode = debugMode;
            return this;
        }

        public Build setProjectName(String projectName) {
            this.projectName = projectName;
            return this;
        }

        public Build setDelayedTime(long delayedTime) {
            this.delayedTime = delayedTime;
            return this;
        }

        public Build setUrl(String url) {
            this.url = url;
            return this;
        }

        public Build setAppSecret(String appSecret) {
            this.appSecret = appSecret;
            return this;
        }

        public Build setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        /**
         * Stores Class.getName(), the binary name, so a nested class is stored as Outer$Inner and
         * must be matched in that form.
         */
        public Build addFilterClass(Class... filterCls) {
            for (Class cls : filterCls) {
                addFilter(cls.getName());
            }
            return this;
        }

        /**
         * Optional; it is copied into the config without any emptiness check, unlike the four
         * required strings.
         */
        public Build setMainClassName(Class cls) {
            this.mainClassName = cls.getName();
            return this;
        }

        /**
         * Names are stored as given, so they must match the form the Class overload would store.
         */
        public Build addFilterClass(String... className) {
            for (String cls : className) {
                addFilter(cls);
            }
            return this;
        }

        private void addFilter(String name) {
            if (filterClass == null) filterClass = new HashSet<>();
            filterClass.add(name);
        }

        public void build() {
            // Every build() call runs startWithConfig on the same single instance.
            Hook.sInstance.startWithConfig(this);
        }

    }


}
