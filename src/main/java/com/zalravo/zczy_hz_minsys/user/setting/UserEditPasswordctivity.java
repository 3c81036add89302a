/*
 * Changes the signed-in account's login password using a verification code. bindView shows the
 * login mobile number, builds VerificationCodeUtil over the SMS and voice timer views, and on
 * btNext sends the typed code, the code type and the new password to
 * UserPasswordModel.savePassword. When a code is requested, onClickCode records its type and
 * passes the request to the view model's showImageVerifyCode. onShowImageVerifyCode opens an
 * image-code dialog, puts the entered code on that request and calls sendVerifyCode, and
 * onSendCodeSuccess hands the send result back to codeUtil. Methods marked LiveDataMatch take
 * view-model results by tag.
 */
package com.zalravo.zczy_hz_minsys.user.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sfh.lib.mvvm.annotation.LiveDataMatch;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.data.request.ReqSendCode;
import com.zalravo.comm.ui.BaseActivity;
import com.zalravo.comm.utils.VerificationCodeUtil;
import com.zalravo.comm.widget.ImageCodeDialog;
import com.zalravo.comm.widget.RxTimeCountView;
import com.zalravo.zczy_hz_minsys.R;
import com.zalravo.zczy_hz_minsys.user.setting.model.ReqPassword;
import com.zalravo.zczy_hz_minsys.user.setting.model.UserPasswordModel;

/**
 * 修改登录密码：登录手机号验证码 + 新密码
 */
public class UserEditPasswordctivity extends BaseActivity<UserPasswordModel> {

    public static void startUI(Activity activity) {
        activity.startActivity(new Intent(activity, UserEditPasswordctivity.class));
    }

    private EditText etCode;
    private EditText etPwd;
    private VerificationCodeUtil codeUtil;
    /**
     * Starts as SMS, and onClickCode replaces it with the type of the last requested code, so the
     * save sends the type of the code the user actually asked for.
     */
    private String mCodeType = ReqSendCode.TYPE_SMS;

    @Override
    protected int getLayout() {
        return R.layout.user_edit_password_activity;
    }

    @Override
    protected void bindView(@Nullable Bundle savedInstanceState) {
        etCode = findViewById(R.id.etCode);
        etPwd = findViewById(R.id.etPwd);
        // Read once here; the anonymous callback captures this same value for getPhone, so the
        // shown number and the number codes go to always match.
        String mobile = CommServer.getUserServer().getLogin().getMobile();
        ((TextView) findViewById(R.id.tvPhone)).setText(mobile);
        RxTimeCountView tvTime = findViewById(R.id.tvTime);
        RxTimeCountView tvVoiceTime = findViewById(R.id.tvVoiceTime);
        LinearLayout lyVoice = findViewById(R.id.lyVoice);
        codeUtil = new VerificationCodeUtil(ReqSendCode.MODULE_TYPE_C, new VerificationCodeUtil.IOnCallback() {
            @Override
            public String getPhone() {
                return mobile;
            }

            @Override
            public void onClickCode(ReqSendCode req) {
                mCodeType = req.getType();
                getViewModel().showImageVerifyCode(req);
            }

            @Override
            public void showToast(CharSequence mag) {
                UserEditPasswordctivity.this.showToast(mag);
            }
        }).build(tvTime, tvVoiceTime, lyVoice);
        codeUtil.setAbled(true);
        findViewById(R.id.btNext).setOnClickListener(v -> {
            ReqPassword req = new ReqPassword();
            // This is the same module type given to VerificationCodeUtil above, so sending the
            // code and saving the password both name one module.
            req.setModuleType(ReqSendCode.MODULE_TYPE_C);
            req.setVerifyCod(etCode.getText().toString());
            req.setVerifyCodeType(mCodeType);
            req.setNewPwd(etPwd.getText().toString());
            getViewModel().savePassword(req.buildEidtPassword());
        });
    }

    @Override
    protected void initData() {
    }

    @LiveDataMatch(tag = "验证码发送结果")
    public void onSendCodeSuccess(boolean isOk, String type) {
        codeUtil.onSendCodeResult(isOk, type);
    }

    @LiveDataMatch(tag = "显示图片验证码")
    public void onShowImageVerifyCode(ReqSendCode req) {
        // The entered image code is set on the very request passed in, so the phone and code type
        // chosen earlier are kept when it is sent.
        new ImageCodeDialog(this, req.getMobile(), (dialogInterface, code) -> {
            req.setImageCode(code);
            getViewModel().sendVerifyCode(req);
        }).show();
    }

    @LiveDataMatch(tag = "修改成功")
    public void onSaveSuccess(String msg) {
        showToast(msg);
        finish();
    }
}
