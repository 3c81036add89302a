/* Plain stand-in for Cobub UmsAgent analytics (reports to an analytics server, not here): events are dropped. */
package com.wbtech.ums;

import android.content.Context;

public final class UmsAgent {
    private UmsAgent() { }

    public static void onEvent(Context context, String eventId, String label) { }
}
