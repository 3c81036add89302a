package com.zalravo.comm.permission

/**
 * 权限回调
 */
abstract class PermissionCallBack {
    /**
     * 有权限
     */
    abstract fun onHasPermission()

    /**
     * 无权限
     */
    open fun onFailedPermission() {}
}
