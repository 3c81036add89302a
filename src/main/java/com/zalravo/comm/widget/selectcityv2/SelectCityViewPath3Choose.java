/*
 * A grid for browsing a region tree (country, province, city, area) and picking up to three
 * destinations, reported through Listener. originalListData holds the top-level regions, and
 * showData is what the grid currently shows; showData(ECity), backParent and initRefreshView
 * rebuild it from the navigation path mPro/mCity/mArea. Taps go through onItemTouchListener:
 * ordinary province and city entries drill down, while areas and the synthetic whole-level entries
 * (display type "-1") commit the path as a selection via onClickItem. selectCitiesV2 drives the
 * highlighting in MyAdapter and is passed to the listener after each change. Only initData, which
 * the constructors, setOriginalData and setDetailedAddress run, reopens the grid at the first
 * selection's location; setSelectList alone only refreshes highlights.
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
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.zalravo.comm.data.entity.ECity;
import com.zalravo.comm.data.entity.ECityAddress;
import com.zalravo.comm.data.entity.ECityAddressKt;
import com.zalravo.comm.utils.ResUtil;
import com.zalravo.comm.utils.ex.ViewUtil;
import com.zalravo.comm.widget.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

public class SelectCityViewPath3Choose extends ConstraintLayout {
    private static final int maxCount = 3;
    private final MyAdapter adapter = new MyAdapter();
    /**
     * Backing list of the grid. Every path that changes the view clears and refills it, then calls
     * notifyDataSetChanged.
     */
    private final List<ECity> showData = new ArrayList<>();
    /**
     * Top-level regions copied in by setOriginalData. Drilling down reads each entry's child list.
     */
    private final List<ECity> originalListData = new ArrayList<>();
    private TextView tvSelected;
    private TextView tvHint;
    private TextView btnBack;
    /**
     * Current selection in click order. onClickItem(ECityAddress) adds an entry only while fewer
     * than three remain, but setSelectList copies any list in as given.
     */
    private final List<ECityAddress> selectCitiesV2 = new ArrayList<>();
    @Nullable
    private Listener listener;
    /**
     * Navigation path: the province being browsed, or the country entry when 全国 is tapped.
     * onClickItem snapshots this together with mCity and mArea into an ECityAddress.
     */
    @Nullable
    private ECity mPro = null;
    @Nullable
    private ECity mCity = null;
    @Nullable
    private ECity mArea = null;
    /**
     * 单选多选true为多选
     */
    private boolean isMultiple = true;
    /**
     * 是否是明细地址
     */
    private boolean isDetail = false;

    /**
     * Called after every selection change with selectCitiesV2 itself, so the receiver holds the
     * list this view keeps editing.
     */
    public interface Listener {
        void onClickCity(@NonNull List<ECityAddress> eCity);
    }

    public SelectCityViewPath3Choose(Context context) {
        super(context);
        init();
    }

    public SelectCityViewPath3Choose(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SelectCityViewPath3Choose(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * initView must come first, because initRefreshView writes to tvSelected and refreshes the
     * adapter that initView sets up.
     */
    private void init() {
        initView();
        initData();
    }

    private void initView() {
        inflate(getContext(), R.layout.base_ui_select_city_3_choose_view, this);
        RecyclerView recyclerView = findViewById(R.id.recommend_recycler_view);
        tvSelected = findViewById(R.id.tv_title_1);
        tvHint = findViewById(R.id.tv_title_2);
        btnBack = findViewById(R.id.btn_back);
        btnBack.setOnClickListener(onClickListener);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setFocusable(false);
        recyclerView.addOnItemTouchListener(onItemTouchListener);
        // Names of six or more characters span two of the four columns. Display type "2" entries
        // are the exception, since convert shortens them to at most four characters plus "...".
        adapter.setSpanSizeLookup((baseQuickAdapter, position) -> {
            ECity eCity = adapter.getItem(position);
            if (ECityAddressKt.getECityAreaName(eCity).length() >= 6 && !TextUtils.equals(eCity.getDisplayType(), "2")) {
                return 2;
            } else {
                return 1;
            }
        });
        // showData is handed to the adapter here. Later code edits showData in place and calls
        // notifyDataSetChanged instead of passing new data.
        adapter.setNewData(showData);
        recyclerView.setAdapter(adapter);
        // This runs from the constructor, while isDetail still holds its initial false, so the
        // hint starts hidden.
        if (!isDetail) {
            tvHint.setVisibility(GONE);
        }
    }

    private void initData() {
        initRefreshView();
    }

    private void initRefreshView() {
        // The title is set from the path as it stands; the showData branches below set it again
        // after changing the path.
        refreshSelectedTitle();
        if (originalListData.isEmpty()) {
            showData.clear();
            if (!isDetail) {
                showData.add(makeCountry());
            }
            adapter.notifyDataSetChanged();
        } else if (selectCitiesV2.isEmpty()) {
            showData.clear();
            if (!isDetail) {
                showData.add(makeCountry());
            }
            showData.addAll(originalListData);
            adapter.notifyDataSetChanged();
        } else {
            // Only the first selection restores the path. The locals below shadow the fields,
            // which are assigned only on a match. If province, city and area are all found, the
            // city opens. If province and city are found without the area, or the area sits
            // directly under the province, the province opens. Anything else falls back to the top
            // level.
            ECityAddress tmp = selectCitiesV2.get(0);
            ECity pro = tmp.getPro();
            ECity city = tmp.getCity();
            ECity area = tmp.getArea();
            ECity mPro = findECity(originalListData, pro);
            if (mPro != null) {
                ECity mCity = findECity(mPro.getChildList(), city);
                if (mCity != null) {
                    ECity mArea = findECity(mCity.getChildList(), area);
                    if (mArea != null) {
                        this.mPro = mPro;
                        this.mCity = mCity;
                        showData(mCity);
                    } else {
                        this.mPro = mPro;
                        showData(mPro);
                    }
                } else {
                    ECity mArea = findECity(mPro.getChildList(), area);
                    if (mArea != null) {
                        this.mPro = mPro;
                        showData(mPro);
                    } else {
                        showData.clear();
                        if (!isDetail) {
                            showData.add(makeCountry());
                        }
                        showData.addAll(originalListData);
                        adapter.notifyDataSetChanged();
                    }
                }
            } else {
                showData.clear();
                if (!isDetail) {
                    showData.add(makeCountry());
                }
                showData.addAll(originalListData);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Nullable
    private ECity findECity(@Nullable List<ECity> data, @Nullable ECity eCity) {
        // Matches by areaCode alone and skips entries without one. A null list or a null target
        // yields null.
        if (eCity == null || data == null) {
            return null;
        }
        for (ECity temp : data) {
            String areaCode = temp.getAreaCode();
            if (TextUtils.isEmpty(areaCode)) {
                continue;
            }
            if (areaCode.equals(eCity.getAreaCode())) {
                return temp;
            }
        }
        return null;
    }

    /**
     * Builds the address from the current path, with children stripped by copyNoChild. Multiple
     * mode applies the toggle and conflict rules; single mode replaces the whole selection with
     * this one address.
     */
    private void onClickItem() {
        ECityAddress cityAddress = ECityAddressKt.copyNoChild(new ECityAddress(mPro, mCity, mArea));
        if (isMultiple) {
            onClickItem(cityAddress);
        } else {
            selectCitiesV2.clear();
            selectCitiesV2.add(cityAddress);
            adapter.notifyDataSetChanged();
            if (null != listener) {
                listener.onClickCity(selectCitiesV2);
            }
        }
    }

    /**
     * Order matters. An address equal to an existing entry just toggles that entry off. Otherwise
     * conflicting entries are dropped first, and the new address is added only if fewer than three
     * remain.
     */
    private void onClickItem(@NonNull ECityAddress cityAddress) {
        // 相同删除
        boolean removeFlag = CollectionsKt.removeAll(selectCitiesV2,
                eCityAddress -> ECityAddressKt.isEquals(cityAddress, eCityAddress));
        if (removeFlag) {
            adapter.notifyDataSetChanged();
            if (null != listener) {
                listener.onClickCity(selectCitiesV2);
            }
            return;
        }
        // Picking the whole country (code 000000) discards every current choice. For example, with
        // two cities selected, both are cleared and 全国 becomes the only entry, with one toast
        // naming it.
        if ("000000".equals(cityAddress.getPro().getAreaCode())) {
            if (!selectCitiesV2.isEmpty()) {
                String msg = ResUtil.getResString(R.string.base_select_city_toast_2_format, ECityAddressKt.getLastECity(cityAddress).getAreaName());
                Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
            }
            selectCitiesV2.clear();
        } else {
            // For any other address, existing entries for which isFather(new, existing) holds are
            // dropped, with a single toast if any were.
            if (CollectionsKt.removeAll(selectCitiesV2, eCityAddress -> ECityAddressKt.isFather(cityAddress, eCityAddress))) {
                String msg = ResUtil.getResString(R.string.base_select_city_toast_2_format, ECityAddressKt.getLastECity(cityAddress).getAreaName());
                ViewUtil.showToast(this, msg);
            }
        }
        // Next, any whole-country entry, and any entry for which isFather(existing, new) holds, is
        // removed. Each removal shows a toast naming both areas.
        CollectionsKt.removeAll(selectCitiesV2, eCityAddress -> {
            boolean removeFlag2 = "000000".equals(eCityAddress.getPro().getAreaCode()) || ECityAddressKt.isFather(eCityAddress, cityAddress);
            if (removeFlag2) {
                String msg = ResUtil.getResString(R.string.base_select_city_toast_1_format, ECityAddressKt.getLastECity(cityAddress).getAreaName(), ECityAddressKt.getLastECity(eCityAddress).getAreaName());
                ViewUtil.showToast(this, msg);
            }
            return removeFlag2;
        });
        // The cap is checked after the removals, so an address that displaced an entry still fits.
        // With three entries left, nothing is added, yet the list is still refreshed and reported.
        if (selectCitiesV2.size() >= 3) {
            ViewUtil.showToast(this, "目的地最多3个");
        } else {
            selectCitiesV2.add(cityAddress);
        }
        adapter.notifyDataSetChanged();
        if (null != listener) {
            listener.onClickCity(selectCitiesV2);
        }
    }

    /**
     * The title follows the deepest open level: the city, else the province, else 全国.
     */
    private void refreshSelectedTitle() {
        String tv;
        if (mCity != null) {
            tv = "选择：" + mCity.getAreaName();
        } else if (mPro != null) {
            tv = "选择：" + mPro.getAreaName();
        } else {
            tv = "选择：全国";
        }
        tvSelected.setText(tv);
    }

    /**
     * Steps up one level, from a city to its province or from a province to the top level, where
     * the back button is hidden. At the top level it does nothing.
     */
    private void backParent() {
        if (mCity != null) {
            mCity = null;
            mArea = null;
            showData(mPro);
        } else if (mPro != null) {
            mPro = null;
            mArea = null;
            showData.clear();
            if (!isDetail) {
                showData.add(makeCountry());
            }
            showData.addAll(originalListData);
            adapter.notifyDataSetChanged();
            refreshSelectedTitle();
            btnBack.setVisibility(GONE);
        }
    }

    /**
     * Fills the grid according to the region's display type. Type "1" shows a leading 全省 entry
     * plus the children, type "2" a leading 全市 entry, and any other type returns to the top-level
     * list with 全国. In detail mode these leading entries are omitted.
     */
    private void showData(@NonNull ECity eCity) {
        showData.clear();
        if ("1".equals(eCity.getDisplayType())) {
            btnBack.setVisibility(VISIBLE);
            if (!isDetail) {
                ECity city = makeProvince(eCity);
                showData.add(0, city);
            }
            showData.addAll(eCity.getChildList());
        } else if ("2".equals(eCity.getDisplayType())) {
            btnBack.setVisibility(VISIBLE);
            if (!isDetail) {
                ECity city = makeCity(eCity);
                showData.add(0, city);
            } else {
                // A childless type "2" region in detail mode gets a 市辖区 entry with area type "2".
                // Tapping it takes the area case, so the region is selected as mArea.
                if (eCity.getChildList() == null || eCity.getChildList().isEmpty()) {
                    ECity city2 = makeCity2(eCity);
                    showData.add(0, city2);
                }
            }
            if (eCity.getChildList() != null) {
                showData.addAll(eCity.getChildList());
            }
        } else {
            btnBack.setVisibility(GONE);
            if (!isDetail) {
                ECity city = makeCountry();
                showData.add(0, city);
            }
            showData.addAll(originalListData);
        }
        refreshSelectedTitle();
        adapter.notifyDataSetChanged();
    }

    /**
     * Whole-country entry. Code 000000 is what the selection rules test for, and the empty area
     * type sends a tap to the default case.
     */
    private ECity makeCountry() {
        ECity eCity = new ECity();
        eCity.setAreaName("全国");
        eCity.setDisplayType("-1");
        eCity.setAreaCode("000000");
        eCity.setAreaType("");
        return eCity;
    }

    /**
     * Whole-province entry. It copies the province's code and area type, so its tap takes the same
     * area-type case as the province.
     */
    private ECity makeProvince(ECity eCity) {
        ECity city = new ECity();
        city.setAreaName("全省");
        city.setDisplayType("-1");
        city.setAreaType(eCity.getAreaType());
        city.setAreaCode(eCity.getAreaCode());
        return city;
    }

    /**
     * Whole-city entry. It copies the city's code and area type; with area type "1" a tap clears
     * only mArea and selects the city under its province.
     */
    private ECity makeCity(ECity eCity) {
        ECity city = new ECity();
        city.setAreaName("全市");
        city.setDisplayType("-1");
        city.setAreaType(eCity.getAreaType());
        city.setAreaCode(eCity.getAreaCode());
        return city;
    }

    private ECity makeCity2(ECity eCity) {
        ECity city = new ECity();
        city.setAreaName("市辖区");
        city.setDisplayType(eCity.getDisplayType());
        city.setAreaType("2");
        city.setAreaCode(eCity.getAreaCode());
        return city;
    }

    /**
     * Replaces the selection and refreshes the highlights; the open level and the title stay as
     * they are.
     */
    public void setSelectList(List<ECityAddress> selectCities) {
        selectCitiesV2.clear();
        selectCitiesV2.addAll(selectCities);
        adapter.notifyDataSetChanged();
    }

    /**
     * 选中头 是否需要显示全部
     */
    public void setDetailedAddress(boolean b) {
        // Rebuilds the grid so that the whole-level entries appear or disappear.
        this.isDetail = b;
        initData();
    }

    /**
     * Affects only later taps. An existing selection of several entries stays until the next tap
     * in single mode replaces it.
     */
    public void setMultiple(boolean multiple) {
        isMultiple = multiple;
    }

    public void setListener(@Nullable Listener listener) {
        this.listener = listener;
    }

    /**
     * Copies the given list, then rebuilds the grid, which may reopen at the first selected
     * address.
     */
    public void setOriginalData(ArrayList<ECity> allCities) {
        originalListData.clear();
        originalListData.addAll(allCities);
        initData();
    }

    /**
     * Always applies the multiple-mode rules, whatever isMultiple is.
     */
    public void addCityAddress(@NonNull ECityAddress eCity) {
        onClickItem(eCity);
    }

    private class MyAdapter extends BaseQuickAdapter<ECity, BaseViewHolder> {

        MyAdapter() {
            super(R.layout.base_ui_select_city_recycler_item_view);
        }

        @Override
        protected void convert(BaseViewHolder helper, ECity item) {
            TextView tvName = helper.getView(R.id.tv_name);
            ImageView btnDelete = helper.getView(R.id.btn_delete);
            // 是否被选中
            tvName.setSelected(isSelected(item));
            btnDelete.setVisibility(GONE);
            // Type "2" names are shortened. The four listed municipalities drop their final 市, and
            // any other name longer than four characters keeps its first four plus "...", so a
            // six-character name shows as four characters and "...".
            if (TextUtils.equals(item.getDisplayType(), "2")) {
                if (TextUtils.isEmpty(item.getAreaName())) {
                    tvName.setText("");
                } else if (TextUtils.equals("北京市", item.getAreaName())) {
                    tvName.setText("北京");
                } else if (TextUtils.equals("天津市", item.getAreaName())) {
                    tvName.setText("天津");
                } else if (TextUtils.equals("重庆市", item.getAreaName())) {
                    tvName.setText("重庆");
                } else if (TextUtils.equals("上海市", item.getAreaName())) {
                    tvName.setText("上海");
                } else {
                    String name;
                    if (item.getAreaName().length() > 4) {
                        name = item.getAreaName().substring(0, 4) + "...";
                    } else {
                        name = item.getAreaName();
                    }
                    tvName.setText(name);
                }
            } else {
                tvName.setText(ECityAddressKt.getECityAreaName(item));
            }
        }

        private boolean isSelected(ECity item) {
            for (ECityAddress eCityAddress : selectCitiesV2) {
                if (ECityAddressKt.isEquals(eCityAddress, item)) {
                    return true;
                }
            }
            return false;
        }
    }

    private OnClickListener onClickListener = v -> {
        if (v.getId() == R.id.btn_back) {
            backParent();
        }
    };

    private RecyclerView.OnItemTouchListener onItemTouchListener = new OnItemClickListener() {
        @Override
        public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
            ECity item = (ECity) adapter.getItem(position);
            if (item == null) return;
            String areaType = item.getAreaType();
            // A null areaType becomes "", because switching on a null String throws
            // NullPointerException.
            if (TextUtils.isEmpty(areaType)) {
                areaType = "";
            }
            String displayType = item.getDisplayType();
            // Display type "-1" marks the synthetic whole-level entries. The switch trims the path
            // down to that level, and the path is then committed as a selection.
            if ("-1".equals(displayType)) {
                switch (areaType) {
                    case "0": {// 全省
                        mCity = null;
                        mArea = null;
                        break;
                    }
                    case "1": {// 全市
                        mArea = null;
                        break;
                    }
                    case "2": {
                        break;
                    }
                    default: {// 全国
                        // The whole-country entry becomes mPro, so the built address carries the
                        // 000000 province code.
                        mPro = item;
                        break;
                    }
                }
                onClickItem();
            } else {
                // Ordinary entries: provinces (area type "0") and cities ("1") open their
                // children, and areas ("2") are selected.
                switch (areaType) {
                    case "0": {
                        mPro = item;
                        mCity = null;
                        mArea = null;
                        showData(mPro);
                        break;
                    }
                    case "1": {
                        mCity = item;
                        mArea = null;
                        showData(mCity);
                        break;
                    }
                    case "2": {
                        mArea = item;
                        onClickItem();
                        break;
                    }
                    default: {
                        break;
                    }
                }
            }
        }
    };
}
