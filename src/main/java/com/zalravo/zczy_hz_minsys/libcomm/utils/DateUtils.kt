package com.zalravo.zczy_hz_minsys.libcomm.utils

import java.text.SimpleDateFormat
import java.util.Date

/**
 * 日期工具
 */
object DateUtils {

    /**
     * 年月日（中文）
     */
    const val dateFormatYMD4 = "yyyy年MM月dd日"

    /**
     * 当前日期按格式输出
     */
    @JvmStatic
    fun getCurrentDate(format: String): String = SimpleDateFormat(format).format(Date())
}
