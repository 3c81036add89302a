/* Stand-in for com.sfh.lib.AppCacheManager (com.sfh.lib MVVM/HTTP framework, not served). */
/*
 * Holds the Application and a key/value cache; values are kept in memory and, when asked (persist = true), also as Gson JSON in
 * SharedPreferences so they survive a restart.
 */
package com.sfh.lib;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.io.File;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AppCacheManager {

    private static final String PREFS = "sfh_app_cache";
    private static volatile Application application;
    private static final Map<String, Object> memory = new ConcurrentHashMap<>();
    private static final Gson gson = new Gson();

    public static void init(Application app) {
        application = app;
    }

    public static Application getApplication() {
        if (application == null) {
            try {
                // 未 init 时取当前进程的 Application
                application = (Application) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (Exception ignored) {
            }
        }
        return application;
    }

    private static SharedPreferences prefs() {
        Application app = getApplication();
        return app == null ? null : app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** 文件缓存目录 */
    public static File getFileCache() {
        File dir = new File(getApplication().getFilesDir(), "cache");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static boolean putCache(String key, Object value) {
        return putCache(key, value, false);
    }

    /** persist = true 时同时写入 SharedPreferences */
    public static boolean putCache(String key, Object value, boolean persist) {
        if (key == null) {
            return false;
        }
        if (value == null) {
            removeCache(key);
            return true;
        }
        memory.put(key, value);
        if (persist) {
            SharedPreferences sp = prefs();
            return sp != null && sp.edit().putString(key, gson.toJson(value)).commit();
        }
        return true;
    }

    public static void removeCache(String key) {
        memory.remove(key);
        SharedPreferences sp = prefs();
        if (sp != null && sp.contains(key)) {
            sp.edit().remove(key).commit();
        }
    }

    public static <T> T getCache(String key, Class<T> cls) {
        return getCache(key, (Type) cls, null);
    }

    public static <T> T getCache(String key, Class<T> cls, T defValue) {
        return getCache(key, (Type) cls, defValue);
    }

    /** 泛型类型，例如 new TypeToken<List<X>>(){}.getType() */
    @SuppressWarnings("unchecked")
    public static <T> T getCache(String key, Type type, T defValue) {
        if (key == null) {
            return defValue;
        }
        Object value = memory.get(key);
        if (value != null) {
            if (type instanceof Class && ((Class<?>) type).isInstance(value)) {
                return (T) value;
            }
            return (T) gson.fromJson(gson.toJson(value), type);
        }
        SharedPreferences sp = prefs();
        String json = sp == null ? null : sp.getString(key, null);
        if (json == null) {
            return defValue;
        }
        try {
            T t = gson.fromJson(json, type);
            if (t == null) {
                return defValue;
            }
            memory.put(key, t);
            return t;
        } catch (Exception e) {
            return defValue;
        }
    }
}
