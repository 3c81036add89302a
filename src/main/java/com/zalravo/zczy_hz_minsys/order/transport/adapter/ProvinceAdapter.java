/*
 * Binds ECity entries into province_item rows and highlights one selected row. setSelection stores
 * a layout position and redraws the whole list, and convert compares each row's position with it.
 */
package com.zalravo.zczy_hz_minsys.order.transport.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalravo.comm.data.entity.ECity;
import com.zalravo.zczy_hz_minsys.order.R;

public class ProvinceAdapter extends BaseQuickAdapter<ECity, BaseViewHolder> {
    private Context mContext;
    /**
     * Layout position of the highlighted row. -1 matches no row, so nothing is highlighted until
     * setSelection is called.
     */
    private int selected = -1;

    public ProvinceAdapter(Context context) {
        super(R.layout.province_item);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ECity item) {
        helper.setText(R.id.tv_title, item.getAreaName());
        View view = helper.getView(R.id.view);
        if (helper.getLayoutPosition() == selected) {
            view.setVisibility(View.VISIBLE);
            helper.setBackgroundColor(R.id.rl_root, mContext.getResources().getColor(R.color.white));
        } else {
            // Unselected rows must be reset here because recycled holders keep the last state they
            // were given.
            view.setVisibility(View.INVISIBLE);
            helper.setBackgroundColor(R.id.rl_root, mContext.getResources().getColor(R.color.comm_bg));
        }

    }

    public void setSelection(int position) {
        this.selected = position;
        notifyDataSetChanged();
    }

}
