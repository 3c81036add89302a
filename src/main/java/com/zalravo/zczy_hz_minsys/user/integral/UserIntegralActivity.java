/*
 * Points home screen: it shows the user's head and name, the total points, the recent points list,
 * and a seven-column sign-in cycle with a sign-in button. Work goes through IntegralModel, and its
 * results arrive in the @LiveDataMatch methods by name. Each resume auto-refreshes the list, and
 * each refresh asks for both the page of entries and the total. A sign-in result reloads the cycle
 * and the total. The full paged list and the points store open in their own activities.
 */
package com.zalravo.zczy_hz_minsys.user.integral;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.sfh.lib.mvvm.annotation.LiveDataMatch;
import com.sfh.lib.ui.AbstractLifecycleActivity;
import com.zalravo.comm.data.entity.EUser;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.comm.utils.imgloader.ImgUtil;
import com.zalravo.comm.utils.imgloader.Options;
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.comm.widget.pulltorefresh.CommEmptyView;
import com.zalravo.comm.widget.pulltorefresh.OnLoadingListener;
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout;
import com.zalravo.comm.x5.X5WebActivity;
import com.zalravo.zczy_hz_minsys.R;
import com.zalravo.zczy_hz_minsys.libcomm.config.HttpConfig;
import com.zalravo.zczy_hz_minsys.user.integral.dialog.UserIntegralSignInDialog;
import com.zalravo.zczy_hz_minsys.user.integral.modle.IntegralModel;
import com.zalravo.zczy_hz_minsys.user.integral.req.SignCycle;
import com.zalravo.zczy_hz_minsys.user.integral.req.SignGuideList;
import com.zalravo.zczy_hz_minsys.user.integral.req.UserSign;

import java.util.Date;

public class UserIntegralActivity extends AbstractLifecycleActivity<IntegralModel>
        implements OnLoadingListener, View.OnClickListener {


    /* 默认初始头像 */
    private ImageView ivHead;
    /* 名字 */
    private TextView tvName;
    /* 积分 */
    private TextView tvIntegral;
    /* 积分明细 */
    private TextView tvMore;
    /* 标题栏组件 */
    private AppToolber mAppToolber;
    /* 刷新组件 */
    private SwipeRefreshMoreLayout mSwipeRefreshMoreLayout;

    private LinearLayout lyMore;
    /* 签到周期 */
    private UserSignInAdapter signInAdapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, UserIntegralActivity.class);
        context.startActivity(intent);
    }

    /**
     * 页面初始化
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_integral_activity);
        initView();
    }

    private void initView() {
        mAppToolber = (AppToolber) findViewById(R.id.appToolber);
        // Alpha 0 makes the status bar fully transparent; the toolbar is passed as the view to
        // offset below it.
        StatusBarUtil.setTranslucentForImageViewInFragment(UserIntegralActivity.this, 0, mAppToolber);
        mSwipeRefreshMoreLayout = (SwipeRefreshMoreLayout) findViewById(R.id.swipe_refresh_more_layout);
        lyMore = (LinearLayout) findViewById(R.id.ly_more);
        // The right toolbar button opens the points rule page in the web activity.
        mAppToolber.setRightOnClickListener(v ->
                X5WebActivity.startContentUI(
                        UserIntegralActivity.this,
                        HttpConfig.getWebUrl("mms-app/h5/memberPointRule")));
        // Load more is not handled here: onLoadMoreUI below is empty, and the paged list is in
        // UserIntegralListActivity.
        mSwipeRefreshMoreLayout.setAdapter(new IntegralAdapter(), false);
        mSwipeRefreshMoreLayout.setEmptyView(CommEmptyView.creator(this, R.drawable.base_list_empty_ic_def, "暂时没有积分"));
        mSwipeRefreshMoreLayout.addItemDecorationSize(1);
        mSwipeRefreshMoreLayout.setOnLoadListener(this);
        ivHead = (ImageView) findViewById(R.id.iv_head);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvIntegral = (TextView) findViewById(R.id.tv_integral);
        // The id of tv_more comes from another module's R class, and onClick matches it against
        // that same class.
        tvMore = (TextView) findViewById(com.zalravo.plugin.wisdom.R.id.tv_more);
        tvMore.setOnClickListener(this);
        findViewById(R.id.iv_jh).setOnClickListener(this);
        // 签到：签到周期与签到按钮
        RecyclerView rvSign = findViewById(R.id.rv_sign);
        // Seven columns per row; for example, fourteen cycle entries are laid out as two rows.
        rvSign.setLayoutManager(new GridLayoutManager(this, 7));
        signInAdapter = new UserSignInAdapter();
        rvSign.setAdapter(signInAdapter);
        // The sign-in result comes back through onUserSignIntegral.
        findViewById(R.id.tv_sign).setOnClickListener(v -> getViewModel().userSignIntegral());
        // The cycle is loaded here when the screen is created; after that, it is reloaded only
        // after a sign-in result.
        getViewModel().querySignCycleList();
    }

    @LiveDataMatch
    public void onQuerySignCycleListSuccess(BaseRsp<SignGuideList<SignCycle>> data) {
        signInAdapter.setNewData(data.getData().getSignGuideList());
    }

    @LiveDataMatch
    public void onUserSignIntegral(UserSign data) {
        // Shows the sign-in result dialog, then reloads the cycle and the total so both reflect
        // the new sign-in.
        new UserIntegralSignInDialog().setUserSignData(data).setUserSignListener(new UsersIntegralSignListener()).show(this);
        getViewModel().querySignCycleList();
        getViewModel().queryAllPage();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs after onCreate and again each time the screen comes back, so the list and
        // the total reload on every return.
        if (mSwipeRefreshMoreLayout != null) {
            mSwipeRefreshMoreLayout.onAutoRefresh();
        }
    }


    @LiveDataMatch
    public void onUserInfo(EUser eUser) {
        // An empty picture path shows the default head. Otherwise HttpConfig builds the URL and
        // the image is loaded as a circle, falling back to the default on error.
        if (TextUtils.isEmpty(eUser.getUserHeadPic())) {
            ivHead.setImageResource(R.drawable.base_user_def);
        } else {
            ImgUtil.loadUrl(ivHead, HttpConfig.getUrlImage(eUser.getUserHeadPic()), Options.creator()
                    .setCircle(true)
                    .setError(R.drawable.base_user_def)
                    .setPlaceholder(R.drawable.base_user_def));
        }
        tvName.setText(eUser.getName());
    }

    @LiveDataMatch
    public void onPageData(PageList<EIntegral> pageList) {
        mSwipeRefreshMoreLayout.onRefreshCompale(pageList);
    }

    @LiveDataMatch
    public void onPageScoreSuccess(IntegralScore data) {
        // A null total leaves lyMore and the total text as they were.
        if (data == null){
            return;
        }
        lyMore.setVisibility(View.VISIBLE);
        // The number is drawn in #FF602E at 18 dp (the true flag means density-independent) and
        // followed by a plain label; for example, 120 becomes a large orange 120 and then the
        // label.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        SpannableString span1 = new SpannableString(data.getTotalIntegral());
        span1.setSpan(new ForegroundColorSpan(Color.parseColor("#FF602E")), 0, span1.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        span1.setSpan(new AbsoluteSizeSpan(18, true), 0, span1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(span1);
        builder.append("  积分");
        tvIntegral.setText(builder);
    }

    @Override
    public void onRefreshUI(int page) {
        // Each refresh reloads both the page and the total, which keeps the header in step with
        // the list.
        getViewModel().queryPage(page);
        getViewModel().queryAllPage();
    }

    @Override
    public void onLoadMoreUI(int pageIndex) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.zalravo.plugin.wisdom.R.id.tv_more:
                UserIntegralListActivity.start(UserIntegralActivity.this);
                break;
            case R.id.iv_jh:
                // The current time in milliseconds is added as _t, so each store URL differs from
                // the one opened before it.
                Date date = new Date();
                long time = date.getTime();
                UserIntegralWebActivity.start(this, HttpConfig.getWebUrl() + "form_h5/jfstore/index.html?_t=" + time + "#/storeIndex");
                break;
        }
    }
}
