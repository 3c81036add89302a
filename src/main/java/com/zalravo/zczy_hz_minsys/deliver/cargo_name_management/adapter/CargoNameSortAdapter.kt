/*
 * Shows cargo names in a list whose rows can be dragged to reorder, starting with no data, each
 * row showing only the name.
 */
package com.zalravo.zczy_hz_minsys.deliver.cargo_name_management.adapter

import com.chad.library.adapter.base.BaseItemDraggableAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalravo.zczy_hz_minsys.deliver.R
import com.zalravo.zczy_hz_minsys.deliver.cargo_name_management.bean.CargoNameItemBean

/**
 * @description 货物名称参数列表适配器（可拖拽）
 */
class CargoNameSortAdapter :
    BaseItemDraggableAdapter<CargoNameItemBean, BaseViewHolder>(R.layout.deliver_item_cargo_name, null) {

    override fun convert(helper: BaseViewHolder?, item: CargoNameItemBean?) {
        // A null item passes null text, leaving the row blank.
        helper?.setText(R.id.cargoName, item?.baseName)
    }
}
