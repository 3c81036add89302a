/*
 * Searches the cached region tree by name as the user types and returns the chosen match to its
 * caller. initData asks UserCityModel for the tree, which onCityInfoSuccess stores in
 * originalData. Typed text is debounced, searched on an io thread and rendered on the main thread
 * through SearchCityAdapter. Tapping a row returns the match's address as JSON under
 * EXTRA_CHOOSE_LIST with RESULT_OK. Searches made before the tree arrives see an empty list and
 * return nothing.
 */
package com.zalravo.zczy_hz_minsys.user.city;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.sfh.lib.mvvm.annotation.LiveDataMatch;
import com.sfh.lib.utils.UtilLog;
import com.zalravo.comm.data.entity.ECity;
import com.zalravo.comm.data.entity.ECityAddress;
import com.zalravo.comm.data.entity.ECityAddressKt;
import com.zalravo.comm.ui.BaseActivity;
import com.zalravo.comm.utils.ResUtil;
import com.zalravo.comm.widget.itemdecoration.SpaceItemDecoration;
import com.zalravo.zczy_hz_minsys.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 描述：城市搜索界面
 */
public class UserCitySearchActivity extends BaseActivity<UserCityModel> {

    /**
     * UserCityActivity reads the chosen address back under this key.
     */
    public static final String EXTRA_CHOOSE_LIST = "extra_choose_list";
    private static final String TAG = "OrderRouteSearchPathActivity";
    private SearchCityAdapter adapter;
    /**
     * Starts empty and is replaced wholesale by onCityInfoSuccess, while searches read it from the
     * io thread.
     */
    private List<ECity> originalData = new ArrayList<>();

    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, UserCitySearchActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayout() {
        return R.layout.user_city_search_activity;
    }

    @Override
    protected void bindView(@Nullable Bundle savedInstanceState) {
        initView();
    }

    @Override
    protected void initData() {
        getViewModel().getCityInfo();
    }

    private void initView() {
        initEditText();

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setFocusable(false);
        recyclerView.addItemDecoration(new SpaceItemDecoration(ResUtil.dp2px(1)));
        recyclerView.addOnItemTouchListener(onTouchListener);
        adapter = new SearchCityAdapter();
        adapter.openLoadAnimation(3);
        recyclerView.setAdapter(adapter);
    }

    private void initEditText() {
        EditText edSearch = findViewById(R.id.ed_search);
        // RxBinding emits the current text on subscribe, so an initial empty search clears the
        // list. debounce(300 ms) collapses quick typing, so typing "abc" in a burst runs a single
        // search. The search itself runs synchronously inside switchMap on the io scheduler.
        Disposable subscribe = RxTextView.textChanges(edSearch)
                .debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.io())
                .map(CharSequence::toString)
                .switchMap(s -> {
                    // The two timestamps only feed the log line below and do not affect the
                    // result.
                    long s1 = System.currentTimeMillis();
                    List<ChooseCityData> chooseCityData = searchCity(s);

                    long s2 = System.currentTimeMillis();
                    UtilLog.e(TAG, "耗时： " + (s2 - s1) + "毫秒\n" + Thread.currentThread().getName() + "\n" + new Gson().toJson(chooseCityData));
                    return Observable.just(chooseCityData);
                })
                // 运行在主线程
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    showListData(data);
                    UtilLog.e(TAG, Thread.currentThread().getName() + "\n" + new Gson().toJson(data));
                });
        // Handed to putDisposable rather than kept in a field.
        putDisposable(subscribe);
    }


    /**
     * 查找相似城市名称
     *
     * @param search 查找目标名称
     * @return 查找结果列表
     */
    @NonNull
    private List<ChooseCityData> searchCity(String search) {
        // Empty text returns an empty list, which clears the shown rows.
        if (TextUtils.isEmpty(search)) {
            return Collections.emptyList();
        }
        UtilLog.e(TAG, Thread.currentThread().getName() + "\n搜索开始" + " ，查找 = " + search);
        ArrayList<ChooseCityData> result = new ArrayList<>();
        // Each top-level entry is passed as a parent with no province. Top-level names are
        // therefore never matched themselves, and only their descendants are tested.
        for (ECity eCity : originalData) {
            searchCity(search, eCity, null, result);
        }
        return result;
    }

    /**
     * Walks the tree depth-first, and pro stays null while parent is top-level, then holds the
     * top-level ancestor. Trace with top P, child C and grandchild D, all matching: C gives "P C"
     * with address (P, C, null), and D gives "C D" with address (P, C, D). A deeper E under D
     * gives (P, D, E), because pro stays P.
     */
    private void searchCity(String search, ECity parent, ECity pro, ArrayList<ChooseCityData> result) {
        List<ECity> childs = parent.getChildList();
        if (childs == null || childs.isEmpty()) {
            return;
        }

        for (ECity child : childs) {
            // Uses a case-sensitive substring test and requires getAreaName to be non-null. A
            // matching node's subtree is still searched below.
            if (child.getAreaName().contains(search)) {
                ChooseCityData data = new ChooseCityData();
                data.eCity = child;
                data.showName = parent.getAreaName() + " " + child.getAreaName();
                // 连同上级省、市一起返回
                data.address = pro == null ? new ECityAddress(parent, child, null) : new ECityAddress(pro, parent, child);
                result.add(data);
            }
            // Passes the top-level ancestor down once it is known, so it stays fixed at every
            // depth.
            searchCity(search, child, pro == null ? parent : pro, result);
        }
    }

    /**
     * 显示列表数据
     *
     * @param data 搜索结果
     */
    private void showListData(List<ChooseCityData> data) {
        adapter.setNewData(data);
    }


    private RecyclerView.OnItemTouchListener onTouchListener = new OnItemClickListener() {
        @Override
        public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
            ChooseCityData item = (ChooseCityData) adapter.getItem(position);
            // 地址处理
            Intent intent = getIntent();
            // The address goes through copyNoChild before Gson serialisation, and UserCityActivity
            // parses the string back into an ECityAddress.
            intent.putExtra(EXTRA_CHOOSE_LIST, new Gson().toJson(ECityAddressKt.copyNoChild(item.address)));
            setResult(RESULT_OK, intent);
            finish();
        }
    };

    @LiveDataMatch()
    public void onCityInfoSuccess(List<ECity> cityList) {
        // Rows already shown are not recomputed when the tree arrives, so a new query is needed to
        // search it.
        originalData = cityList;
    }
}
