/*
 * Listens on the RxBus for the new-goods-success event and reacts by posting the
 * "onEventNewGoodsSuccess" value to observers.
 */
package com.zalravo.zczy_hz_minsys.deliver.addorder.model

import com.sfh.lib.event.RxBusEvent
import com.sfh.lib.mvvm.service.BaseViewModel
import com.zalravo.zczy_hz_minsys.deliver.addorder.event.EventNewGoodsSuccess

class DeliverAddOrderMainModel : BaseViewModel() {


    @RxBusEvent(from = "发新货成功")
    fun onEventNewGoodsSuccess(data: EventNewGoodsSuccess){
        setValue("onEventNewGoodsSuccess")
    }

    override fun eventOnOff() = true
}
