/* Stand-in for com.permissionx.guolindev.PermissionX (PermissionX, support flavour not served): runtime permission
 * requests with an explain-first dialog and a go-to-settings dialog. PermissionX.init(activity).permissions(...)...request(cb). */
package com.permissionx.guolindev;

import android.support.v4.app.FragmentActivity;

import com.permissionx.guolindev.request.PermissionBuilder;

import java.util.Arrays;
import java.util.List;

/**
 * Offers only init(FragmentActivity); PermissionX also has init(Fragment) and isGranted.
 */
public class PermissionX {

    public static PermissionMediator init(FragmentActivity activity) {
        return new PermissionMediator(activity);
    }

    public static class PermissionMediator {
        private final FragmentActivity activity;

        PermissionMediator(FragmentActivity activity) {
            this.activity = activity;
        }

        public PermissionBuilder permissions(List<String> permissions) {
            return new PermissionBuilder(activity, permissions);
        }

        public PermissionBuilder permissions(String... permissions) {
            return permissions(Arrays.asList(permissions));
        }
    }
}
