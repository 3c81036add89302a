/*
 * Lists SearchRecord names and highlights the current search text inside each one by turning it
 * into colored HTML before display.
 */
package com.zalravo.zczy_hz_minsys.order.transport.adapter;

import android.text.Html;
import android.text.Spanned;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalravo.zczy_hz_minsys.order.R;
import com.zalravo.zczy_hz_minsys.order.transport.bean.SearchRecord;

public class SearchHistoryAdapter extends BaseQuickAdapter<SearchRecord, BaseViewHolder> {

    /**
     * Read at bind time, so rows show a new value only once they are rebound.
     */
    public String mKey = "";

    public SearchHistoryAdapter(){
        super(R.layout.search_history_item);
    }
    @Override
    protected void convert(BaseViewHolder helper, SearchRecord item) {
        helper.setText(R.id.tv_plate_number, buildText(item.getRname()));
    }
    private Spanned buildText(String text) {
        // Every case-sensitive occurrence of mKey is wrapped in a font tag, which Html.fromHtml
        // turns into a colored span.
        String newText = text.replace(mKey, "<font color='#5086FC'>" + mKey + "</font>");
        return Html.fromHtml(newText);
    }
}
