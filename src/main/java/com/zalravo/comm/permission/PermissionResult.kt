package com.zalravo.comm.permission

/**
 * 权限结果
 *
 * @property desc 描述
 * @property flag 标志
 * @property size size
 * @constructor 结果
 */
data class PermissionResult(var flag: Boolean, var size: Int, var desc: String = "")  {
    /**
     * 大小
     */
    fun size() = size % 3

    /**
     * 加
     */
    fun add() {
        // size() reports this count modulo 3, so four failures give 1.
        size++
        flag = false
        desc = "授权失败，累计次数"
    }

    /**
     * 正常授权
     */
    fun normalFlag() {
        flag = true
        desc = "正常授权"
    }

    /**
     * 不正常授权
     */
    fun abnormalFlag() {
        // flag is true here too; only desc differs from normalFlag.
        flag = true
        desc = "非正常授权"
    }
}
