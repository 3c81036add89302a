/*
 * Binds each settled waybill to a wisdom_settle_item row, showing its id, route, settle time and
 * settled amount.
 */
package com.zalravo.plugin.wisdom.settle.adpater;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalravo.plugin.wisdom.R;
import com.zalravo.plugin.wisdom.rsp.settle.RspSettle;

/**
 * 已结算运单列表
 */
public class WisdomSettleAdapter extends BaseQuickAdapter<RspSettle, BaseViewHolder> {

    public WisdomSettleAdapter() {
        super(R.layout.wisdom_settle_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, RspSettle item) {
        // The route is despatch city and district, an arrow, then deliver city and district. Under
        // Java string concatenation a null part prints as "null".
        helper.setText(R.id.tv_order_id, item.getDetailId())
                .setText(R.id.tv_address, item.getDespatchCity() + item.getDespatchDis() + " → " + item.getDeliverCity() + item.getDeliverDis())
                .setText(R.id.tv_time, item.getSettleTime())
                .setText(R.id.tv_money, item.getSettleMoney());
    }
}
