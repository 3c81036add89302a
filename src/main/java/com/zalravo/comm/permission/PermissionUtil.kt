/*
 * Wraps Android runtime permission requests behind one entry point that reports only success or
 * failure through a PermissionCallBack. checkPermissions looks up a PermissionResult for the
 * calling context in a shared map. It returns at once when that record's flag is set and the
 * permissions are still held; otherwise the value of size() picks a path: an AndPermission request
 * with custom rationale and settings dialogs, a PermissionX request, or a direct grant. Grants set
 * the record's flag and denials call add() on it, so the path taken on the next call for the same
 * context depends on earlier outcomes. The named helpers fix a permission set and prompt text and
 * then delegate, while checkStart runs its own AndPermission request without reading or updating
 * the shared record.
 */
package com.zalravo.comm.permission

import android.Manifest
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.support.v4.app.FragmentActivity
import android.support.v7.app.AlertDialog
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.util.SparseArray

import com.permissionx.guolindev.PermissionX
import com.sfh.lib.ui.AbstractLifecycleActivity
import com.sfh.lib.ui.dialog.DialogBuilder
import com.yanzhenjie.permission.AndPermission
import com.yanzhenjie.permission.Rationale
import com.yanzhenjie.permission.RequestExecutor
import com.zalravo.comm.widget.R
import com.zalravo.comm.widget.dialog.PermissionDialog

/**
 * Singleton holding per-context request state, so every call from Kotlin or Java shares the same
 * map.
 */
object PermissionUtil {

    /**
     * Default request code, passed on when AndPermission opens the app settings screen.
     */
    private val REQ_DEFAULT: Int = 4659

    /**
     * Keyed by context.hashCode(). Because a miss clears the whole map, it holds the record of at
     * most one context at a time.
     */
    private val option = SparseArray<PermissionResult>()

    @JvmOverloads
    @JvmStatic
    fun checkPermissions(context: Context, tips: String, permissions: Array<String>, callback: PermissionCallBack, requestCode: Int = REQ_DEFAULT) {
        // Example: a call from activity A creates A's record; a later call from activity B clears
        // it and creates B's record. Returning to A therefore starts again with flag false.
        var permission = option.get(context.hashCode())
        if (permission == null) {
            option.clear()
            permission = PermissionResult(false, 0)
            option.put(context.hashCode(), permission)
        }

        // Both conditions are needed. If the flag is set but a permission was revoked in system
        // settings, the call falls through to the size-based request paths below.
        if (permission.flag && AndPermission.hasPermissions(context, permissions)) {
            callback.onHasPermission()
            Log.d("PermissionUtil", "PermissionUtil=--------已授权-----")
            return
        }

        // The value returned by size() picks the strategy. Any value other than 0, 1 or 2 matches
        // no branch, and then neither callback is invoked.
        val size = permission.size()


        when (size) {
            0 -> {
                Log.d("PermissionUtil", "PermissionUtil=--------AndPermission----进行权限处理")
                // 使用AndPermission
                AndPermission
                        .with(context)
                        .runtime()
                        .permission(permissions)
                        .rationale(object : Rationale<List<String>> {
                            // Runs before the system prompt. executor.execute() continues to the
                            // system request, and cancelling reports failure without calling
                            // add().
                            override fun showRationale(c: Context, data: List<String>, executor: RequestExecutor) {
                                val sTips = SpannableString(tips)
                                val s1 = SpannableString("去授权")
                                val s2 = SpannableString("取消")

                                sTips.setSpan(ForegroundColorSpan(Color.parseColor("#333333")), 0, sTips.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                                s1.setSpan(ForegroundColorSpan(Color.parseColor("#333333")), 0, s1.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                                s2.setSpan(ForegroundColorSpan(Color.parseColor("#333333")), 0, s2.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

                                // Activities built on AbstractLifecycleActivity show the library
                                // dialog, which takes the plain tips text and a blue OK label.
                                // Every other context gets an AlertDialog built from the
                                // grey-coloured spans.
                                if (context is AbstractLifecycleActivity<*>) {
                                    DialogBuilder().apply {
                                        setTitle("提示").setMessage(tips)
                                                .setHideCancel(false).setCancelText("取消").setOKText("去授权")
                                                .setOKTextColor("去授权", R.color.text_blue).setOkListener { dialog, _ ->
                                                    executor.execute()
                                                    // Execute first, then dismiss, so the request is
                                                    // already in progress when the dialog closes.
                                                    dialog.dismiss()
                                                }
                                                .setCancelListener { dialog, _ ->
                                                    callback.onFailedPermission()
                                                    dialog.dismiss()
                                                }
                                    }.let { context.showDialog(it) }
                                } else {
                                    // setCancelable(false) means back or outside taps cannot close
                                    // the dialog, so one of the two buttons always decides the
                                    // outcome.
                                    AlertDialog
                                            .Builder(context)
                                            .setCancelable(false)
                                            .setMessage(sTips)
                                            .setPositiveButton(s1) { _, _ -> executor.execute() }
                                            .setNegativeButton(s2) { _, _ -> callback.onFailedPermission() }
                                            .show()
                                }
                            }

                        })
                        .onGranted {
                            // Setting the flag lets later calls return early while the permissions
                            // remain held.
                            permission.flag = true
                            callback.onHasPermission()
                        }
                        .onDenied {
                            // A denial report can arrive even when every permission ends up held,
                            // so that case is checked first and still counts as success.
                            when {
                                // Success here sets the flag just as onGranted does.
                                AndPermission.hasPermissions(context, permissions) -> {
                                    callback.onHasPermission()
                                    permission.flag = true
                                }

                                // The user blocked further prompts, so the only choice offered is
                                // the app settings screen or cancelling.
                                AndPermission.hasAlwaysDeniedPermission(context, *permissions) -> {
                                    val sTips = SpannableString(tips)
                                    val s1 = SpannableString("去授权")
                                    val s2 = SpannableString("取消")

                                    sTips.setSpan(ForegroundColorSpan(Color.parseColor("#333333")), 0, sTips.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                                    s1.setSpan(ForegroundColorSpan(Color.parseColor("#333333")), 0, s1.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                                    s2.setSpan(ForegroundColorSpan(Color.parseColor("#333333")), 0, s2.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

                                    if (context is AbstractLifecycleActivity<*>) {
                                        DialogBuilder().apply {
                                            setTitle("提示").setMessage(tips)
                                                    .setHideCancel(false).setCancelText("取消").setOKText("去授权")
                                                    .setOKTextColor("去授权", R.color.text_blue).setOkListener { dialog, _ ->
                                                        permission.add()
                                                        // After the user chooses settings, this code invokes
                                                        // neither callback; the result shows up only on a
                                                        // later checkPermissions call.
                                                        AndPermission
                                                                .with((context as Activity?))
                                                                .runtime()
                                                                .setting()
                                                                .start(requestCode)
                                                        dialog.dismiss()
                                                    }.setCancelListener { dialog, _ ->
                                                        permission.add()
                                                        // Both buttons call add() before acting, so the next
                                                        // call's size() reflects this refusal whichever
                                                        // button was pressed.
                                                        callback.onFailedPermission()
                                                        dialog.dismiss()
                                                    }
                                        }.let { context.showDialog(it) }
                                    } else {
                                        // Same choice as above for contexts that are not
                                        // AbstractLifecycleActivity; here add() runs after the
                                        // settings launch or the failure callback.
                                        AlertDialog
                                                .Builder(context)
                                                .setCancelable(false)
                                                .setMessage(sTips)
                                                .setPositiveButton(s1) { _, _ ->
                                                    AndPermission
                                                            .with(context)
                                                            .runtime()
                                                            .setting()
                                                            .start(requestCode)
                                                    permission.add()
                                                }
                                                .setNegativeButton(s2) { _, _ ->
                                                    callback.onFailedPermission()
                                                    permission.add()
                                                }
                                                .show()
                                    }
                                }
                                else -> {
                                    // Plain denial: report failure and call add(), so a repeat
                                    // call can be routed by size() to a different branch.
                                    callback.onFailedPermission()
                                    permission.add()
                                }
                            }
                        }
                        .start()
            }
            // Reached when size() returns 1. PermissionX needs a FragmentActivity; any other
            // context is treated as granted without a prompt.
            1 -> {
                Log.d("PermissionUtil", "PermissionUtil=--------PermissionX----进行权限处理")
                // 使用 PermissionX
                if (context is FragmentActivity) {
                    // PermissionX shows its own explain and forward-to-settings dialogs with the
                    // same tips text. Only the final allGranted result is mapped onto the
                    // callback.
                    PermissionX
                            .init(context)
                            .permissions(permissions.toMutableList())
                            .explainReasonBeforeRequest()
                            .onExplainRequestReason { scope, deniedList ->
                                scope.showRequestReasonDialog(deniedList, tips, "去授权", "取消")
                            }.onForwardToSettings { scope, deniedList ->
                                scope.showForwardToSettingsDialog(deniedList, tips, "去设置", "取消")
                            }.request { allGranted, grantedList, deniedList ->
                                if (allGranted) {
                                    // A partial grant counts as failure; only allGranted sets the
                                    // flag.
                                    permission.flag = true
                                    callback.onHasPermission()
                                } else {
                                    permission.add()
                                    callback.onFailedPermission()
                                }
                            }
                } else {
                    // For a non-FragmentActivity context, the flag is set without asking the
                    // system, so later calls return early only if AndPermission reports the
                    // permissions as held.
                    Log.d("PermissionUtil", "PermissionUtil=--------直接放过授权----1")
                    permission.flag = true
                    callback.onHasPermission()
                }
            }
            // When size() returns 2, the request is skipped and success is reported.
            2 -> {
                Log.d("PermissionUtil", "PermissionUtil=--------直接放开方法----2")
                // 直接放过授权
                permission.flag = true
                callback.onHasPermission()
            }
        }
    }

    /**
     * Each helper below only supplies a fixed permission array and a Chinese prompt, then relies
     * on checkPermissions for state and dialogs.
     */
    @JvmStatic
    @JvmOverloads
    fun openAlbum(context: Context, callback: PermissionCallBack, requestCode: Int = REQ_DEFAULT) {
        // Camera and storage are requested together, so denying any one of them fails the whole
        // request.
        val permissions: Array<String> = arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        PermissionUtil.checkPermissions(context, "请允许访问您的摄像头和存储空间", permissions, callback, requestCode)
    }

    /**
     * Fine and coarse location are requested together.
     */
    @JvmStatic
    @JvmOverloads
    fun location(context: Context, callback: PermissionCallBack, requestCode: Int = REQ_DEFAULT) {
        val permissions: Array<String> = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        PermissionUtil.checkPermissions(context, "请允许访问定位权限", permissions, callback, requestCode)
    }

    /**
     * A single contacts permission uses the same flow.
     */
    @JvmStatic
    @JvmOverloads
    fun contacts(context: Context, callback: PermissionCallBack, requestCode: Int = REQ_DEFAULT) {
        val permissions: Array<String> = arrayOf(Manifest.permission.READ_CONTACTS)
        PermissionUtil.checkPermissions(context, "请允许访问您的联系人", permissions, callback, requestCode)
    }


    /**
     * Phone state and external storage are requested together with CALL_PHONE.
     */
    @JvmStatic
    @JvmOverloads
    fun call(context: Context, callback: PermissionCallBack, requestCode: Int = REQ_DEFAULT) {
        // One denied entry among the three fails the call as a whole.
        val permissions = arrayOf(Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        PermissionUtil.checkPermissions(context, "请允许拨打电话需要的相关权限", permissions, callback, requestCode)
    }


    /**
     * Start-up check that is independent of the shared map: it never sets a flag or calls add(),
     * so each call prompts again.
     */
    @JvmStatic
    @JvmOverloads
    fun checkStart(activity: FragmentActivity, callback: PermissionCallBack, requestCode: Int = REQ_DEFAULT) {
        // WRITE_SETTINGS is requested through the same runtime request as the others.
        val permissions: Array<String> = arrayOf(
                Manifest.permission.WRITE_SETTINGS,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE
        )

        // The activity is passed as an Activity to AndPermission for the runtime request.
        AndPermission
                .with(activity as Activity)
                .runtime()
                .permission(permissions)
                .rationale(object : Rationale<List<String>> {
                    override fun showRationale(context: Context, data: List<String>, executor: RequestExecutor) {
                        // The rationale uses PermissionDialog, and the request continues only when
                        // its authorization listener fires.
                        PermissionDialog().setAuthorizationListener { executor.execute() }.show(activity)
                    }

                })
                .onGranted { callback.onHasPermission() }
                .onDenied {
                    // Denied results are sorted into three cases, checked in order.
                    when {
                        // If everything is held despite the denial report, it counts as success.
                        AndPermission.hasPermissions(activity as Activity, permissions) -> {
                            callback.onHasPermission()
                        }
                        AndPermission.hasAlwaysDeniedPermission(activity as Activity, *permissions) -> {
                            callback.onHasPermission()
                        }
                        else -> {
                            // Failure is reported only when the permissions are neither all held
                            // nor always denied.
                            callback.onFailedPermission()
                        }
                    }
                }.start()
    }
}
