/*
 * Shows the user's bank cards and lets them pick one card, then delete it or switch its default
 * flag, each after a confirmation dialog. A tap on a card stores its id and default flag in fields
 * and shows the bottom action bar. The dialog handlers later read those fields to build a
 * ReqChangeBankState for the view model. Results come back through the @LiveDataMatch methods,
 * which feed the pull-to-refresh layout and position a footer. That footer's top margin depends on
 * the list height, which is measured once after the first layout pass.
 */
package com.zalravo.plugin.wisdom.bank;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sfh.lib.event.RxBusEvent;
import com.sfh.lib.mvvm.annotation.LiveDataMatch;
import com.sfh.lib.ui.dialog.DialogBuilder;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.comm.pluginserver.AMainServer;
import com.zalravo.comm.ui.BaseActivity;
import com.zalravo.comm.utils.ResUtil;
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.comm.widget.pulltorefresh.OnLoadingListener2;
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout;
import com.zalravo.plugin.wisdom.R;
import com.zalravo.plugin.wisdom.bank.adapter.WisdomBankAdapter;
import com.zalravo.plugin.wisdom.modle.bank.WisdomBankListModle;
import com.zalravo.plugin.wisdom.postdata.RxAddBankSuccess;
import com.zalravo.plugin.wisdom.req.bank.ReqChangeBankState;
import com.zalravo.plugin.wisdom.rsp.bank.RspBankList;
import com.zalravo.plugin.wisdom.util.WisdomAddBankUtil;
import com.zalravo.plugin.wisdom.widget.WisdomHomeBottomLayoutV2;

import java.util.List;

public class WisdomBankListActivity extends BaseActivity<WisdomBankListModle> implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * Height of one card row in pixels, computed once when the class loads; the footer margin
     * calculation multiplies it by the number of cards.
     */
    static private final int oneL = ResUtil.dp2px(116);

    /**
     * Opens the screen with no extras; everything it shows is loaded after start.
     */
    public static void startContentUI(Context context) {
        Intent intent = new Intent(context, WisdomBankListActivity.class);
        context.startActivity(intent);
    }

    private AppToolber appToolber;
    private SwipeRefreshMoreLayout swipeRefreshMoreLayout;
    private TextView tvDeleteBank, tvSetBankDefault;
    private LinearLayout llBankBottom;
    private WisdomBankAdapter adapter;
    /**
     * Both hold the most recently tapped card and stay null until the first tap. The dialog OK
     * listeners read them only when the user confirms, so they act on whatever card is selected at
     * that moment.
     */
    private String cId, isDefault;
    /**
     * -1 means the list container has not been measured yet, and the footer code then uses a fixed
     * 35dp top margin.
     */
    private int mRLHeight = -1;
    /**
     * Footer height in pixels; it is also the bottom margin when there are more than three cards.
     */
    private int dp88 = ResUtil.dp2px(88);

    @Override
    protected int getLayout() {
        return R.layout.wisdom_bank_list_activity;
    }

    @Override
    protected void bindView(@Nullable Bundle savedInstanceState) {
        initView();
    }

    @Override
    protected void initData() {
        // Triggers the layout's automatic refresh, which ends up in onLoadUI and so starts the
        // first query.
        swipeRefreshMoreLayout.onAutoRefresh();
    }


    private void initView() {
        appToolber = findViewById(R.id.appToolber);
        appToolber.setRightOnClickListener(v -> WisdomAddBankUtil.addBank(this));
        swipeRefreshMoreLayout = findViewById(R.id.swipe_refresh_more_layout);
        tvDeleteBank = findViewById(R.id.tv_delete_bank);
        tvDeleteBank.setOnClickListener(this);
        tvSetBankDefault = findViewById(R.id.tv_set_bank_default);
        tvSetBankDefault.setOnClickListener(this);
        llBankBottom = findViewById(R.id.ll_bank_bottom);

        adapter = new WisdomBankAdapter();
        swipeRefreshMoreLayout.setAdapter(adapter, false);
        swipeRefreshMoreLayout.setEmptyView(initListEmpty());
        swipeRefreshMoreLayout.addOnItemListener(this);
        // With both flags false, the adapter hides its footer while the empty view is shown, so
        // only the empty layout's own bottom bar appears then.
        adapter.setHeaderFooterEmpty(false, false);

        swipeRefreshMoreLayout.setOnLoadListener2(new OnLoadingListener2() {
            @Override
            public void onLoadUI(int nowPage) {
                getViewModel().queryCardBank();
            }
        });

        // Measures the list container once; the listener removes itself on its first call, so
        // mRLHeight is set at most once.
        swipeRefreshMoreLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // removeOnGlobalLayoutListener exists only from API 16, so older devices
                        // use the deprecated name.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                            swipeRefreshMoreLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);//弃用前面的方法
                        } else {
                            swipeRefreshMoreLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                        mRLHeight = swipeRefreshMoreLayout.getHeight();

                    }
                });
    }

    /**
     * Builds the view shown when there are no cards: an add-card button and a bottom layout. That
     * bottom layout asks the plugin server to show the service phone, and does nothing if no
     * server is registered.
     */
    private View initListEmpty() {
        View inflate = getLayoutInflater().inflate(R.layout.wisdom_bank_list_empty, null);
        TextView tvAddBank = inflate.findViewById(R.id.tv_add_bank);
        tvAddBank.setOnClickListener(v -> WisdomAddBankUtil.addBank(this));
        WisdomHomeBottomLayoutV2 bottomView = inflate.findViewById(R.id.wisdom_home_bottom_layout_v2);
        bottomView.setListener(() -> {
            AMainServer mainServer = AMainServer.getPluginServer();
            if (mainServer != null) {
                mainServer.showLineServerPhone(this);
            }
        });
        return inflate;
    }

    /**
     * Creates the footer shown under a non-empty list, with the same phone action as the empty
     * view's bottom layout.
     */
    private WisdomHomeBottomLayoutV2 initFooterView() {
        WisdomHomeBottomLayoutV2 bottomLayoutV2 = new WisdomHomeBottomLayoutV2(this);
        bottomLayoutV2.setListener(() -> {
            AMainServer mainServer = AMainServer.getPluginServer();
            if (mainServer != null) {
                mainServer.showLineServerPhone(this);
            }
        });
        return bottomLayoutV2;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_delete_bank) {
            DialogBuilder dialogBuilderDelete = new DialogBuilder()
                    .setTitle("提示")
                    .setMessageGravity("确定删除该银行卡?", Gravity.CENTER)
                    .setOKTextColor("确定", R.color.color_5086fc)
                    .setCancelTextColor("取消", R.color.color_5086fc)
                    .setOkListener(new DialogBuilder.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogBuilder.DialogInterface dialog, int which) {
                            dialog.dismiss();
                            ReqChangeBankState reqDeleteBank = new ReqChangeBankState();
                            reqDeleteBank.setCardId(cId);
                            // The delete path always sends state "3" for the selected card id.
                            reqDeleteBank.setState("3");
                            getViewModel().editBankState(reqDeleteBank);
                        }
                    });
            showDialog(dialogBuilderDelete);
        } else if (v.getId() == R.id.tv_set_bank_default) {
            String msg;
            // The prompt depends on whether the selected card currently has isDefault "0".
            if (TextUtils.equals("0", isDefault)) {
                msg = "确定将该卡设为默认卡？";
            } else {
                msg = "确定取消默认？";
            }
            DialogBuilder dialogBuilder = new DialogBuilder()
                    .setTitle("提示")
                    .setMessageGravity(msg, Gravity.CENTER)
                    .setOKTextColor("确定", R.color.color_5086fc)
                    .setCancelTextColor("取消", R.color.color_5086fc)
                    .setOkListener(new DialogBuilder.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogBuilder.DialogInterface dialog, int which) {
                            dialog.dismiss();
                            ReqChangeBankState reqChangeBankState = new ReqChangeBankState();
                            reqChangeBankState.setCardId(cId);
                            // For isDefault "0" it sends state "1"; for any other value, including
                            // null, it sends state "2".
                            if (TextUtils.equals("0", isDefault)) {
                                reqChangeBankState.setState("1");
                            } else {
                                reqChangeBankState.setState("2");
                            }
                            getViewModel().editBankState(reqChangeBankState);
                        }
                    });
            showDialog(dialogBuilder);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Records the tapped card as the selection. The button label and background tell the user
        // whether confirming will set or clear the default.
        RspBankList rspBankList = (RspBankList) adapter.getData().get(position);
        cId = rspBankList.getCid();
        llBankBottom.setVisibility(View.VISIBLE);
        isDefault = rspBankList.getIsDefault();
        if (TextUtils.equals("0", isDefault)) {
            tvSetBankDefault.setText("设置默认");
            tvSetBankDefault.setBackgroundResource(R.drawable.file_blue_circle);
        } else {
            tvSetBankDefault.setText("取消默认");
            tvSetBankDefault.setBackgroundResource(R.drawable.file_gray_circle);
        }
        // Lets the adapter mark the chosen card as selected.
        this.adapter.setCurrentSelect(rspBankList);
    }

    @LiveDataMatch
    public void onQueryBankListSuccess(PageList<RspBankList> data) {
        // A null response leaves the list exactly as it was.
        if (data == null) {
            return;
        }
        List<RspBankList> rspBankLists = data.getRootArray();
        // An empty page goes straight to the layout so it can show the empty view, and no footer
        // is touched.
        if (rspBankLists == null || rspBankLists.size() == 0) {
            List<RspBankList> rspBankListList = adapter.getData();
            swipeRefreshMoreLayout.onRefreshCompale(data);
        } else {
            View footerView = null;
            // Reuses the footer added by an earlier refresh, so repeated refreshes never stack
            // extra footers.
            if (adapter.getFooterLayout() != null && adapter.getFooterLayout().getChildCount() > 0) {
                footerView = adapter.getFooterLayout().getChildAt(0);
            } else {
                if (rspBankLists.size() > 0) {
                    footerView = initFooterView();
                    adapter.addFooterView(footerView);
                }

            }
            // With more than three cards the footer simply follows the list, with a 35dp gap above
            // it and 88dp below.
            if (rspBankLists.size() > 3) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, dp88);
                lp.setMargins(0, ResUtil.dp2px(35), 0, dp88);
                if (footerView != null) {
                    footerView.setLayoutParams(lp);
                }
            } else {
                // rl的高，oneL是银行卡的高，dp88是该view的高，30是距离银行卡的间距
                int marginTop = ResUtil.dp2px(35);
                if (mRLHeight != -1) {
                    // Pushes the footer toward the bottom of the container. For example, a 600dp
                    // container with 2 cards gives 600 − 2×116 − 88 − 30 = 250dp of top margin.
                    marginTop = mRLHeight - rspBankLists.size() * oneL - dp88 - ResUtil.dp2px(30);
                }

                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, dp88);
                lp.setMargins(0, marginTop, 0, ResUtil.dp2px(30));
                if (footerView != null) {
                    footerView.setLayoutParams(lp);
                }
            }

            // Forcing page 1 makes the layout handle each response as a first page rather than as
            // more rows.
            data.setNowPage(1);
            swipeRefreshMoreLayout.onRefreshCompale(data);
        }

    }

    /**
     * On failure the loading state is ended. The action bar stays visible only while the adapter
     * still holds cards.
     */
    @LiveDataMatch
    public void onQueryBankListError() {
        swipeRefreshMoreLayout.onLoadMoreFail();
        List<RspBankList> data = adapter.getData();
        if (data != null && data.size() > 0) {
            llBankBottom.setVisibility(View.VISIBLE);
        } else {
            llBankBottom.setVisibility(View.GONE);
        }
    }

    @LiveDataMatch
    public void onChangeStateSuccess() {
        swipeRefreshMoreLayout.onAutoRefresh();
        llBankBottom.setVisibility(View.GONE);
    }

    /**
     * Fired on the event bus by the add-card flow; the list reloads only when the event reports
     * success.
     */
    @RxBusEvent(from = "添加银行卡")
    @LiveDataMatch
    public void onRxAddBankSuccess(RxAddBankSuccess data) {
        if (data.isSuccess()) {
            swipeRefreshMoreLayout.onAutoRefresh();
        }
    }
}
