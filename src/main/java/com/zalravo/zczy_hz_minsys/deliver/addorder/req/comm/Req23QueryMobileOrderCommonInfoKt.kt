/*
 * Extension helpers that turn a Rsp23QueryMobileOrderCommonInfo response into a
 * DeliverNewGoodsTimeData and into a fresh rule item list.
 */
package com.zalravo.zczy_hz_minsys.deliver.addorder.req.comm

import com.zalravo.zczy_hz_minsys.deliver.addorder.dialog.DeliverNewGoodsTimeData

/**
 * 获取新货时间数据
 * */
fun Rsp23QueryMobileOrderCommonInfo.getDeliverNewGoodsTimeData(): DeliverNewGoodsTimeData {
    return DeliverNewGoodsTimeData(
        validity,
        effectiveStartTime,
        effectiveEndTime
    )
}

/**
 * 格式化后的规则列表
 * */
fun Rsp23QueryMobileOrderCommonInfo.formatRuleNameJSONArray(): MutableList<OrderCommonRuleItem> {
    val mutableList = mutableListOf<OrderCommonRuleItem>()
    // The "-101" entry always comes first; with a null ruleNameJSONArray the list holds only it.
    mutableList.add(OrderCommonRuleItem("-101", "无"))
    ruleNameJSONArray?.run {
        mutableList.addAll(this)
    }
    return mutableList
}
