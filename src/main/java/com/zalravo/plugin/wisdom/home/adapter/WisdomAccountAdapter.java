/*
 * Binds each RspAccount to a wisdom_account_item row showing the order id, the route, the cargo
 * with its weight, and the display amount.
 */
package com.zalravo.plugin.wisdom.home.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalravo.plugin.wisdom.R;
import com.zalravo.plugin.wisdom.rsp.home.RspAccount;

/**
 * 待支付运单列表
 */
public class WisdomAccountAdapter extends BaseQuickAdapter<RspAccount, BaseViewHolder> {

    public WisdomAccountAdapter() {
        super(R.layout.wisdom_account_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, RspAccount item) {
        // Builds the route as departure city plus district, then an arrow, then destination city
        // plus district. Null parts print as "null" through Java concatenation.
        helper.setText(R.id.tv_order_id, item.getOrderId())
                .setText(R.id.tv_address, item.getDespatchCity() + item.getDespatchDis() + " → " + item.getDeliverCity() + item.getDeliverDis())
                .setText(R.id.tv_cargo, item.getCargoName() + " " + item.getWeight())
                .setText(R.id.tv_money, item.getPbconsignorDisplayMoney());
    }
}
