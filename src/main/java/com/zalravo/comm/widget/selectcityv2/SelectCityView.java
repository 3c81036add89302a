/*
 * A city picker that combines three child views: a destination strip showing the current
 * selection, a list of recent picks, and a province/city/district chooser. The constructor
 * inflates the layout, finds and wires the three children, then loads the city list from the cache
 * server and passes it to the chooser. Each child reports back through a listener field. These
 * listeners keep the shared selectCities list in step and push it to the other children. Depending
 * on the select mode and the commit button, a choice is reported through Listener.onChooseComplete
 * immediately or only when the button is tapped. History is kept as a JSON array in the app cache,
 * with the newest picks first.
 */
package com.zalravo.comm.widget.selectcityv2;

import android.content.Context;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.sfh.lib.AppCacheManager;
import com.sfh.lib.exception.HandleException;
import com.sfh.lib.rx.IResult;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.data.entity.ECity;
import com.zalravo.comm.data.entity.ECityAddress;
import com.zalravo.comm.data.entity.ECityAddressKt;
import com.zalravo.comm.utils.json.JsonUtil;
import com.zalravo.comm.widget.R;

import io.reactivex.disposables.Disposable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class SelectCityView extends ConstraintLayout implements View.OnClickListener {

    public static final int SINGLE_MODE = 2;
    public static final int MULTIPLE_MODE = 3;
    /**
     * The current selection. It is cleared and refilled in place, never replaced, so the list
     * given to onChooseComplete and returned by getSelectCities is this same instance and changes
     * with later picks.
     */
    private final ArrayList<ECityAddress> selectCities = new ArrayList<>();
    /**
     * Filled once, by the success callback in initData, and then handed to the chooser as its
     * source data.
     */
    private final ArrayList<ECity> allCities = new ArrayList<>();
    private boolean showDestination = false;//是否展示常用路线选择
    private boolean showHistory = false;    //是否展示历史记录
    private boolean showCommitBtn = false;  //是否展示提交按钮
    private int selectMode = SINGLE_MODE;   //仅支持的2种选择方式，单选SINGLE_MODE、多选：MULTIPLE_MODE
    private SelectCityViewPath1Destination destinationView;
    private SelectCityViewPath2History historyView;
    private SelectCityViewPath3Choose selectView;
    private Listener listener;
    private TextView btnSure;
    private Disposable disposable;

    //已选城市被删除时调用
    private SelectCityViewPath1Destination.Listener destinationListener = resultData -> {
        this.selectCities.clear();
        this.selectCities.addAll(resultData);
        selectView.setSelectList(selectCities);
    };
    //历史记录调用
    private SelectCityViewPath2History.Listener historyListener = new SelectCityViewPath2History.Listener() {
        @Override
        public void onClear() {
            clearHistory();
        }

        @Override
        public void onSelectCity(@NonNull ECityAddress eCity) {
            // In single mode a history tap is a finished choice. It replaces the selection, moves
            // that entry to the front of the saved history and fires onChooseComplete right away,
            // even when the commit button is shown.
            switch (selectMode) {
                case SINGLE_MODE:
                    selectCities.clear();
                    selectCities.add(eCity);

                    saveHistory(selectCities);
                    selectView.setSelectList(selectCities);
                    if (listener != null) {
                        listener.onChooseComplete(selectCities);
                    }
                    break;
                case MULTIPLE_MODE:
                    //多选模式中选中的历史记录加入到选择视图
                    selectView.addCityAddress(eCity);
                    break;
            }
        }
    };
    //选择省市区的时候调用
    private SelectCityViewPath3Choose.Listener selectListener = new SelectCityViewPath3Choose.Listener() {
        @Override
        public void onClickCity(@NonNull List<ECityAddress> cityAddress) {
            // The chooser passes its full current selection on each click, not just the clicked
            // item, so both modes replace selectCities wholesale.
            switch (selectMode) {
                case SINGLE_MODE:
                    selectCities.clear();
                    selectCities.addAll(cityAddress);
                    //单选时若显示提交按钮，点击后才把历史记录缓存起来
                    if (!showCommitBtn) {
                        saveHistory(cityAddress);
                        destinationView.setNewData(selectCities);
                        if (listener != null) {
                            listener.onChooseComplete(selectCities);
                        }
                    }
                    break;
                // Multiple mode never calls onChooseComplete from here. The only route for it is
                // the commit button in onClick, so a multiple-choice picker needs
                // setCommitBtn(true) to report a result.
                case MULTIPLE_MODE:
                    selectCities.clear();
                    selectCities.addAll(cityAddress);
                    //实时更新已选城市
                    destinationView.setNewData(cityAddress);
                    break;
            }
        }
    };

    public SelectCityView(Context context) {
        super(context);
        init();
    }

    public SelectCityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SelectCityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The order matters: views must be inflated and found before initData, because its success
     * callback writes into selectView.
     */
    public void init() {
        inflate(getContext(), R.layout.base_ui_select_city_view, this);
        initView();
        initData();
    }

    private void initView() {
        initDestinationView();
        initHistoryView();
        initSelectView();
        initBtnSure();
    }
    public void setDetailsAddress(){
        selectView.setDetailedAddress(true);
    }

    private void initData() {
        // On success the cities are appended to allCities and given to the chooser. A failure is
        // ignored, which leaves the chooser with no source data.
        disposable = CommServer.getCacheServer().getCity(new IResult<List<ECity>>() {
            @Override
            public void onSuccess(List<ECity> eCities) {
                allCities.addAll(eCities);
                selectView.setOriginalData(allCities);
            }

            @Override
            public void onFail(HandleException e) {
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Disposing stops a city load that is still pending from calling back into a view that has
        // already been detached.
        if (disposable != null) {
            disposable.dispose();
        }
    }

    private void initDestinationView() {
        destinationView = findViewById(R.id.destination_view);
        // This starts from an empty selection. Later updates come from setSelectCities or from
        // selectListener.
        destinationView.setListener(destinationListener).setNewData(selectCities);
    }

    private void initHistoryView() {
        historyView = findViewById(R.id.history_view);
        // The history is read from the cache once, at construction, to fill the history view.
        historyView.setListener(historyListener).setNewData(getHistory());
    }

    private void initSelectView() {
        selectView = findViewById(R.id.select_view);
        selectView.setListener(selectListener);
        // At this point selectMode still has its default value, SINGLE_MODE, so the chooser always
        // starts in single mode. setSelectMode switches it later.
        selectView.setMultiple(selectMode != SINGLE_MODE);
        selectView.setSelectList(selectCities);
    }

    private void initBtnSure() {
        btnSure = findViewById(R.id.btn_sure);
        btnSure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_sure) {
            //保存历史记录，回调到其他位置
            saveHistory(selectCities);
            if (listener != null) {
                listener.onChooseComplete(selectCities);
            }
        }
    }



    /**
     * Writes the new entries first, followed by the old entries whose last-level area code matches
     * none of the new ones. Example: new [B] with saved [A, B2, C], where B2 has the same last
     * area code as B, is stored as [B, A, C]. The loop runs backwards so that remove(i) does not
     * shift entries it has not visited yet.
     */
    private void saveHistory(@NonNull List<ECityAddress> eCityList) {
        ArrayList<ECityAddress> updateList = new ArrayList<>(eCityList);
        List<ECityAddress> history = getHistory();
        if (history != null) {
            for (int i = history.size() - 1; i >= 0; i--) {
                ECityAddress old = history.get(i);
                // A saved entry that has no last-level city can never match, so it is kept.
                ECity oldLastECity = ECityAddressKt.getLastECity(old);
                if (oldLastECity == null) {
                    continue;
                }
                ECity newLastAddressTemp;
                for (ECityAddress eCityAddressTemp : updateList) {
                    newLastAddressTemp = ECityAddressKt.getLastECity(eCityAddressTemp);
                    if (newLastAddressTemp != null && TextUtils.equals(newLastAddressTemp.getAreaCode(), oldLastECity.getAreaCode())) {
                        history.remove(i);
                        break;
                    }
                }
            }
        }
        updateList.addAll(history);
        // Overwrites the whole stored array under the fixed key with the merged list.
        boolean success = AppCacheManager.putCache(CACHE_HISTORY_CITIES_V2, JsonUtil.toJson(updateList), true);
        Log.e(TAG, "saveHistory = " + JsonUtil.toJson(updateList) + ", success = " + success);
    }

    //从缓存中清理历史记录
    private void clearHistory() {
        // The history view has already emptied its own adapter before onClear fires. This only
        // makes the cleared state persist.
        AppCacheManager.putCache(CACHE_HISTORY_CITIES_V2, "[]", true);
    }

    @Nullable
    private List<ECityAddress> getHistory() {
        try {
            // With nothing cached, the default "[]" gives an empty list. A parse exception also
            // falls through to an empty list.
            String historyJson = AppCacheManager.getCache(CACHE_HISTORY_CITIES_V2, String.class, "[]");
            List<ECityAddress> jsonArray = JsonUtil.toJsonArray(historyJson, ECityAddress.class);
            Log.e(TAG, "getHistory = " + historyJson);
            return jsonArray;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Collections.emptyList();
    }

    /**
     * 设置是否展示路线视图
     */
    public void setDestinationShow(boolean showDestination) {
        this.showDestination = showDestination;
        if (this.showDestination) {
            destinationView.setVisibility(VISIBLE);
        } else {
            destinationView.setVisibility(GONE);
        }
    }

    /**
     * 设置是否展示历史记录视图
     */
    public void setHistoryShow(boolean showHistorty) {
        this.showHistory = showHistorty;
        if (this.showHistory) {
            historyView.setVisibility(VISIBLE);
        } else {
            historyView.setVisibility(GONE);
        }
    }

    /**
     * 设置是否展示提交按钮
     */
    public void setCommitBtn(boolean vis) {
        this.showCommitBtn = vis;
        if (this.showCommitBtn) {
            btnSure.setVisibility(VISIBLE);
        } else {
            btnSure.setVisibility(GONE);
        }
    }

    /**
     * 设置单选还是多选模式
     */
    public void setSelectMode(@SelectMode int selectMode) {
        // The stored value is what the listeners switch on. The chooser is updated at the same
        // time so that its own selection behaviour matches.
        this.selectMode = selectMode;
        if (this.selectView != null) {
            this.selectView.setMultiple(selectMode != SINGLE_MODE);
        }
    }
    public void setTitle(String title){
        destinationView.setTitle(title);
    }
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setSelectCities(List<ECityAddress> selectCities) {
        // A null or empty list is ignored, so this method cannot clear an existing selection.
        if (selectCities == null || selectCities.isEmpty()) {
            return;
        }
        this.selectCities.clear();
        this.selectCities.addAll(selectCities);
        selectView.setSelectList(selectCities);
        destinationView.setNewData(selectCities);
    }

    /**
     * Returns the live internal list, not a copy. It is cleared and refilled by later selections.
     */
    public List<ECityAddress> getSelectCities() {
        return selectCities;
    }

    /**
     * Only the chooser is changed here. selectCities is updated if the chooser reports back
     * through onClickCity.
     */
    public void addECity(@NonNull ECityAddress eCity) {
        selectView.addCityAddress(eCity);
    }

    public interface Listener {
        /**
         * 选择完毕回调
         */
        void onChooseComplete(@NonNull List<ECityAddress> cityList);
    }

    /**
     * Restricts setSelectMode arguments to the two constants. The check happens at lint time only,
     * because of the SOURCE retention.
     */
    @IntDef({SINGLE_MODE, MULTIPLE_MODE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface SelectMode {
    }

    private static final String CACHE_HISTORY_CITIES_V2 = "cache_history_cities_v2";
    private static final String TAG = "OrderSelectCityView";
    private static final int MAX_COUNT = 3;

}
