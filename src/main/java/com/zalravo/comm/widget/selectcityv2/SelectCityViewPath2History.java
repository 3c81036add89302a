/*
 * Shows recent city picks as tappable chips in a four-column grid, with a clear button. setNewData
 * drops empty entries, shows at most maxCount of them, and shows the clear button only when there
 * was data. Tapping a chip reports that address through Listener.onSelectCity. Tapping clear
 * empties the grid, hides the button and calls Listener.onClear, so the owner can erase its stored
 * history.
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

import java.util.List;

import kotlin.collections.CollectionsKt;

@SuppressWarnings({"all"})
public class SelectCityViewPath2History extends ConstraintLayout {

    @Nullable
    private Listener listener;
    private RecyclerView recyclerView;
    private View btnClear;
    // The cap on how many entries are displayed. It only trims what is shown; the data passed in
    // is not changed.
    private int maxCount = 3;

    private final MyAdapter adapter = new MyAdapter();
    // Empties the grid and hides the button before notifying. The listener only has to clear
    // storage, not this view.
    private OnClickListener onClickListener = v -> {
        if (v.getId() == R.id.view_clear) {
            adapter.setNewData(null);
            btnClear.setVisibility(GONE);
            if (listener != null) {
                listener.onClear();
            }
        }
    };
    // A tap on any chip hands that address to the listener. What the tap means is decided by the
    // owner.
    private RecyclerView.OnItemTouchListener onItemTouchListener = new OnItemClickListener() {
        @Override
        public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
            Object item = adapter.getItem(position);
            if (item instanceof ECityAddress) {
                ECityAddress address = (ECityAddress) item;
                if (listener != null) {
                    listener.onSelectCity(address);
                }
            }
        }
    };

    public SelectCityViewPath2History(Context context) {
        super(context);
        initView();
    }

    public SelectCityViewPath2History(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SelectCityViewPath2History(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.base_ui_select_city_2_history_view, this);
        recyclerView = findViewById(R.id.recommend_recycler_view);

        btnClear = findViewById(R.id.view_clear);
        btnClear.setOnClickListener(onClickListener);

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setFocusable(false);
        recyclerView.addOnItemTouchListener(onItemTouchListener);
        recyclerView.setAdapter(adapter);
        // Same rule as in the destination view: a name of 6 or more characters that is not display
        // type "2" takes 2 of the 4 cells.
        adapter.setSpanSizeLookup((gridLayoutManager, position) -> {
            ECityAddress item = adapter.getItem(position);
            ECity lastECity = ECityAddressKt.getLastECity(item);
            String areaName = ECityAddressKt.getLastECityAreaName(item);
            return areaName.length() >= 6 && !TextUtils.equals(lastECity.getDisplayType(), "2") ? 2 : 1;
        });

        // Hidden until setNewData receives a non-empty list.
        btnClear.setVisibility(GONE);
    }

    // Example: 5 entries, one of them empty, leave 4 after filtering, and with maxCount 3 the
    // first 3 are shown. A null or empty argument only hides the clear button and does not empty
    // the adapter.
    public SelectCityViewPath2History setNewData(@Nullable List<ECityAddress> data) {
        // recyclerView is assigned in initView, which every constructor calls, so the guard only
        // matters if this is reached before construction finishes.
        if (recyclerView != null) {
            if (data != null && !data.isEmpty()) {
                List<ECityAddress> filter = CollectionsKt.filter(data, (it) -> {
                    return ECityAddressKt.isNotEmpty(it);
                });
                if (filter.size() > maxCount) {
                    List<ECityAddress> ECityTemps = filter.subList(0, maxCount);
                    adapter.setNewData(ECityTemps);
                } else {
                    adapter.setNewData(filter);
                }
                btnClear.setVisibility(VISIBLE);
            } else {
                btnClear.setVisibility(GONE);
            }
        }
        return this;
    }

    public SelectCityViewPath2History setListener(@Nullable Listener listener) {
        this.listener = listener;
        return this;
    }

    // Takes effect on the next setNewData call. Entries already shown are not re-trimmed.
    public SelectCityViewPath2History setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public interface Listener {

        void onClear();

        void onSelectCity(@NonNull ECityAddress eCity);
    }

    private class MyAdapter extends BaseQuickAdapter<ECityAddress, BaseViewHolder> {

        MyAdapter() {
            super(R.layout.base_ui_select_city_recycler_item_view);
        }

        @Override
        protected void convert(BaseViewHolder helper, ECityAddress item) {
            TextView tvName = helper.getView(R.id.tv_name);
            ImageView btnDelete = helper.getView(R.id.btn_delete);
            tvName.setSelected(false);
            btnDelete.setVisibility(GONE);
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
