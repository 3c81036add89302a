/*
 * Turns change-list items into display text: a review label from viewState, and start and end
 * addresses written as city then district.
 */
package com.zalravo.zczy_hz_minsys.order.change.manage.req

//查询列表
fun RspQueryChangeListItem.formatExamineState():String{
    // Reads viewState rather than examineState; any value other than "1", "2" or "3" gives an
    // empty label.
    return when(this.viewState){
        "1" -> "审核中"
        "2" -> "审核通过"
        "3" -> "审核不通过"
        else -> ""
    }
}
fun RspQueryChangeListItem.formatStartAddress():String{
    val builder = StringBuilder()
  // A city of "市辖区" is replaced by the province, so 北京市 with 朝阳区 gives "北京市 朝阳区"; the space is
  // added only when the first part is non-empty.
  if(despatchCity!="市辖区"){  builder.append(despatchCity)}
    else{builder.append(despatchPro)}
    if(builder.isNotEmpty()) builder.append(" ")
    builder.append(despatchDis)
    return builder.toString()
}
fun RspQueryChangeListItem.formatEndAddress():String{
    val builder = StringBuilder()
    if(deliverCity!="市辖区"){  builder.append(deliverCity)}
    else{builder.append(deliverPro)}
    if(builder.isNotEmpty()) builder.append(" ")
    builder.append(deliverDis)
    return builder.toString()
}
