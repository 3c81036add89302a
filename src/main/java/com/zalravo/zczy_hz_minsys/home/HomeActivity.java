/*
 * Hosts the home screen, where a bottom bar with five tabs swaps one container between fragments
 * that are created on first use, detaching the old page and attaching the new one in a single
 * transaction. The static start helpers use CLEAR_TOP with SINGLE_TOP, so when an instance is
 * already running, later launches arrive through onNewIntent. There a tab extra picks a page and
 * message extras open a message screen. Setup registers the push alias from the cached login,
 * shows tab 0 and initialises the view model. Annotated handlers then react to its results for
 * badge counts, a full-screen advert and a version update dialog.
 */
package com.zalravo.zczy_hz_minsys.home;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.jaeger.library.StatusBarUtil;
import com.sfh.lib.AppCacheManager;
import com.sfh.lib.event.RxBusEvent;
import com.sfh.lib.mvvm.annotation.LiveDataMatch;
import com.sfh.lib.ui.dialog.DialogBuilder;
import com.zalravo.apk.EVersion;
import com.zalravo.apk.ui.VersonNewDialog;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.permission.PermissionCallBack;
import com.zalravo.comm.permission.PermissionUtil;
import com.zalravo.comm.ui.BaseActivity;
import com.zalravo.zczy_hz_minsys.R;
import com.zalravo.zczy_hz_minsys.deliver.main.ui.DeliverMainFragmentV2;
import com.zalravo.zczy_hz_minsys.home.dialog.AdvertDialog;
import com.zalravo.zczy_hz_minsys.home.event.EventHomeBottomBarCount;
import com.zalravo.zczy_hz_minsys.home.fragment.MainFragment;
import com.zalravo.zczy_hz_minsys.home.fragment.UserFragmentV2;
import com.zalravo.zczy_hz_minsys.home.fragment.WisdomFragment;
import com.zalravo.zczy_hz_minsys.home.mode.HomeModel;
import com.zalravo.zczy_hz_minsys.home.mode.rsp.EAllAdvert;
import com.zalravo.zczy_hz_minsys.home.mode.rsp.RspCornerMarker;
import com.zalravo.zczy_hz_minsys.home.mode.rsp.RspCornerMarkerKt;
import com.zalravo.zczy_hz_minsys.home.view.HomeBottomBar;
import com.zalravo.zczy_hz_minsys.libcomm.config.HttpConfig;
import com.zalravo.zczy_hz_minsys.libcomm.event.order.EventWaybillException;
import com.zalravo.zczy_hz_minsys.message.PushIntentService;
import com.zalravo.zczy_hz_minsys.message.UserMessageDetailActivity;
import com.zalravo.zczy_hz_minsys.message.UserMessageListActivityV3;
import com.zalravo.zczy_hz_minsys.message.model.UserMessageType;
import com.zalravo.zczy_hz_minsys.order.WaybillMainListFragment;
import com.zalravo.zczy_hz_minsys.user.certification.CertificationUtils;
import com.zalravo.zczy_hz_minsys.user.exception.WaybillExceptionActivity;

public class HomeActivity extends BaseActivity<HomeModel> {


    /**
     * A null or empty msgType or contentId is stored as an empty string. openMessageUI then sees
     * an empty contentId and opens nothing.
     */
    public static void start(Context context, String msgType, String contentId) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("msgType", TextUtils.isEmpty(msgType) ? "" : msgType);
        intent.putExtra("contentId", !TextUtils.isEmpty(contentId) ? contentId : "");
        context.startActivity(intent);
    }

    /**
     * The same reuse flags with no extras. On a running instance, onNewIntent finds no tab and,
     * after setIntent, no contentId, so the current page stays.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * onNewIntent matches the tab string against "0" to "4", and any other value leaves the page
     * as it is. initData does not read this extra, so a fresh launch still shows tab 0.
     */
    public static void startTab(Context context, String tab) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("tab", tab);
        context.startActivity(intent);
    }

    private HomeBottomBar homeBottomBar;

    /**
     * One instance per tab, made on the first visit and reused afterwards, so each page keeps its
     * fragment across switches.
     */
    private Fragment mainFragment;
    private Fragment waybillFragment;
    private Fragment wisdomFragment;
    private Fragment deliverFragment;
    private Fragment userFragment;

    /**
     * currentFragment is the page attached by the last switchTab. showingIndex holds the index
     * last passed to it.
     */
    private Fragment currentFragment;
    private int showingIndex;

    @Override
    protected int getLayout() {
        return R.layout.home_activity;
    }

    @Override
    protected void initStatus() {
        StatusBarUtil.setLightMode(this);
        // The alpha of 0 means no translucent overlay is drawn over the white status bar colour.
        StatusBarUtil.setColor(this, Color.WHITE, 0);
    }

    @Override
    protected void bindView(@Nullable Bundle bundle) {
        homeBottomBar = (HomeBottomBar) findViewById(R.id.home_bottom_bar);
        // Taps on the bar reach onCheckChange in the listener below.
        homeBottomBar.setOnBottomBarListener(onBottomBarListener);
    }

    @Override
    protected void initData() {
        // The alias joins the configured prefix, the user id, "_" and the child id. For example,
        // prefix "p_", user "42" and no child id give "p_42_". Without a cached login no alias is
        // set.
        ELogin login = AppCacheManager.getCache("LOGIN_KEY",ELogin.class);
        if(login != null) {
            String alias = HttpConfig.getPushAlias() + login.getUserId()+"_"+(TextUtils.isEmpty(login.getChildId()) ?"":login.getChildId());
            PushIntentService.initJPushAlias(this, true, alias);
        }
        // Unlike checkFrag, this call does not call setCheckIndex on the bar.
        switchTab(0);
        getViewModel().init();
        // Runs on the launching intent, so a start carrying a contentId goes straight to the
        // message screen.
        openMessageUI();
    }


    private HomeBottomBar.OnBottomBarListener onBottomBarListener = new HomeBottomBar.OnBottomBarListener() {


        @Override
        public void onCheckChange(final int index) {

            switch (index) {
                case 0://首页
                case 1://查看运单
                    checkFrag(index);
                    break;
                case 2:
                    // 需认证为会员后才能进入
                    ELogin login = CommServer.getUserServer().getLogin();
                    // Tab 2 opens only when the login's examine type is "1". Otherwise a dialog
                    // offers certification and checkFrag is not called, so neither the page nor
                    // setCheckIndex changes.
                    if(login!=null && "1".equals(login.getExamineType())){
                        checkFrag(index);
                    }else{
                        DialogBuilder builder = new DialogBuilder();
                        builder.setMessage("请先认证为会员");
                        // The OK button dismisses the dialog first and then starts the
                        // certification flow with this activity as context.
                        builder.setOKText("去认证").setOkListener((dialog, which) -> {
                            dialog.dismiss();
                            CertificationUtils.hzCertification(HomeActivity.this);
                        });
                        showDialog(builder);
                    }
                    break;
                case 3://个人中心
                    checkFrag(index);
                    break;
                case 4:
                    checkFrag(index);
                    break;
            }
        }


        @Override
        public void onClick(int index) {
        }
    };


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is needed because openMessageUI reads getIntent(). Without it the first launch
        // intent would be read again and its message reopened.
        setIntent(intent);
        openMessageUI();
        String tab = intent.getStringExtra("tab");
        if (!TextUtils.isEmpty(tab)) {
            switch (tab) {
                case "0":
                    checkFrag(0);
                    break;
                case "1"://运单
                    checkFrag(1);
                    break;
                case "2":
                    // Tab 2 reached this way goes straight to checkFrag, without the examine type
                    // check made in onCheckChange.
                    checkFrag(2);
                    break;
                case "3"://个人信息
                    checkFrag(3);
                    break;
                case "4"://智运宝
                    checkFrag(4);
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and replaced by a confirmation dialog. The activity finishes only when
        // OK is pressed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            DialogBuilder builder = new DialogBuilder();
            builder.setMessage("确定退出当前应用吗?");
            showDialog(builder);
            builder.setOkListener((dialog, which) -> {
                dialog.dismiss();
                finish();
            });
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Keeps the bar's highlighted index matched to the shown page for every switch made through
     * this method.
     */
    private void checkFrag(int index) {
        switchTab(index);
        this.homeBottomBar.setCheckIndex(index);
    }

    /**
     * 切换Fragment
     * 0 首页
     * 1 运单
     * 2 发货
     * 3 个人中心
     */
    private void switchTab(int tabIndex) {
        // The previous page is detached, not removed. Its view is torn down but the fragment stays
        // in the manager, so going back re-attaches it without adding it again.
        Fragment oldFrag = null;
        if (currentFragment != null) {
            oldFrag = this.currentFragment;
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        if (oldFrag != null) {
            transaction.detach(oldFrag);
        }

        // 当前显示的tabindex
        showingIndex = tabIndex;

        // For an index outside 0 to 4, currentFragment stays as the old page. It is then attached
        // again because it equals oldFrag, so the visible page does not change.
        switch (tabIndex) {
            case 0:
                if (mainFragment == null) {
                    mainFragment = new MainFragment();
                    transaction.add(R.id.viewpager_home, mainFragment, MainFragment.class.getSimpleName());
                }
                this.currentFragment = mainFragment;
                break;
            case 1:
                if (waybillFragment == null) {
                    waybillFragment = new WaybillMainListFragment();
                    transaction.add(R.id.viewpager_home, waybillFragment, WaybillMainListFragment.class.getSimpleName());
                }
                this.currentFragment = waybillFragment;
                break;
            case 3:
                if (userFragment == null) {
                    userFragment = new UserFragmentV2();
                    transaction.add(R.id.viewpager_home, userFragment, UserFragmentV2.class.getSimpleName());
                }
                this.currentFragment = userFragment;
                break;
            case 2:
                if (deliverFragment == null) {
                    deliverFragment = new DeliverMainFragmentV2();
                    transaction.add(R.id.viewpager_home, deliverFragment, DeliverMainFragmentV2.class.getSimpleName());
                }
                this.currentFragment = deliverFragment;
                break;
            case 4:
                if (wisdomFragment == null) {
                    wisdomFragment = new WisdomFragment();
                    transaction.add(R.id.viewpager_home, wisdomFragment, WisdomFragment.class.getSimpleName());
                }
                this.currentFragment = wisdomFragment;
                break;
        }


        // A fragment just added is neither detached nor the old page, so it skips attach. A page
        // picked again at the same index was just detached in this transaction and is attached
        // back.
        if (currentFragment != null && (currentFragment.isDetached() || currentFragment == oldFrag)) {
            transaction.attach(currentFragment);
        }
        // commitAllowingStateLoss lets a switch made after onSaveInstanceState go through instead
        // of throwing. The change may be lost if the activity is then recreated.
        transaction.commitAllowingStateLoss();
    }


    @LiveDataMatch
    public void refreshHomeBottomBarCount(EventHomeBottomBarCount eventHomeBottomBarCount) {
        // Both badge counts are formatted by the Kotlin helpers from the same response: one for
        // the waybill badge and one for the centre badge.
        RspCornerMarker rspCornerMarker = eventHomeBottomBarCount.getData();
        homeBottomBar.setOrderCount(RspCornerMarkerKt.formatOrderCount(rspCornerMarker));
        homeBottomBar.setCenterCount(RspCornerMarkerKt.formatCenterCount(rspCornerMarker));
    }

    @LiveDataMatch(tag = "全屏广告")
    public void onShowAllAdverDialog(EAllAdvert eAllAdvert) {
        // Shown when the view model posts the full-screen advert result. The third argument is
        // passed as null.
        AdvertDialog.showDialogUI(this, eAllAdvert, null);
    }

    // 打开消息详情页面
    private void openMessageUI() {
        // Only a non-empty contentId leads to navigation. A msgType of "1" opens the account
        // message list, and any other type opens the detail screen for that id.
        Intent intent = getIntent();
        if(intent != null) {
            String msgId = intent.getStringExtra("contentId");
            if (!TextUtils.isEmpty(msgId)) {
                String msgType = intent.getStringExtra("msgType");

                if(TextUtils.equals("1",msgType)) {
                    UserMessageListActivityV3.start(this, UserMessageType.账号信息.name(), UserMessageType.账号信息);
                }else{
                    UserMessageDetailActivity.start(this, msgId);
                }
            }
        }
    }

    @LiveDataMatch(tag = "需要更新版本")
    public void onVersonSuccess(EVersion eVersion){
        VersonNewDialog.showDialogUI(this,eVersion,new VersonNewDialog.ICancleListener(){
            @Override
            public void onCancleListener() {

            }

            @Override
            public void onPermission(VersonNewDialog versonNewDialog) {
                // Both storage read and write permissions must be granted before the loading view
                // is shown and the update dialog is dismissed, in that order.
                PermissionUtil.checkPermissions(HomeActivity.this, "请允许存储空间",new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE},new PermissionCallBack(){
                    @Override
                    public void onHasPermission() {
                        versonNewDialog.showLoadDilaog();
                        versonNewDialog.dismiss();
                    }
                });
            }
        });
    }

    @RxBusEvent(from = "WaybillListFragment")
    public void jumpWaybillException(EventWaybillException eventWaybillException) {
        // Triggered by a bus event sent from the waybill list. The event's payload is not read,
        // and the exception screen always opens.
        WaybillExceptionActivity.startUI(this);
    }
}
