/*
 * Null-tolerant ECity helpers: a flat copy with blank fallbacks, and an emptiness test.
 */
package com.zalravo.comm.data.entity.help

import com.zalravo.comm.data.entity.ECity

/**
 * 复制地区实体
 */
fun ECity?.copyNoChild(): ECity {
    return ECity().apply {
        this.areaName = this@copyNoChild?.areaName ?: ""
        this.areaCode = this@copyNoChild?.areaCode ?: ""
        this.areaType = this@copyNoChild?.areaType ?: ""
        this.setIsSelect(this@copyNoChild?.getIsSelect() ?: "")
        this.displayType = this@copyNoChild?.displayType ?: ""
    }
}

/**
 * 判断地区是否为空地区
 */
fun ECity?.isEmpty(): Boolean {
    if (this == null) {
        return true
    }
    // A city with only a name or only a code still counts as non-empty.
    return this.areaName.isEmpty() && this.areaCode.isEmpty()
}
