/*
 * Turns raw order change data into display text: one function maps a numeric change-result code to
 * a Chinese label, and the other rebuilds the server's change records into labelled display rows.
 * formatList scans the whole input once per known field name, so output rows always follow a fixed
 * order (cargo names, shipper fields, receiver fields, merged area, detailed address) no matter
 * how the input is ordered. Records whose recordName matches none of the listed keys are dropped.
 */
@file:JvmName("ReqQueryChangeHistoryKt")

package com.zalravo.zczy_hz_minsys.order.change.manage.req

/**
 * Codes "1" to "3" map to success, failure and refusal labels; any other code, including an empty
 * one, yields an empty string, so the label simply does not show.
 */
fun RspQueryChangeHistoryItem.formatChangeResult(): String {
    return when (changeResult) {
        "1" -> "变更成功"
        "2" -> "变更失败"
        "3" -> "拒绝变更"
        else -> ""
    }
}

/**
 * 格式化化后台返回的变更列表
 */
fun List<OrderChangeRecordItem>.formatList(): List<OrderChangeRecordItem> {
    // Empty input yields an empty list. Every cargoName record is kept and numbered from 1, so two
    // of them become "货物名称1:" and "货物名称2:". For every other key only the first match is used and
    // later duplicates are ignored.
    val changeList: MutableList<OrderChangeRecordItem> = mutableListOf()
    //货物名称（如果有多个，变更记录需分行显示）
    this.filter { it.recordName == "cargoName" }.forEachIndexed { index, it ->
        changeList.add(
            OrderChangeRecordItem(
                recordName = "货物名称${index + 1}:",
                oldRecord = it.oldRecord,
                newRecord = it.newRecord,
                effectiveTime = it.effectiveTime
            )
        )
    }
    //发货单位
    this.firstOrNull { it.recordName == "despatchCompanyName" }?.let {
        changeList.add(
            OrderChangeRecordItem(
                recordName = "发货单位:",
                oldRecord = it.oldRecord,
                newRecord = it.newRecord,
                effectiveTime = it.effectiveTime
            )
        )
    }
    //发货人
    this.firstOrNull { it.recordName == "despatchName" }?.let {
        changeList.add(
            OrderChangeRecordItem(
                recordName = "发货人:",
                oldRecord = it.oldRecord,
                newRecord = it.newRecord,
                effectiveTime = it.effectiveTime
            )
        )
    }
    //发货人电话
    this.firstOrNull { it.recordName == "despatchMobile" }?.let {
        changeList.add(
            OrderChangeRecordItem(
                recordName = "发货人电话:",
                oldRecord = it.oldRecord,
                newRecord = it.newRecord,
                effectiveTime = it.effectiveTime
            )
        )
    }
    //收货单位
    this.firstOrNull { it.recordName == "deliverCompanyName" }?.let {
        changeList.add(
            OrderChangeRecordItem(
                recordName = "收货单位:",
                oldRecord = it.oldRecord,
                newRecord = it.newRecord,
                effectiveTime = it.effectiveTime
            )
        )
    }
    //收货人
    this.firstOrNull { it.recordName == "deliverName" }?.let {
        changeList.add(
            OrderChangeRecordItem(
                recordName = "收货人:",
                oldRecord = it.oldRecord,
                newRecord = it.newRecord,
                effectiveTime = it.effectiveTime
            )
        )
    }
    //收货人电话
    this.firstOrNull { it.recordName == "deliverMobile" }?.let {
        changeList.add(
            OrderChangeRecordItem(
                recordName = "收货人电话:",
                oldRecord = it.oldRecord,
                newRecord = it.newRecord,
                effectiveTime = it.effectiveTime
            )
        )
    }
    //收货区域（收货地址-联级） 分三个字段（deliverPro deliverCity deliverDis）
    val sbOldDeliverArea = StringBuilder()
    val sbNewDeliverArea = StringBuilder()
    // Holds the first non-empty effective time found among deliverPro, deliverCity and deliverDis,
    // checked in that order. It is only set while still empty, so if the province time is blank,
    // the city time is used instead.
    var sbNewDeliverEffectiveTime = ""
    this.firstOrNull { it.recordName == "deliverPro" }?.let {
        sbOldDeliverArea.append(it.oldRecord)
        sbNewDeliverArea.append(it.newRecord)
        if (sbNewDeliverEffectiveTime.isEmpty())
            sbNewDeliverEffectiveTime = it.effectiveTime
    }
    this.firstOrNull { it.recordName == "deliverCity" }?.let {
        // A "市辖区" city value is left out on each side separately, so the old and new areas can
        // differ in how many parts they contain.
        if (it.oldRecord != "市辖区")
            sbOldDeliverArea.append(it.oldRecord)
        if (it.newRecord != "市辖区")
            sbNewDeliverArea.append(it.newRecord)
        if (sbNewDeliverEffectiveTime.isEmpty())
            sbNewDeliverEffectiveTime = it.effectiveTime
    }
    this.firstOrNull { it.recordName == "deliverDis" }?.let {
        sbOldDeliverArea.append(it.oldRecord)
        sbNewDeliverArea.append(it.newRecord)
        if (sbNewDeliverEffectiveTime.isEmpty())
            sbNewDeliverEffectiveTime = it.effectiveTime
    }
    // Province, city and district are joined with no separator. For example, old A+B and new A+C
    // give "AB" → "AC" and add one row. If both strings are equal, or both are empty, no area row
    // is added even when the parts had their own records.
    if ((sbOldDeliverArea.isNotEmpty() || sbNewDeliverArea.isNotEmpty()) &&
        sbOldDeliverArea.toString() != sbNewDeliverArea.toString()
    ) {
        changeList.add(
            OrderChangeRecordItem(
                recordName = "收货区域:",
                oldRecord = sbOldDeliverArea.toString(),
                newRecord = sbNewDeliverArea.toString(),
                effectiveTime = sbNewDeliverEffectiveTime
            )
        )
    }
    //收货详细地址
    this.firstOrNull { it.recordName == "deliverPlace" }?.let {
        changeList.add(
            OrderChangeRecordItem(
                recordName = "收货详细地址:",
                oldRecord = it.oldRecord,
                newRecord = it.newRecord,
                effectiveTime = it.effectiveTime
            )
        )
    }
    // The result holds new objects carrying the display labels. The input records are not changed.
    return changeList
}
