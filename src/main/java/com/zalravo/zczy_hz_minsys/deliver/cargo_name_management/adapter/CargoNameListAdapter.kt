/*
 * Fills each row of a cargo name list with the item's name and created time.
 */
package com.zalravo.zczy_hz_minsys.deliver.cargo_name_management.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalravo.zczy_hz_minsys.deliver.R
import com.zalravo.zczy_hz_minsys.deliver.cargo_name_management.bean.CargoNameItemBean

/**
 * @description 货物名称一览列表适配器
 */
class CargoNameListAdapter : BaseQuickAdapter<CargoNameItemBean, BaseViewHolder>(R.layout.deliver_item_cargo_name_list) {

  override fun convert(helper: BaseViewHolder?, item: CargoNameItemBean?) {
    // A null item or field falls back to empty text, so a reused row shows no stale value.
    helper?.setText(R.id.cargoName, item?.baseName ?: "")
    helper?.setText(R.id.createdTime, item?.createdTime ?: "")
  }
}
