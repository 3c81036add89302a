/*
 * Holds one entry of the activity list. Every field, including the times and flags, is a String
 * that defaults to empty.
 */
package com.zalravo.zczy_hz_minsys.user.integral.req

data class RspActivityListItem(
    var activityId: String="",
    var activityIdName: String="",
    var activityName: String = "",
    var themeUrl: String = "",
    var haveTop: String = "",
    var topTime:String = "",
    var jumpUrl: String = "",
    var startTime:String = "",
    var endTime:String = "",
)
