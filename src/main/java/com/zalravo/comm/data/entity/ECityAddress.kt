package com.zalravo.comm.data.entity

/**
 * 地址实体数据
 */
data class ECityAddress(var pro: ECity? = null, var city: ECity? = null, var area: ECity? = null)
