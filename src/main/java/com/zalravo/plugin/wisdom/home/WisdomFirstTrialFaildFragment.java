/*
 * Home fragment with a banner, a toolbar and a member-state label. initData fills the banner with
 * three built-in drawables, and onQuerySuccess swaps in the banner list from the view model when a
 * non-null reply arrives. The left and right toolbar buttons and the member-state label all open
 * user authentication through the main plugin server, and the customer-service button shows the
 * service phone. Each of these calls is skipped when no plugin server is returned. Banner
 * auto-play follows the fragment's hidden state.
 */
package com.zalravo.plugin.wisdom.home;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.sfh.lib.mvvm.annotation.LiveDataMatch;
import com.zalravo.comm.pluginserver.AMainServer;
import com.zalravo.comm.ui.BaseFragment;
import com.zalravo.plugin.wisdom.R;
import com.zalravo.plugin.wisdom.home.view.WisdomHomeBannerView;
import com.zalravo.plugin.wisdom.home.view.WisdomHomeToolbar;
import com.zalravo.plugin.wisdom.modle.home.WisdomFirstTrialFailModle;
import com.zalravo.plugin.wisdom.rsp.home.RspBanner;
import com.zalravo.plugin.wisdom.rsp.home.RspBannerImage;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页初审失败的fragment
 */
public class WisdomFirstTrialFaildFragment extends BaseFragment<WisdomFirstTrialFailModle> {
    private WisdomHomeToolbar wisdomMainToolBar;
    private WisdomHomeBannerView homeBannerView;
    private TextView tvMemberState;

    /**
     * Takes no arguments, so no bundle is set on the fragment.
     */
    public static WisdomFirstTrialFaildFragment newInstance() {
        WisdomFirstTrialFaildFragment wisdomFirstTrialFaildFragment = new WisdomFirstTrialFaildFragment();
        return wisdomFirstTrialFaildFragment;
    }

    @Override
    public int getLayout() {
        return R.layout.wisdom_first_trial_faild_fragment;
    }

    @Override
    protected void bindView(@NonNull View view, @Nullable Bundle savedInstanceState) {
        initView(view);
    }

    /**
     * Loads three local banner images in the order 1, 2, 3, so the banner has content without any
     * server reply.
     */
    @Override
    protected void initData() {
        List<RspBannerImage> bannerDataArr = new ArrayList<>();
        RspBannerImage rspBannerImage1 = new RspBannerImage();
        rspBannerImage1.setResId(R.drawable.wisdom_home_banner1);
        RspBannerImage rspBannerImage2 = new RspBannerImage();
        rspBannerImage2.setResId(R.drawable.wisdom_home_banner2);
        RspBannerImage rspBannerImage3 = new RspBannerImage();
        rspBannerImage3.setResId(R.drawable.wisdom_home_banner3);
        bannerDataArr.add(rspBannerImage1);
        bannerDataArr.add(rspBannerImage2);
        bannerDataArr.add(rspBannerImage3);
        homeBannerView.update(bannerDataArr);
    }

    /**
     * A null reply is ignored and the local banners stay; otherwise the server list replaces them
     * wholesale.
     */
    @LiveDataMatch
    public void onQuerySuccess(RspBanner data) {
        if (data == null) {
            return;
        }
        List<RspBannerImage> bannerDataArr = data.getBannerDataArr();
        homeBannerView.update(bannerDataArr);
    }

    private void initView(View view) {
        wisdomMainToolBar = view.findViewById(R.id.wisdom_main_tool_bar);
        homeBannerView = view.findViewById(R.id.home_banner_view);
        tvMemberState = view.findViewById(R.id.tv_member_state);
        wisdomMainToolBar.showCustomerService();
        wisdomMainToolBar.setToolBarClickListener(new WisdomHomeToolbar.ToolBarClickListener() {
            @Override
            public void onRightClickListner() {
                // The plugin server lookup can return null, so each callback checks it and
                // otherwise does nothing.
                AMainServer mainServer = AMainServer.getPluginServer();
                if (mainServer != null) {
                    mainServer.userAuthent(getActivity());
                }
            }

            @Override
            public void onLeftClickListner() {
                AMainServer mainServer = AMainServer.getPluginServer();
                if (mainServer != null) {
                    mainServer.userAuthent(getActivity());
                }
            }

            @Override
            public void onClickCustomerService() {
                AMainServer mainServer = AMainServer.getPluginServer();
                if (mainServer!= null) {
                    mainServer.showLineServerPhone(getActivity());
                }
            }
        });

        bindClickEvent(tvMemberState);
    }

    /**
     * The base handler runs first. Only the member-state label is handled here, and it opens
     * authentication, the same action as both toolbar buttons.
     */
    @Override
    protected void onSingleClick(@NonNull View v) {
        super.onSingleClick(v);
        if (v.getId() == R.id.tv_member_state) {
            AMainServer mainServer = AMainServer.getPluginServer();
            if (mainServer != null) {
                mainServer.userAuthent(getActivity());
            }
        }
    }

    /**
     * Stops banner auto-play while the fragment is hidden and restarts it when it is shown again,
     * so the banner does not keep cycling off screen.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            homeBannerView.stopAutoPlay();
        } else {
            homeBannerView.startAutoPlay();
        }
    }
}
