/*
 * Extension helpers for a nullable province/city/area address. Most of them start from
 * getLastECity, which picks the deepest level with a non-empty name. They then shorten that
 * level's name, compare its code with another address, or test it against the other address's
 * levels. A null receiver makes getLastECity return null, isEmpty return true, formatString return
 * "" and the comparisons return false.
 */
@file:JvmName("ECityAddressKt")

package com.zalravo.comm.data.entity

import android.text.TextUtils
import com.zalravo.comm.data.entity.help.copyNoChild
import com.zalravo.comm.data.entity.help.isEmpty

/**
 * 获取剩下的一级数据
 */
fun ECityAddress?.getLastECity(): ECity? {
    if (this == null) return null
    var area = this.area
    var city = this.city
    var pro = this.pro
    // Levels are checked deepest first, so a set area wins over city and province. A level with an
    // empty name is skipped, so an area named "" falls back to the city.
    if (area != null && area.areaName.isNotEmpty()) return area
    if (city != null && city.areaName.isNotEmpty()) return city
    if (pro != null && pro.areaName.isNotEmpty()) return pro
    return null
}


/**
 * 获取剩下的区域String
 */
@JvmOverloads
fun ECityAddress?.getLastECityAreaName(length: Int = -1): String {
    // Shortens the deepest named level; an address with no named level gives "".
    var city: ECity? = getLastECity()
    return city.getECityAreaName()
}

/**
 * 获取ECity的简名
 */
fun ECity?.getECityAreaName(): String {
    // A null receiver yields "", which falls through to the else branch and is returned as is.
    var name: String = this?.areaName ?: ""
    var len = name.length
    return when (name) {
        "香港岛中西区" -> "中西区"
        "香港特别行政区" -> "香港"
        "澳门特别行政区" -> "澳门"
        "内蒙古自治区" -> "内蒙古"
        "广西壮族自治区" -> "广西"
        "宁夏回族自治区" -> "宁夏"
        "西藏自治区" -> "西藏"
        "新疆维吾尔自治区" -> "新疆"
        else -> {
            // A trailing 省 is stripped, so 广东省 becomes 广东, but 全省 is kept whole.
            if (name.endsWith("省") && !TextUtils.equals(name, "全省")) {
                name.substring(0, name.length - 1)
            } else {
                // Longer names are cut to six characters plus "...", so a seven-character name
                // keeps only its first six.
                if (len > 6) "${name.substring(0, 6)}..." else name
            }
        }
    }
}


/**
 * 或地址是不是空的
 */
fun ECityAddress?.isEmpty(): Boolean {
    if (this == null) return true
    var pro = this.pro
    var city = this.city
    var area = this.area
    // Counts as empty only when all three levels are empty by ECity's own isEmpty.
    return pro.isEmpty() && city.isEmpty() && area.isEmpty()
}

/**
 * 或地址是不是空的
 */
fun ECityAddress?.isNotEmpty(): Boolean {
    return !this.isEmpty()
}

/**
 * 只拷贝父节点
 */
fun ECityAddress?.copyNoChild(): ECityAddress {
    return ECityAddress((this?.pro).copyNoChild(), (this?.city).copyNoChild(), (this?.area).copyNoChild())
}

/**
 * 数据是否相等
 */
fun ECityAddress?.isEquals(city: ECity): Boolean {
    if (this == null) {
        return false
    }
    // A missing or blank code never matches, even an address whose deepest level also lacks a
    // code.
    val code = city.areaCode ?: ""
    if (code.isEmpty()) return false
    var ecity = getLastECity()
    return code == ecity?.areaCode
}

/**
 * 数据是否相等
 */
fun ECityAddress?.isEquals(cityAddress: ECityAddress?): Boolean {
    if (this == null || cityAddress == null) {
        return false
    }
    var last0 = getLastECity()
    var last1 = cityAddress.getLastECity()
    // Two addresses with no named level are treated as unequal.
    if (last0 == null && last1 == null) return false
    return last0?.areaCode == last1?.areaCode
}

/**
 * 是不是他的父亲
 */
fun ECityAddress?.isFather(cityAddress: ECityAddress?): Boolean {
    if (this == null || cityAddress == null) {
        return false
    }
    // True when any level of the other address has this address's deepest code, including its
    // area, so an equal address also counts.
    val lastCity = getLastECity() ?: return false
    var pro = cityAddress.pro
    var city = cityAddress.city
    var area = cityAddress.area
    if (pro != null && pro.areaCode == lastCity.areaCode) {
        return true
    }
    if (city != null && city.areaCode == lastCity.areaCode) {
        return true
    }
    if (area != null && area.areaCode == lastCity.areaCode) {
        return true
    }
    return false
}

/**
 * 转成 string
 */
fun ECityAddress?.formatString(): String {
    if (this == null) return ""
    val builder = StringBuilder()
    // Names are joined without separators and empty ones are skipped, so 广东省 and 深圳市 give 广东省深圳市.
    var (pro, city, area) = listOf(pro, city, area)
    if (pro != null && pro.areaName.isNotEmpty()) builder.append(pro.areaName)
    if (city != null && city.areaName.isNotEmpty()) builder.append(city.areaName)
    if (area != null && area.areaName.isNotEmpty()) builder.append(area.areaName)
    return builder.toString()
}
