package com.zalravo.zczy_hz_minsys.order.confirm.bean

import com.zalravo.comm.utils.ex.StringUtil

/**
 * 标志为真时返回含税价，否则返回 null
 */
fun isAgree(consignorSmartDeficitTonUseFlag: String, mTaxIncludedPrice: String): String? =
    if (StringUtil.isTrue(consignorSmartDeficitTonUseFlag)) mTaxIncludedPrice else null
