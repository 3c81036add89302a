/*
 * Settings screen. Its rows in bindView either open the password screen, ask UserSetModel for a
 * version check or a notification switch, or, after confirmation in confirm, unbind WeChat, delete
 * the account or log out. Results arrive in the LiveDataMatch methods by tag. Logging out calls
 * onLogoutAccountSuccess directly. That method, also tagged for a view-model result, drops the
 * cached login and restarts at LoginAccountActivity.
 */
package com.zalravo.zczy_hz_minsys.user.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.CheckBox;

import com.sfh.lib.AppCacheManager;
import com.sfh.lib.mvvm.annotation.LiveDataMatch;
import com.sfh.lib.ui.dialog.DialogBuilder;
import com.sfh.lib.utils.UtilTool;
import com.zalravo.apk.EVersion;
import com.zalravo.apk.ui.VersonNewDialog;
import com.zalravo.apk.ui.VersonNoNewDialog;
import com.zalravo.comm.Const;
import com.zalravo.comm.ui.BaseActivity;
import com.zalravo.zczy_hz_minsys.R;
import com.zalravo.zczy_hz_minsys.user.login.activity.LoginAccountActivity;
import com.zalravo.zczy_hz_minsys.user.setting.model.UserSetModel;

/**
 * 设置：修改登录密码、检查新版本、消息通知、解除微信绑定、注销账号、退出登录
 */
public class UserSettingActivity extends BaseActivity<UserSetModel> {

    public static void start(Context context) {
        context.startActivity(new Intent(context, UserSettingActivity.class));
    }

    @Override
    protected int getLayout() {
        return R.layout.user_setting_activity;
    }

    @Override
    protected void bindView(@Nullable Bundle savedInstanceState) {
        findViewById(R.id.tv_password).setOnClickListener(v -> UserEditPasswordctivity.startUI(this));
        findViewById(R.id.tv_version).setOnClickListener(v -> getViewModel().queryVerson(true));
        CheckBox cbMessage = findViewById(R.id.cb_message);
        // Defaults to true when nothing is cached. The change listener is attached only after
        // setChecked, so this initial value never reaches openColse.
        cbMessage.setChecked(AppCacheManager.getCache("MESSAGE_OPEN_STATUS", Boolean.class, true));
        cbMessage.setOnCheckedChangeListener((v, open) -> getViewModel().openColse(UserSetModel.TYPE_MESSGAGE, open));
        findViewById(R.id.tv_wx_unbind).setOnClickListener(v -> confirm("确定解除微信绑定？", () -> getViewModel().getWxLogoutStatus()));
        findViewById(R.id.tv_logout_account).setOnClickListener(v -> confirm("注销后账号将无法恢复，确定注销账号？", () -> getViewModel().onLogoutAccount()));
        findViewById(R.id.tv_exit).setOnClickListener(v -> confirm("确定退出登录？", this::onLogoutAccountSuccess));
    }

    @Override
    protected void initData() {
    }

    private void confirm(String msg, Runnable ok) {
        DialogBuilder builder = new DialogBuilder();
        builder.setMessage(msg);
        // Only an OK listener is set here, so the action runs just on OK, after the dialog is
        // dismissed.
        builder.setOkListener((dialog, which) -> {
            dialog.dismiss();
            ok.run();
        });
        showDialog(builder);
    }

    @LiveDataMatch(tag = "版本信息")
    public void onVersonSuccess(EVersion version, boolean show) {
        // 与首页检查一致：以服务端的 loanUpdate 判断是否有新版本
        if (version != null && version.isLoanUpdate()) {
            VersonNewDialog.showDialogUI(this, version);
        } else {
            // A null version also lands here and shows the no-update dialog with the value from
            // UtilTool.getVersion.
            VersonNoNewDialog.showDialogUI(this, UtilTool.getVersion(this));
        }
    }

    @LiveDataMatch(tag = "解除微信绑定成功")
    public void onWxLogoutStatus() {
        showDialogToast("已解除微信绑定");
    }

    @LiveDataMatch(tag = "注销账号成功 / 退出登录")
    public void onLogoutAccountSuccess() {
        AppCacheManager.removeCache(Const.LOGIN_KEY);
        Intent intent = new Intent(this, LoginAccountActivity.class);
        // NEW_TASK with CLEAR_TASK removes every activity of the current task, so Back cannot
        // return to screens of the logged-out account; finish then ends this one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
