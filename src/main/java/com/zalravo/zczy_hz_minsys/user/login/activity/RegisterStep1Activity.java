/*
 * Registers a new account from phone, code and password. start pre-fills the phone and carries an
 * optional referral code as extras. VerificationCodeUtil drives the SMS and voice code buttons: a
 * click records the chosen code type and goes through showImageVerifyCode, the image-code dialog
 * then calls sendVerifyCode, and the send result is handed back to the util. Next builds a
 * ReqRegister for RegisterMode.register; a successful registration and an already-registered phone
 * both open account login with the phone and close this screen.
 */
package com.zalravo.zczy_hz_minsys.user.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.sfh.lib.mvvm.annotation.LiveDataMatch;
import com.zalravo.comm.data.request.ReqSendCode;
import com.zalravo.comm.ui.BaseActivity;
import com.zalravo.comm.utils.VerificationCodeUtil;
import com.zalravo.comm.widget.ImageCodeDialog;
import com.zalravo.comm.widget.RxTimeCountView;
import com.zalravo.zczy_hz_minsys.R;
import com.zalravo.zczy_hz_minsys.user.login.mode.RegisterMode;
import com.zalravo.zczy_hz_minsys.user.login.request.ReqRegister;

/**
 * 注册：手机号 + 验证码 + 登录密码
 */
public class RegisterStep1Activity extends BaseActivity<RegisterMode> {

    public static void start(Context context, String phone) {
        // Without a referral the code extra is an empty string rather than absent.
        start(context, "", phone);
    }

    /**
     * @param code 推荐码
     */
    public static void start(Context context, String code, String phone) {
        Intent intent = new Intent(context, RegisterStep1Activity.class);
        intent.putExtra("code", code);
        intent.putExtra("phone", phone);
        context.startActivity(intent);
    }

    private EditText etPhone;
    private EditText etCode;
    private EditText etPwd;
    private VerificationCodeUtil codeUtil;
    /**
     * Starts as SMS and is overwritten by the last code button clicked, so register reports how
     * the code was actually sent.
     */
    private String mCodeType = ReqSendCode.TYPE_SMS;

    @Override
    protected int getLayout() {
        return R.layout.user_register_activity;
    }

    @Override
    protected void bindView(@Nullable Bundle savedInstanceState) {
        etPhone = findViewById(R.id.etPhone);
        etCode = findViewById(R.id.etCode);
        etPwd = findViewById(R.id.etPwd);
        etPhone.setText(getIntent().getStringExtra("phone"));
        RxTimeCountView tvTime = findViewById(R.id.tvTime);
        RxTimeCountView tvVoiceTime = findViewById(R.id.tvVoiceTime);
        LinearLayout lyVoice = findViewById(R.id.lyVoice);
        // The callback reads the phone from etPhone at click time, not when the screen opened.
        codeUtil = new VerificationCodeUtil(ReqSendCode.MODULE_TYPE_E, new VerificationCodeUtil.IOnCallback() {
            @Override
            public String getPhone() {
                return etPhone.getText().toString();
            }

            @Override
            public void onClickCode(ReqSendCode req) {
                mCodeType = req.getType();
                getViewModel().showImageVerifyCode(req);
            }

            @Override
            public void showToast(CharSequence mag) {
                RegisterStep1Activity.this.showToast(mag);
            }
        }).build(tvTime, tvVoiceTime, lyVoice);
        codeUtil.setAbled(true);
        findViewById(R.id.btNext).setOnClickListener(this::onClickRegister);
    }

    @Override
    protected void initData() {
    }

    private void onClickRegister(View v) {
        // The referral code is read from the intent at click time; the phone-only start passes "".
        getViewModel().register(new ReqRegister(etPhone.getText().toString(), etCode.getText().toString(), mCodeType,
                etPwd.getText().toString(), getIntent().getStringExtra("code")));
    }

    @LiveDataMatch(tag = "验证码发送结果")
    public void onSendCodeRelust(boolean isOk, String type) {
        // codeUtil was built with the two timer views and the voice row, so it decides what the
        // buttons show after a send.
        codeUtil.onSendCodeResult(isOk, type);
    }

    @LiveDataMatch(tag = "显示图片验证码")
    public void onShowImageVerifyCode(ReqSendCode req) {
        // The typed image code is added to the same request object before sendVerifyCode.
        new ImageCodeDialog(this, etPhone.getText().toString(), (dialogInterface, code) -> {
            req.setImageCode(code);
            getViewModel().sendVerifyCode(req);
        }).show();
    }

    @LiveDataMatch(tag = "注册成功")
    public void onRegisterSuccess() {
        showToast("注册成功");
        // Success reuses the already-registered path: open login with this phone.
        onLoginUI();
    }

    @LiveDataMatch(tag = "手机号已注册，去登录")
    public void onLoginUI() {
        // Hands the typed phone to the login screen and finishes so back does not return here.
        LoginAccountActivity.start(this, etPhone.getText().toString());
        finish();
    }
}
