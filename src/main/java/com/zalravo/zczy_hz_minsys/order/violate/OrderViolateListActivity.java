/*
 * Lists the breach applications for one order and lets the user add a new one. The order id comes
 * from the launch intent, and the list pages through queryPage. A row tap opens that application's
 * detail, and any RESULT_OK coming back triggers a reload. Adding runs as a chain: the add button
 * calls checkAddBreachApply; its success queries the breach party and types; that success reveals
 * the form with the party and first type filled in. commit validates the form, fills the shared
 * ReqAddBreach and submits it; success hides the form and reloads.
 */
package com.zalravo.zczy_hz_minsys.order.violate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.sfh.lib.mvvm.annotation.LiveDataMatch;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.comm.ui.BaseActivity;
import com.zalravo.comm.widget.dialog.MenuDialogV1;
import com.zalravo.comm.widget.pulltorefresh.OnLoadingListener;
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout;
import com.zalravo.zczy_hz_minsys.order.R;
import com.zalravo.zczy_hz_minsys.order.violate.adapter.OrderViolateAdapter1Apply;
import com.zalravo.zczy_hz_minsys.order.violate.entity.EBreachUserName;
import com.zalravo.zczy_hz_minsys.order.violate.entity.EViolateType;
import com.zalravo.zczy_hz_minsys.order.violate.model.OrderViolateListModel;
import com.zalravo.zczy_hz_minsys.order.violate.req.ReqAddBreach;
import com.zalravo.zczy_hz_minsys.order.violate.req.RspBreachApplyItem;

import java.util.List;

import kotlin.Unit;

/**
 * 运单违约申请记录 + 新增违约申请
 */
public class OrderViolateListActivity extends BaseActivity<OrderViolateListModel> {

    public static void startContentUI(Context context, String orderId) {
        Intent intent = new Intent(context, OrderViolateListActivity.class);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }

    /**
     * 不可新增违约
     */
    public static void startNoAdd(Activity activity, String orderId) {
        Intent intent = new Intent(activity, OrderViolateListActivity.class);
        intent.putExtra("orderId", orderId);
        // The noAdd flag only hides the add button in bindView; the list works the same.
        intent.putExtra("noAdd", true);
        activity.startActivity(intent);
    }

    private String orderId;
    private SwipeRefreshMoreLayout refreshLayout;
    /**
     * One request object for the screen's lifetime. Party and type are written into it as they are
     * picked. The stop group sets isStop to "1" for yes, "0" for no and null otherwise. Nothing
     * resets it after a submit.
     */
    private final ReqAddBreach addBreach = new ReqAddBreach();
    /**
     * Breach types from the last party query. This is null until then, so the type chooser does
     * nothing before the form has been opened.
     */
    private List<EViolateType> types;

    @Override
    protected int getLayout() {
        return R.layout.order_violate_list_activity;
    }

    @Override
    protected void bindView(@Nullable Bundle bundle) {
        orderId = getIntent().getStringExtra("orderId");
        ((TextView) findViewById(R.id.tv_order)).setText(orderId);
        refreshLayout = findViewById(R.id.swipe_refresh_more_layout);
        refreshLayout.setAdapter(new OrderViolateAdapter1Apply(), true);
        refreshLayout.setOnLoadListener(new OnLoadingListener() {
            @Override
            public void onRefreshUI(int nowPage) {
                getViewModel().queryPage(nowPage, orderId);
            }

            @Override
            public void onLoadMoreUI(int nowPage) {
                getViewModel().queryPage(nowPage, orderId);
            }
        });
        // 点申请记录进入该申请的详情
        refreshLayout.addOnItemListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Passes the tapped row, with 1 as the third argument, to the detail screen.
                OrderViolateDetailApplyingActivity.start(OrderViolateListActivity.this, (RspBreachApplyItem) adapter.getItem(position), 1);
            }
        });
        findViewById(R.id.tv_breach_type).setOnClickListener(v -> chooseType());
        View btnAdd = findViewById(R.id.btn_add);
        btnAdd.setVisibility(getIntent().getBooleanExtra("noAdd", false) ? View.GONE : View.VISIBLE);
        // Adding does not open the form directly; it first asks the view model whether this order
        // may take a new application.
        btnAdd.setOnClickListener(v -> getViewModel().checkAddBreachApply(orderId));
        ((RadioGroup) findViewById(R.id.rg_stop)).setOnCheckedChangeListener((group, checkedId) ->
                addBreach.setIsStop(checkedId == R.id.rb_stop_yes ? "1" : checkedId == R.id.rb_stop_no ? "0" : null));
        // The form starts hidden and only appears in onBreachUserNameSuccess.
        findViewById(R.id.ll_add).setVisibility(View.GONE);
        findViewById(R.id.btn_commit).setOnClickListener(v -> commit());
    }

    @Override
    protected void initData() {
        refreshLayout.onAutoRefresh();
    }

    private void commit() {
        // Party is checked before the stop choice, so only the first missing one is toasted.
        if (addBreach.breachUserEmpty()) {
            showToast("请选择违约方");
            return;
        }
        if (addBreach.isStopEmpty()) {
            showToast("请选择是否终止运单");
            return;
        }
        // Money and remark are taken as trimmed text, empty if blank; only the party and stop
        // choice are validated.
        addBreach.setOrderId(orderId);
        addBreach.setBreachMoney(((EditText) findViewById(R.id.et_money)).getText().toString().trim());
        addBreach.setRemark(((EditText) findViewById(R.id.et_remark)).getText().toString().trim());
        getViewModel().addViolate(addBreach);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any successful result reloads, whatever the request code.
        if (resultCode == RESULT_OK) {
            refreshLayout.onAutoRefresh();
        }
    }

    @LiveDataMatch
    public void onPageSuccess(PageList<RspBreachApplyItem> data) {
        refreshLayout.onRefreshCompale(data);
    }

    @LiveDataMatch
    public void onPageSuccess() {
        // The no-argument overload ends the loading state through onLoadMoreFail.
        refreshLayout.onLoadMoreFail();
    }

    @LiveDataMatch
    public void onCheckAddSuccess() {
        // Runs after checkAddBreachApply reports success, and fetches the party and type list that
        // the form needs.
        getViewModel().queryBreachUserName(orderId);
    }

    @LiveDataMatch
    public void onBreachUserNameSuccess(EBreachUserName data) {
        findViewById(R.id.ll_add).setVisibility(View.VISIBLE);
        // With no person, the party fields in addBreach and the party label keep their earlier
        // values.
        if (data.getPerson() != null) {
            addBreach.setBreachUserId(data.getPerson().getBreachUserId());
            addBreach.setBreachUserName(data.getPerson().getBreachUserName());
            addBreach.setBreachType(data.getPerson().getBreachType());
            addBreach.setBreachPolicyMoney(data.getPerson().getBreachPolicyMoney());
            ((TextView) findViewById(R.id.tv_breach_user)).setText(data.getPerson().getBreachUserName());
        }
        types = data.getType();
        // The first listed type is preselected. An empty or null list leaves the type unset, and
        // chooseType then does nothing.
        if (types != null && !types.isEmpty()) {
            setType(types.get(0));
        }
    }

    /**
     * 选择违约类型（默认后台列出的第一种）
     */
    private void chooseType() {
        if (types == null || types.isEmpty()) {
            return;
        }
        // setClick takes a Kotlin function returning Unit, hence Unit.INSTANCE; setFlatMap makes
        // the menu show each type's text.
        MenuDialogV1.instance(types).setTitle("请选择违约类型").setFlatMap(EViolateType::getText).setClick((type, position) -> {
            setType(type);
            return Unit.INSTANCE;
        }).show(this);
    }

    private void setType(EViolateType type) {
        // Type id and name go into the request and the label shows the same text, so what is shown
        // matches what is sent.
        addBreach.setBreachTypeId(type.getValue());
        addBreach.setBreachTypeName(type.getText());
        ((TextView) findViewById(R.id.tv_breach_type)).setText(type.getText());
    }

    @LiveDataMatch
    public void onaddViolateSuccess() {
        // After a successful add, hides the form again and reloads the list.
        findViewById(R.id.ll_add).setVisibility(View.GONE);
        refreshLayout.onAutoRefresh();
    }
}
