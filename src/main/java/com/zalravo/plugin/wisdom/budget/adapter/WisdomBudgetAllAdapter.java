/*
 * Binds RspBudgetIncome rows to wisdom_budget_all_item. convert picks the background drawable of
 * the icon from the row's ordType, then fills the title, time, plate number, money and trading
 * state. The icon rules are the same as in the expenditure and income adapters.
 */
package com.zalravo.plugin.wisdom.budget.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalravo.plugin.wisdom.R;
import com.zalravo.plugin.wisdom.rsp.budget.RspBudgetIncome;

public class WisdomBudgetAllAdapter extends BaseQuickAdapter<RspBudgetIncome, BaseViewHolder> {

    public WisdomBudgetAllAdapter() {
        super(R.layout.wisdom_budget_all_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, RspBudgetIncome item) {
        // Codes are checked in this order: "1" recharge, "2" cash, "3" settle, "16" red envelopes,
        // "8" receivables. Any other value falls back to the deposit drawable, for example "5" or
        // a null ordType.
        if (TextUtils.equals("1", item.getOrdType())) {
            helper.setBackgroundRes(R.id.iv_icon, R.drawable.wisdom_budget_recharge);
        } else if (TextUtils.equals("2", item.getOrdType())) {
            helper.setBackgroundRes(R.id.iv_icon, R.drawable.wisdom_budget_cash);
        } else if (TextUtils.equals("3", item.getOrdType())) {
            helper.setBackgroundRes(R.id.iv_icon, R.drawable.wisdom_budget_settle);
        } else if (TextUtils.equals("16", item.getOrdType())) {
            helper.setBackgroundRes(R.id.iv_icon, R.drawable.wisdom_budget_red_envelopes);
        } else if(TextUtils.equals("8", item.getOrdType())){
            helper.setBackgroundRes(R.id.iv_icon, R.drawable.wisdom_budget_receivables);
        } else {
            helper.setBackgroundRes(R.id.iv_icon, R.drawable.wisdom_budget_deposit);
        }
        // A null or empty plate number is replaced with "" before it is set. The other fields are
        // passed to setText unchanged.
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_time, item.getCreateTime())
                .setText(R.id.tv_plate_number, TextUtils.isEmpty(item.getPlateNumber()) ? "" : item.getPlateNumber())
                .setText(R.id.tv_money, item.getMoney())
                .setText(R.id.tv_status, item.getTradingState());
    }

}
