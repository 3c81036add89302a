/* Stand-in for com.permissionx.guolindev.request.ForwardScope (PermissionX, not served): shows the go-to-settings dialog;
 * positive -> the app's settings page (checked again on return), negative -> the request ends denied. */
package com.permissionx.guolindev.request;

import java.util.List;

public class ForwardScope {

    private final PermissionBuilder builder;

    ForwardScope(PermissionBuilder builder) {
        this.builder = builder;
    }

    public void showForwardToSettingsDialog(List<String> permissions, String message, String positiveText) {
        showForwardToSettingsDialog(permissions, message, positiveText, null);
    }

    public void showForwardToSettingsDialog(List<String> permissions, String message, String positiveText, String negativeText) {
        builder.showDialog(message, positiveText, negativeText, builder::forwardToSettings, builder::finish);
    }
}
