/* Plain stand-in for the Getui push SDK (needs the Getui push servers and its service, not here): alias binding and feedback can't reach the
 * push server, so each answers false (not done). */
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    private PushManager() { }

    public static PushManager getInstance() { return INSTANCE; }

    public boolean bindAlias(Context context, String alias) { return false; }
    public boolean unBindAlias(Context context, String alias, boolean isSeft) { return false; }
    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) { return false; }
}
