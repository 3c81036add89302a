/*
 * Carries one row of the change-query list: the order, its state codes, despatch and deliver
 * addresses split into province, city and district, the cargo name, the loading start time and the
 * driver.
 */
package com.zalravo.zczy_hz_minsys.order.change.manage.req

/**
 * Every field defaults to an empty string, so the formatting extensions append empty parts instead
 * of meeting null.
 */
data class RspQueryChangeListItem(var orderId: String="",
                                  var queryType: String="",
                                  var examineState: String="", //审核状态
                                  var viewState: String = "",
                                  var despatchPro: String = "",
                                  var despatchCity: String = "",
                                  var despatchDis: String = "",
                                  var deliverPro: String = "",
                                  var deliverCity: String = "",
                                  var deliverDis: String = "",
                                  var allCargoName: String = "",
                                  var despatchStart:String = "",//装货开始时间
                                  var driverUserName: String = "" //司机名称
)
