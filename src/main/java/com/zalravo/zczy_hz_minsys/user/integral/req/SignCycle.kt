/*
 * Holds one day of a sign-in cycle as nullable strings and feeds it to a multi-item adapter list,
 * where each entry's view type comes from its index.
 */
package com.zalravo.zczy_hz_minsys.user.integral.req

import android.text.TextUtils
import com.chad.library.adapter.base.entity.MultiItemEntity

data class SignCycle(
    var navText: String? = "",
    var integral: String? = "",
    var index: String? = "",
    var surprise: String? = "",
    var isToday: String? = "",
    var luckyDrawTimes: String? = "",
    var activityId: String? = "",
    var actualSignDay: String? = "",
    var cycleDays: String? = "",
    var isSigned: String? = ""
) : MultiItemEntity {
    /**
     * TextUtils.equals tolerates null, so index "6" yields type 1 while "5", empty or null yield
     * 0.
     */
    override fun getItemType(): Int =
        if (TextUtils.equals(index, "6")) 1 else 0

}
