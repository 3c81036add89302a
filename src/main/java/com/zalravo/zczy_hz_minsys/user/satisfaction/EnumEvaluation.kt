/*
 * Star ratings 1 to 5 with their labels; getEnumByKey returns VERY_SATISFIED for any key outside
 * that range, for example 0 or 7.
 */
package com.zalravo.zczy_hz_minsys.user.satisfaction

/**
 * 满意度星级对应的评价文字
 */
enum class EnumEvaluation(val key: Int, val value: String) {
    VERY_DISSATISFIED(1, "非常不满意"),
    DISSATISFIED(2, "不满意"),
    COMMONLY(3, "一般"),
    SATISFIED(4, "满意"),
    VERY_SATISFIED(5, "非常满意");

    companion object {
        @JvmStatic
        fun getEnumByKey(key: Int): EnumEvaluation = values().firstOrNull { it.key == key } ?: VERY_SATISFIED
    }
}
