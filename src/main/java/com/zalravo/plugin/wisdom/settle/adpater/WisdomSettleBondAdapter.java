/*
 * Binds freeze and release records to rows, showing title, time and an amount whose sign depends
 * on the record's financeType.
 */
package com.zalravo.plugin.wisdom.settle.adpater;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalravo.plugin.wisdom.R;
import com.zalravo.plugin.wisdom.rsp.settle.RspSettleBond;

/**
 * 冻结/释放记录列表
 */
public class WisdomSettleBondAdapter extends BaseQuickAdapter<RspSettleBond, BaseViewHolder> {

    public WisdomSettleBondAdapter() {
        super(R.layout.wisdom_settle_bond_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, RspSettleBond item) {
        String money = item.getMoney();
        // A type of "1" prefixes "+", "2" prefixes "-", and any other value, including null, shows
        // the amount unchanged. For example, money "50.00" with type "2" shows "-50.00".
        if (TextUtils.equals("1", item.getFinanceType())) {
            money = "+" + money;
        } else if (TextUtils.equals("2", item.getFinanceType())) {
            money = "-" + money;
        }
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_time, item.getCreateTime())
                .setText(R.id.tv_money, money);
    }
}
