/*
 * Shows the current selection as deletable chips in a four-column grid, with an optional title.
 * The parent pushes data in through setNewData, which drops empty addresses and refills mData in
 * place. The adapter shares mData with this view and displays it. Tapping a chip's delete button
 * removes that row and then passes the remaining list back through Listener.onDelete. Areas with
 * long names take two grid cells, and special areas are cut short.
 */
package com.zalravo.comm.widget.selectcityv2;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.zalravo.comm.data.entity.ECity;
import com.zalravo.comm.data.entity.ECityAddress;
import com.zalravo.comm.data.entity.ECityAddressKt;
import com.zalravo.comm.widget.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

class SelectCityViewPath1Destination extends ConstraintLayout {

    /**
     * The list the adapter is given in initView. setNewData and deletes both work on it in place,
     * so the adapter and onDelete always see the same items.
     */
    private MyAdapter mAdapter = new MyAdapter();
    private final List<ECityAddress> mData = new ArrayList<>();
    @Nullable
    private Listener mListener;
    private TextView tvTitle;

    public SelectCityViewPath1Destination(Context context) {
        super(context);
        initView();
    }

    public SelectCityViewPath1Destination(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SelectCityViewPath1Destination(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.base_ui_select_city_1_destination_view, this);
        RecyclerView recyclerView = findViewById(R.id.recommend_recycler_view);

        // Four columns per row. The span lookup below lets a long name take two of them.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setFocusable(false);
        recyclerView.addOnItemTouchListener(onItemTouchListener);
        mAdapter.setNewData(mData);
        recyclerView.setAdapter(mAdapter);
        // Returns 2 cells when the last area name has at least 6 characters and its display type
        // is not "2", otherwise 1. Example: a 7-character name of type "1" spans 2. The same name
        // with type "2" spans 1, because convert truncates it.
        mAdapter.setSpanSizeLookup((gridLayoutManager, position) -> {
            ECityAddress item = mAdapter.getItem(position);
            ECity lastECity = ECityAddressKt.getLastECity(item);
            String areaName = ECityAddressKt.getLastECityAreaName(item);
            return areaName.length() >= 6 && !TextUtils.equals(lastECity.getDisplayType(), "2") ? 2 : 1;
        });
        tvTitle = findViewById(R.id.tv_title_1);
    }

    public SelectCityViewPath1Destination setListener(Listener l) {
        mListener = l;
        return this;
    }

    /**
     * Address entries that fail isNotEmpty are dropped. mData is cleared and refilled rather than
     * replaced, because the adapter holds that instance and only notifyDataSetChanged is called.
     */
    public SelectCityViewPath1Destination setNewData(List<ECityAddress> data) {
        mData.clear();
        mData.addAll(CollectionsKt.filter(data, it->{
            return ECityAddressKt.isNotEmpty(it);
        }));
        mAdapter.notifyDataSetChanged();
        return this;
    }
    public void setTitle(String titleName){
        if(tvTitle != null){
            // An empty title is ignored, so the text from the layout stays in place.
            if(!titleName.isEmpty()){
                tvTitle.setText(titleName);
            }
        }
    }

    public interface Listener {

        void onDelete(@NonNull List<ECityAddress> cityList);
    }

    /**
     * Only child clicks on the delete button act. Plain taps on a chip do nothing.
     */
    private RecyclerView.OnItemTouchListener onItemTouchListener = new OnItemClickListener() {
        @Override
        public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

        }

        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            super.onItemChildClick(adapter, view, position);
            Object item = adapter.getItem(position);
            if (view.getId() == R.id.btn_delete) {
                if (item instanceof ECityAddress) {
                    // The row is removed before the listener runs, so the parent receives mData
                    // without the deleted item.
                    adapter.remove(position);
                    if (mListener != null) {
                        mListener.onDelete(mData);
                    }
                }
            }
        }
    };

    private class MyAdapter extends BaseQuickAdapter<ECityAddress, BaseViewHolder> {

        MyAdapter() {
            super(R.layout.base_ui_select_city_recycler_item_view);
        }

        @Override
        protected void convert(BaseViewHolder helper, ECityAddress item) {
            TextView tvName = helper.getView(R.id.tv_name);
            ImageView btnDelete = helper.getView(R.id.btn_delete);
            tvName.setSelected(true);
            btnDelete.setVisibility(VISIBLE);
            helper.addOnClickListener(R.id.btn_delete);
            String aera = ECityAddressKt.getLastECityAreaName(item, 4);
            ECity eCity = ECityAddressKt.getLastECity(item);
            if (TextUtils.equals(eCity.getDisplayType(), "2")) {
                //特殊区域名称超过4个字时截断
                String displayName = aera.length() > 4 ? aera.substring(0, 4) + "..." : aera;
                tvName.setText(displayName);
            } else {
                tvName.setText(aera);
            }
        }
    }

}
