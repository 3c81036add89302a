package com.zalravo.zczy_hz_minsys.order.detail.model;

import com.sfh.lib.mvvm.service.BaseViewModel;

/**
 * @Description: 订单详情
 */
public class OrderSourceModel extends BaseViewModel {

    /**
     * Always returns true, which switches on whatever BaseViewModel gates behind eventOnOff.
     */
    @Override
    public boolean eventOnOff() {
        return true;
    }
}
