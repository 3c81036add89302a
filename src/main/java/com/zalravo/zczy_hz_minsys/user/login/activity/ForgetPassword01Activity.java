/*
 * First step of password recovery: the user enters a phone number, gets a verification code
 * through VerificationCodeUtil and submits both for checking. Pressing a code button makes the
 * util call onClickCode, which stores the code type and asks ForgetModel to show an image code.
 * onShowImageVerifyCode then opens ImageCodeDialog and sends the request with the typed image
 * code, and onSendCode hands the result back to the util. Next calls checkVerifyCode, and
 * onCheckSuccess carries the phone, code and code type to ForgetPassword02Activity before closing
 * this screen.
 */
package com.zalravo.zczy_hz_minsys.user.login.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.sfh.lib.mvvm.annotation.LiveDataMatch;
import com.sfh.lib.ui.dialog.DialogBuilder;
import com.zalravo.comm.data.request.ReqCheckCode;
import com.zalravo.comm.data.request.ReqSendCode;
import com.zalravo.comm.permission.PermissionCallBack;
import com.zalravo.comm.permission.PermissionUtil;
import com.zalravo.comm.ui.BaseActivity;
import com.zalravo.comm.utils.VerificationCodeUtil;
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.comm.widget.EditTextCloseView;
import com.zalravo.comm.widget.ImageCodeDialog;
import com.zalravo.comm.widget.RxTimeCountView;
import com.zalravo.zczy_hz_minsys.R;
import com.zalravo.zczy_hz_minsys.user.login.mode.ForgetModel;

public class ForgetPassword01Activity extends BaseActivity<ForgetModel> implements View.OnClickListener, TextWatcher {


    private EditTextCloseView etPhone;
    private Button btNext;
    private VerificationCodeUtil util;
    private AppToolber mAppToolber;
    private EditTextCloseView etCode;
    private RxTimeCountView tvTime;
    private RxTimeCountView tvVoiceTime;
    private LinearLayout llVoice;
    /**
     * Starts as "1" and is overwritten by the type of each code request, so the check uses the
     * type of the most recent send.
     */
    private String codeType = "1";

    public static void start(Context context){
        Intent intent = new Intent(context, ForgetPassword01Activity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.user_forget_activity;
    }

    @Override
    protected void bindView(@Nullable Bundle savedInstanceState) {
        etPhone = findViewById(R.id.etPhone);
        etCode = findViewById(R.id.etCode);
        tvTime = findViewById(R.id.tvTime);
        tvVoiceTime = findViewById(R.id.tvVoiceTime);
        llVoice = findViewById(R.id.llVoice);
        btNext = findViewById(R.id.btNext);
        mAppToolber = findViewById(R.id.appToolber);
        btNext.setOnClickListener(this);
        etPhone.addTextChangedListener(this);
        etCode.addTextChangedListener(this);

        // Module type "3" is also set on the check request in onClick. build() ties the util to
        // the countdown views and the voice row.
        util = new VerificationCodeUtil("3", new VerificationCodeUtil.IOnCallback() {

            @Override
            public String getPhone() {
                return etPhone.getText().toString();
            }

            // Toasts from the util are dropped here.
            @Override
            public void showToast(CharSequence toast) {

            }

            @Override
            public void onClickCode(ReqSendCode req) {
                codeType = req.getType();
                getViewModel().showImageVerifyCode(req);
            }
        }).build(tvTime, tvVoiceTime, llVoice);

        mAppToolber.setLeftOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the screen stays open until the confirmation's
        // OK calls finish().
        if(keyCode == KeyEvent.KEYCODE_BACK){
            DialogBuilder builder = new DialogBuilder();
            builder.setTitle("提示");
            builder.setMessage("确定放弃找回密码？");
            builder.setOkListener(new DialogBuilder.DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogBuilder.DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                }
            });
            showDialog(builder);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        if(v == mAppToolber.getTvLeft()){
            DialogBuilder builder = new DialogBuilder();
            builder.setTitle("提示");
            builder.setMessage("确定放弃找回密码？");
            builder.setOkListener(new DialogBuilder.DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogBuilder.DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                }
            });
            showDialog(builder);
        }else if(v == btNext){
            String phone = etPhone.getText().toString();
            String code = etCode.getText().toString();
            // These guards repeat the rule from afterTextChanged, so an empty field stops the
            // request with a toast.
            if(TextUtils.isEmpty(phone)){
                showToast("请输入手机号码");
                return;
            }
            if(TextUtils.isEmpty(code)){
                showToast("请输入验证码");
                return;
            }
            ReqCheckCode checkCode = new ReqCheckCode();
            checkCode.setMobile(phone);
            checkCode.setModuleType("3");
            checkCode.setVerifyCode(code);
            checkCode.setVerifyCodeType(codeType);
            getViewModel().checkVerifyCode(checkCode);
        }
    }

    @LiveDataMatch
    public void onCheckSuccess(){
        String phone = etPhone.getText().toString();
        String code = etCode.getText().toString();
        ForgetPassword02Activity.startUI(this, phone, code, codeType);
        finish();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {
        // Compares by reference to tell which field changed; only edits to the phone field move
        // focus or switch the util's code sending on or off.
        if(s == etPhone.getText()){
            String phone = s.toString();
            // An 11th character enables code sending and moves focus to the code field, with the
            // cursor after any existing code. With 10 or fewer characters, sending stays disabled.
            if(!TextUtils.isEmpty(phone) && phone.length() >= 11){
                String code = etCode.getText().toString();
                etCode.requestFocus();
                etCode.setSelection(TextUtils.isEmpty(code) ? 0 : code.length());
                util.setAbled(true);
            }else{
                util.setAbled(false);
            }
        }

        // Runs for either field. Next is enabled only when both fields are non-empty; for example,
        // an 11-digit phone with an empty code leaves it disabled.
        String phone = etPhone.getText().toString();
        String code = etCode.getText().toString();
        if(TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)){
            btNext.setEnabled(false);
        }else{
            btNext.setEnabled(true);
        }
    }

    @LiveDataMatch(tag = "显示图片验证码")
    public void onShowImageVerifyCode(ReqSendCode reqSendCode){
        String phone = etPhone.getText().toString();
        ImageCodeDialog imageCodeDialog = new ImageCodeDialog(this, phone, (dialog, imageCode) -> {
            reqSendCode.setImageCode(imageCode);
            getViewModel().sendVerifyCode(reqSendCode);
        });
        imageCodeDialog.show();
    }

    @LiveDataMatch
    public void onSendCode(boolean success, String verifyCodeType) {
        // Passes the send result and the code type back to the util that issued the request.
        util.onSendCodeResult(success, verifyCodeType);
    }

    @LiveDataMatch
    public void onPhoneSuccess(String phone) {
        PermissionUtil.call(this, new PermissionCallBack() {
            @Override
            public void onHasPermission() {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
    }

}
