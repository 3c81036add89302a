/*
 * Finds module services by class name through reflection and keeps one instance per name in a
 * static map. Subclasses need a public no-argument constructor because they are created
 * reflectively. Each instance receives the Application context in BaseServer's constructor.
 */
package com.zalravo.comm.pluginserver;

import android.content.Context;

import com.sfh.lib.AppCacheManager;

import java.util.HashMap;
import java.util.Map;

/**
 * @Describe 插件服务基类：按类名反射查找各模块的对外服务实现
 */
public abstract class BaseServer {

    private static final String MAIN_SERVER = "com.zalravo.MainPluginServer";

    private static final Map<String, BaseServer> SERVERS = new HashMap<>();

    protected Context mContext;

    public BaseServer() {
        mContext = AppCacheManager.getApplication();
    }

    /**
     * 按类名获取插件服务（单例缓存），找不到返回 null
     */
    public static synchronized BaseServer getPluginServer(String className) {
        // Synchronized, so two threads cannot create two instances for one name. A failed lookup
        // stores nothing, so it is retried and returns null on every call.
        BaseServer server = SERVERS.get(className);
        if (server == null) {
            try {
                server = (BaseServer) Class.forName(className).newInstance();
                SERVERS.put(className, server);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return server;
    }

    /**
     * 提供登录功能的服务（主模块）
     */
    public static BaseServer getLoginPluginServer() {
        return getPluginServer(MAIN_SERVER);
    }

    /**
     * 打开登录界面
     */
    public abstract void openLogin(Context context);

    /**
     * 会员认证
     */
    public abstract void userAuthent(Context context);
}
