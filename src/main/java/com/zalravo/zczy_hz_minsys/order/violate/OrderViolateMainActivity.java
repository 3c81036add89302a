/*
 * Hosts the breach screen: a search box, a search button and two tabs, one listing breach
 * applications and one listing breach records. Search text reaches the tab fragments only as an
 * EventSearchViolate posted on the RxBus, which carries the selected tab index and the trimmed
 * order id. The event is posted either by the button, after a non-empty check, or by typing, after
 * one second without further changes. bindView subscribes to the text box before initCommonTab
 * builds the tabs; this order works because the debounce holds back every post until well after
 * commonTabLayout is assigned.
 */
package com.zalravo.zczy_hz_minsys.order.violate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.sfh.lib.event.RxBusEventManager;
import com.zalravo.comm.ui.BaseActivity;
import com.zalravo.comm.widget.tablayout.CommonTabEntity;
import com.zalravo.zczy_hz_minsys.order.R;
import com.zalravo.zczy_hz_minsys.order.violate.event.EventSearchViolate;
import com.zalravo.zczy_hz_minsys.order.violate.fragment.OrderViolateFragment_1_Apply;
import com.zalravo.zczy_hz_minsys.order.violate.fragment.OrderViolateFragment_2_History;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * 承运订单->违约申请  界面<br>
 */
public class OrderViolateMainActivity extends BaseActivity {
    private TextView mBtnSearch;
    private EditText etSearch;

    private CommonTabLayout commonTabLayout;

    /**
     * Fragments and tab entries are paired by index, so position 0 is the application list and
     * position 1 is the record list, and getCurrentTab returns that index.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ArrayList<CustomTabEntity> tabEntitys = new ArrayList<>();


    public static void start(Fragment fragment) {
        Intent intent = new Intent(fragment.getContext(), OrderViolateMainActivity.class);
        fragment.startActivity(intent);
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, OrderViolateMainActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.order_violate_main_activity;
    }

    @Override
    protected void bindView(@Nullable Bundle savedInstanceState) {
        mBtnSearch = findViewById(R.id.btn_search);
        etSearch = findViewById(R.id.search_title);
        bindClickEvent(mBtnSearch);

        // Every text change, including deleting down to an empty box, restarts a one-second timer,
        // and only the last value before a pause is posted. Typing 12345 quickly yields one event
        // with 12345, and clearing the box posts an empty id.
        RxTextView.textChanges(etSearch).map(CharSequence::toString).debounce(1, TimeUnit.SECONDS).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Hands the subscription to BaseActivity, which holds it along with the screen's
                // other disposables.
                putDisposable(d);
            }

            @Override
            public void onNext(String s) {
                RxBusEventManager.postEvent(new EventSearchViolate(commonTabLayout.getCurrentTab(), s.trim()));
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });

        initCommonTab();
    }


    @Override
    protected void initData() {

    }


    @Override
    protected void onSingleClick(@NonNull View view) {
        super.onSingleClick(view);
        if (view.getId() == R.id.btn_search) {
            String trim = etSearch.getText().toString().trim();
            // Unlike the typing path, the button refuses blank input: "  " trims to an empty
            // string, so a prompt is shown and nothing is posted.
            if (TextUtils.isEmpty(trim)) {
                showDialogToast("请输入运单号查询");
                return;
            }
            RxBusEventManager.postEvent(new EventSearchViolate(commonTabLayout.getCurrentTab(), trim));
        }
    }


    /**
     * 初始化tablayout
     */
    private void initCommonTab() {
        commonTabLayout = findViewById(R.id.common_tab_layout);

        CommonTabEntity commonTabEntity1 = new CommonTabEntity();
        commonTabEntity1.title = "违约申请";

        CommonTabEntity commonTabEntity2 = new CommonTabEntity();
        commonTabEntity2.title = "违约记录";

        tabEntitys.add(commonTabEntity1);
        tabEntitys.add(commonTabEntity2);

        OrderViolateFragment_1_Apply orderViolateFragment_1_apply = (OrderViolateFragment_1_Apply) Fragment.instantiate(this, OrderViolateFragment_1_Apply.class.getName());
        // Copies the box's text at the moment the tabs are built; later edits reach the fragment
        // only through the posted event.
        orderViolateFragment_1_apply.searchOrderId = etSearch.getText().toString().trim();
        fragments.add(orderViolateFragment_1_apply);

        OrderViolateFragment_2_History orderViolateFragment_2_history = (OrderViolateFragment_2_History) Fragment.instantiate(this, OrderViolateFragment_2_History.class.getName());
        orderViolateFragment_2_history.searchOrderId = etSearch.getText().toString().trim();
        fragments.add(orderViolateFragment_2_history);

        // setTabData hosts the fragments in frame_layout and matches each one to the tab entry at
        // the same index.
        commonTabLayout.setTabData(tabEntitys, this, R.id.frame_layout, fragments);
    }

}
