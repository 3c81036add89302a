/* Stand-in for com.permissionx.guolindev.callback.ExplainReasonCallback (PermissionX, not served): explain why the
 * still-denied permissions are needed (typically scope.showRequestReasonDialog). */
package com.permissionx.guolindev.callback;

import com.permissionx.guolindev.request.ExplainScope;

import java.util.List;

public interface ExplainReasonCallback {
    void onExplainReason(ExplainScope scope, List<String> deniedList);
}
