/*
 * Builds the account screen: a header view with user details and shortcuts, plus a three-column
 * grid of menu items that open other screens by label. bindView wires the header clicks and the
 * grid. onResume asks UserCenterModel to reload the user and the questionnaire count. Results come
 * back through onUserInfoSuccess and onAuthentShow, which hand them to the header view, and a
 * pushed user-info event triggers another user reload. The grid's click handler dispatches only on
 * each item's display name, so a label must match a case string exactly to open anything.
 */
package com.zalravo.zczy_hz_minsys.home.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sfh.lib.event.RxBusEvent;
import com.sfh.lib.mvvm.annotation.LiveDataMatch;
import com.zalravo.comm.data.entity.EUser;
import com.zalravo.comm.data.role.ViewStatus;
import com.zalravo.comm.ui.BaseFragment;
import com.zalravo.comm.x5.X5WebActivity;
import com.zalravo.plugin.wisdom.bank.WisdomBankListActivity;
import com.zalravo.zczy_hz_minsys.R;
import com.zalravo.zczy_hz_minsys.deliver.address.consignor.DeliverAddressMainActivity;
import com.zalravo.zczy_hz_minsys.deliver.address.receipt.DeliverReceiptMainActivity;
import com.zalravo.zczy_hz_minsys.deliver.cargo_name_management.CargoNameManagementActivity;
import com.zalravo.zczy_hz_minsys.deliver.drafts.ui.DeliverDraftsMainActivity;
import com.zalravo.zczy_hz_minsys.home.mode.UserCenterModel;
import com.zalravo.zczy_hz_minsys.home.view.HomeUserInfoView;
import com.zalravo.zczy_hz_minsys.libcomm.config.HttpConfig;
import com.zalravo.zczy_hz_minsys.message.entity.RxBusUserInfo;
import com.zalravo.zczy_hz_minsys.order.change.OrderChangeMainActivity;
import com.zalravo.zczy_hz_minsys.order.express.OrderExpressMainActivity;
import com.zalravo.zczy_hz_minsys.order.overdue.OrderOverdueMainActivity;
import com.zalravo.zczy_hz_minsys.order.pledge.PledgeMainActivity;
import com.zalravo.zczy_hz_minsys.tickling.UserTicklingActivity;
import com.zalravo.zczy_hz_minsys.user.ItemMenuAdapter;
import com.zalravo.zczy_hz_minsys.user.assure.AssureListActivity;
import com.zalravo.zczy_hz_minsys.user.certification.CertificationUtils;
import com.zalravo.zczy_hz_minsys.user.evaluate.EvaluateManagerActivity;
import com.zalravo.zczy_hz_minsys.user.exception.WaybillExceptionActivity;
import com.zalravo.zczy_hz_minsys.user.info.UserInfoActivity;
import com.zalravo.zczy_hz_minsys.user.integral.UserIntegralActivity;
import com.zalravo.zczy_hz_minsys.user.questionnaire.QuestionnaireSurveyActivity;
import com.zalravo.zczy_hz_minsys.user.satisfaction.SatisfactionEvaluationActivity;
import com.zalravo.zczy_hz_minsys.user.setting.UserSettingActivity;

import java.util.List;
import java.util.Objects;

/**
 * My 页面
 */
@Deprecated
public class UserFragment extends BaseFragment<UserCenterModel> implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Header view, set in bindView and used by both result handlers, so those handlers rely on
     * bindView having run first.
     */
    private HomeUserInfoView userInfo;
    private RecyclerView userMenuView;
    /**
     * Grid adapter; this fragment is its item-click listener, so taps arrive in onItemClick.
     */
    private ItemMenuAdapter adapter;

    @Override
    public int getLayout() {
        return R.layout.home_user_fragment;
    }

    @Override
    protected void initData() {

    }

    /**
     * Looks up the header and grid in the inflated layout and attaches every click listener; the
     * lambdas call getContext() at click time, not at bind time.
     */
    @Override
    protected void bindView(@NonNull View view, @Nullable Bundle savedInstanceState) {
        userInfo = view.findViewById(R.id.userInfo);
        userInfo.getUserAuthenticationView().setOnClickListener(v -> CertificationUtils.hzCertification(getContext()));
        userInfo.getTvSetting().setOnClickListener(v -> UserSettingActivity.start(getContext()));
        userInfo.getIvUserHead().setOnClickListener(v -> UserInfoActivity.start(getContext()));
        view.findViewById(R.id.tv_bank).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WisdomBankListActivity.startContentUI(getActivity());
            }
        });
        userMenuView = view.findViewById(R.id.userMenuView);

        // Three columns per row, so for example seven items lay out as rows of three, three and
        // one.
        userMenuView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        adapter = new ItemMenuAdapter();
        // Registering before setAdapter means taps work as soon as items are shown.
        adapter.setOnItemClickListener(this);
        userMenuView.setAdapter(adapter);
    }

    /**
     * Reloads on every resume, so returning from the settings, profile or certification screens
     * shows fresh user data and authentication state.
     */
    @Override
    public void onResume() {
        super.onResume();
        getViewModel().queryUser();
        getViewModel().queryQuestionnaireCount();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        List data = adapter.getData();
        // An empty list gives nothing to open, so the tap is ignored.
        if (data.isEmpty()) {
            return;
        }
        Object o = data.get(position);
        ItemMenuAdapter.ItemData itemData = null;
        // Only ItemMenuAdapter.ItemData entries carry a name; any other object leaves itemData
        // null and the tap is ignored below.
        if (o instanceof ItemMenuAdapter.ItemData) {
            itemData = ((ItemMenuAdapter.ItemData) o);
        }
        if (itemData == null) {
            return;
        }
        // Matching is exact on the label text; a label with no case falls to default and does
        // nothing.
        switch (itemData.name) {
            case "发货地址管理":
                // Both address labels open the same screen and differ only in the second argument,
                // 1 here and 2 for the next label.
                DeliverAddressMainActivity.start(this, 1);
                break;
            case "收货地址管理":
                DeliverAddressMainActivity.start(this, 2);
                break;
            case "收件人管理":
                DeliverReceiptMainActivity.start(this, null);
                break;
            case "变更管理":
                OrderChangeMainActivity.start(this);
                break;
            case "运单异常管理":
                WaybillExceptionActivity.startUI(getContext());
                break;
            case "逾期运单处理":
                OrderOverdueMainActivity.start(getContext());
                break;
            case "货物名称管理":
                CargoNameManagementActivity.start(getContext());
                break;
            case "回单签收":
                OrderExpressMainActivity.start(getContext(), 0, "");
                break;
            case "保障服务":
                AssureListActivity.start(getActivity());
                break;
            case "评价管理":
                EvaluateManagerActivity.start(getActivity());
                break;
            case "问题反馈":
                UserTicklingActivity.start(this);
                break;
            case "我的草稿箱":
                DeliverDraftsMainActivity.start(getContext());
                break;
            case "问卷调查":
                QuestionnaireSurveyActivity.start(getContext());
                break;
            case "客服满意度评价":
                SatisfactionEvaluationActivity.start(getContext());
                break;
            case "积分管理":
                UserIntegralActivity.start(getContext());
                break;
            case "押金管理":
                // requireNonNull throws NullPointerException when the fragment has no context,
                // rather than passing null on.
                PledgeMainActivity.start(Objects.requireNonNull(getContext()));
                break;
            case "我的培训":
                // The URL gets the current time in milliseconds as a query value, so each tap
                // builds a different address while the part after # stays fixed.
                X5WebActivity.startNoTitleContentUI(getContext(), HttpConfig.getWebUrl() + "/form_h5/h5_mobile/index.html?_t=" + System.currentTimeMillis() + "#/consignor");
                break;

            default:
                break;
        }
    }

    /**
     * Its name matches the key UserCenterModel.onSuccess passes to setValue; it forwards the user
     * to the header view.
     */
    @LiveDataMatch(tag = "用户信息")
    public void onUserInfoSuccess(EUser eUser) {
        userInfo.onUserInfoSuccess(eUser);
    }

    /**
     * Its name matches the key under which handAuthentication posts the computed ViewStatus; the
     * header view decides how to show it.
     */
    @LiveDataMatch(tag = "认证状态")
    public void onAuthentShow(ViewStatus data) {
        userInfo.onAuthentShow(data);
    }

    /**
     * The event payload is not read; it only prompts a fresh user query, whose result returns
     * through onUserInfoSuccess.
     */
    @RxBusEvent(from = "推送 用户信息")
    public void onRxUserInfoSuccess(RxBusUserInfo rxBusUserInfo) {
        getViewModel().queryUser();
    }
}
