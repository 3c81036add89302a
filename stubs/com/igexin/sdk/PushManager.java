/* Plain stand-in for the Getui push SDK (needs the Getui push servers and its service, not here): alias binding and feedback can't reach the
 * push server, so each answers false (not done); initialize only notes that the app started it and which service receives its events. */
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    private PushManager() { }

    /** 应用已启动推送 */
    public boolean initialized;
    /** 接收推送事件的服务 */
    public Class<? extends GTIntentService> intentService;

    public static PushManager getInstance() { return INSTANCE; }

    public void initialize(Context context) { initialized = true; }
    public void registerPushIntentService(Context context, Class<? extends GTIntentService> service) { intentService = service; }

    public boolean bindAlias(Context context, String alias) { return false; }
    public boolean unBindAlias(Context context, String alias, boolean isSeft) { return false; }
    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) { return false; }
}
