package com.zalravo.lib_zstatistics.sdk.utils.thread;

import java.util.concurrent.Future;

/**
 * 任务执行器
 */
public abstract class AbsTaskExecutor {

    /** 后台执行 */
    public abstract Future<?> executeOnDiskIO(Runnable runnable);

    /** 延迟 delay 毫秒后台执行 */
    public abstract boolean executeOnDiskIO(Runnable runnable, long delay);

    /** 每隔 delay 毫秒重复执行 */
    public abstract boolean fixedDelayExecute(Runnable runnable, long delay);
}
