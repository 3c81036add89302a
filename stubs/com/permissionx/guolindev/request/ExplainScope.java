/* Stand-in for com.permissionx.guolindev.request.ExplainScope (PermissionX, not served): shows the reason dialog;
 * positive -> ask the system for the permissions, negative -> the request ends denied. */
package com.permissionx.guolindev.request;

import java.util.List;

public class ExplainScope {

    private final PermissionBuilder builder;

    ExplainScope(PermissionBuilder builder) {
        this.builder = builder;
    }

    public void showRequestReasonDialog(List<String> permissions, String message, String positiveText) {
        showRequestReasonDialog(permissions, message, positiveText, null);
    }

    public void showRequestReasonDialog(List<String> permissions, String message, String positiveText, String negativeText) {
        builder.showDialog(message, positiveText, negativeText, () -> builder.requestNow(permissions), builder::finish);
    }
}
