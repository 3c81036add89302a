/*
 * Binds each RspBankList to a wisdom_bank_item row and marks the card the caller has chosen.
 * setCurrentSelect stores the choice and redraws every row. convert compares cards by reference,
 * so the selection must be the same object that sits in the list, not an equal copy.
 */
package com.zalravo.plugin.wisdom.bank.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalravo.plugin.wisdom.R;
import com.zalravo.plugin.wisdom.rsp.bank.RspBankList;

/**
 * 我的银行卡列表
 */
public class WisdomBankAdapter extends BaseQuickAdapter<RspBankList, BaseViewHolder> {

    /** 当前选中的卡 */
    private RspBankList currentSelect;

    public WisdomBankAdapter() {
        super(R.layout.wisdom_bank_item);
    }

    public void setCurrentSelect(RspBankList currentSelect) {
        this.currentSelect = currentSelect;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, RspBankList item) {
        // setGone shows the view when the flag is true, so the default tag appears only when
        // isDefault is exactly "1". A null value hides it.
        helper.setText(R.id.tv_bank_name, item.getBankName())
                .setText(R.id.tv_bank_no, item.getBankNo())
                .setGone(R.id.tv_default, TextUtils.equals("1", item.getIsDefault()))
                .setGone(R.id.iv_select, item == currentSelect);
    }
}
