/* Stand-in for com.permissionx.guolindev.callback.RequestCallback (PermissionX, not served): the final outcome. */
package com.permissionx.guolindev.callback;

import java.util.List;

public interface RequestCallback {
    void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList);
}
