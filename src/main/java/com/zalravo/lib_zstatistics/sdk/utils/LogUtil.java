/*
 * Static logging front that forwards d and e calls to one replaceable ILog sink. It starts with
 * the release sink, which drops debug messages. The varargs pieces are concatenated before they
 * reach the sink.
 */
package com.zalravo.lib_zstatistics.sdk.utils;

import android.util.Log;

/**
 * 日志：调试模式输出全部日志，发布模式只输出错误
 */
public class LogUtil {

    public interface ILog {
        void d(String tag, String msg);

        void e(String tag, String msg);
    }

    /**
     * volatile so that a sink set through add on one thread is seen by logging calls on other
     * threads.
     */
    private static volatile ILog sLog = ReleaseUitl.getInstance();

    /**
     * 设置日志输出方式(以最后一次为准)
     */
    public static void add(ILog log) {
        if (log != null) {
            sLog = log;
        }
    }

    public static void d(String tag, Object... msg) {
        sLog.d(tag, join(msg));
    }

    public static void e(String tag, Object... msg) {
        sLog.e(tag, join(msg));
    }

    /**
     * Joins pieces with no separator; for example, ("id=", 5) gives "id=5". Null elements print as
     * "null", and a null array also gives "null".
     */
    private static String join(Object... msg) {
        if (msg == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        for (Object o : msg) {
            sb.append(o);
        }
        return sb.toString();
    }

    public static class DebugUtil implements ILog {
        private static final DebugUtil INSTANCE = new DebugUtil();

        public static DebugUtil getInstance() {
            return INSTANCE;
        }

        @Override
        public void d(String tag, String msg) {
            Log.d(tag, msg);
        }

        @Override
        public void e(String tag, String msg) {
            Log.e(tag, msg);
        }
    }

    public static class ReleaseUitl implements ILog {
        private static final ReleaseUitl INSTANCE = new ReleaseUitl();

        public static ReleaseUitl getInstance() {
            return INSTANCE;
        }

        @Override
        public void d(String tag, String msg) {
        }

        @Override
        public void e(String tag, String msg) {
            Log.e(tag, msg);
        }
    }
}
