/*
 * Holds one delivery's cargo details as a mutable value: a nested name object plus text fields for
 * model, weight, packing, volume, warehouse and size.
 */
package com.zalravo.zczy_hz_minsys.deliver.bean

/**
 * Every property has a default, so a no-argument constructor exists; sizes and weights stay
 * strings, and only cargoCategory starts non-empty, as "1".
 */
data class DeliverCargoDetailsData(
  var cargoName: DeliverCargoNameData = DeliverCargoNameData(),
  var cargoVersion: String = "",                              //货物型号
  var cargoCategory: String = "1",
  var total: String = "",                                     //货物毛重
  var pack: String = "",                                      //包装形式
  var cargoVolume: String = "",                               //货物体积
  var warehouseName: String = "",                             //仓库名称
  var warehouseAddr: String = "",                             //仓库详细地址
  var warehouseLocation: String = "",
  var cargoLength: String = "",                               //货物长度
  var cargoWidth: String = "",                                //货物宽度
  var cargoHeight: String = ""                                //货物高度
)
