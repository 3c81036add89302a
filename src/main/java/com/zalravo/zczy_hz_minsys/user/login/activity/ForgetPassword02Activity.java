/*
 * Second step of password recovery: takes the phone, verification code and code type passed by
 * startUI, lets the user type the new password twice, and saves it through ForgetModel. Next stays
 * disabled until both fields are non-empty and equal, so the click handler sends etPwd's text
 * without comparing again. On success, a dialog that cannot be cancelled leads to
 * LoginAccountActivity and closes this screen. The back key and toolbar back both ask before
 * leaving the flow.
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
import android.widget.EditText;
import android.widget.ImageView;

import com.sfh.lib.mvvm.annotation.LiveDataMatch;
import com.sfh.lib.ui.dialog.DialogBuilder;
import com.zalravo.comm.permission.PermissionCallBack;
import com.zalravo.comm.permission.PermissionUtil;
import com.zalravo.comm.ui.BaseActivity;
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.zczy_hz_minsys.R;
import com.zalravo.zczy_hz_minsys.user.login.mode.ForgetModel;
import com.zalravo.zczy_hz_minsys.user.setting.model.ReqPassword;

public class ForgetPassword02Activity extends BaseActivity<ForgetModel> implements View.OnClickListener, TextWatcher {


    private EditText etPwd;
    private ImageView tvLook;
    private EditText etPwd2;
    private ImageView tvLook2;
    private Button btNext;
    /**
     * Set once in bindView from the intent extras; the code and type from step one are sent with
     * the new password in the save request.
     */
    String phone, type, code;
    private AppToolber appToolber;

    /**
     * The extra keys "phone", "code" and "type" must match those read in bindView. Note that code
     * comes before type in the parameter list.
     */
    public static void startUI(Context context, String phone, String code, String type){
        Intent intent = new Intent(context, ForgetPassword02Activity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("code", code);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.user_forget_two_activity;
    }

    @Override
    protected void bindView(@Nullable Bundle savedInstanceState) {
        phone = getIntent().getStringExtra("phone");

        type = getIntent().getStringExtra("type");
        code = getIntent().getStringExtra("code");
        etPwd = findViewById(R.id.et_pwd);
        tvLook = findViewById(R.id.tv_look);
        etPwd2 = findViewById(R.id.et_pwd2);
        tvLook2 = findViewById(R.id.tv_look2);
        btNext = findViewById(R.id.bt_next);
        btNext.setOnClickListener(this);
        etPwd.addTextChangedListener(this);
        etPwd2.addTextChangedListener(this);

        appToolber = (AppToolber) findViewById(R.id.appToolber);
        appToolber.setLeftOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        if(v == appToolber.getTvLeft()){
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
            // buildForgetPassword(phone) turns the request into the form save takes. Only the
            // first password field is sent, which is enough because the button is enabled only
            // when both fields match.
            ReqPassword req = new ReqPassword();
            req.setVerifyCod(code);
            req.setVerifyCodeType(type);
            req.setNewPwd(etPwd.getText().toString());
            getViewModel().save(req.buildForgetPassword(phone));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key and keeps the user on this step until the
        // confirmation's OK finishes it.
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

    @LiveDataMatch(tag = "找回密码成功")
    public void onSaveSuccess(String message) {
        DialogBuilder builder = new DialogBuilder();
        builder.setMessage("密码修改成功");
        // The dialog cannot be cancelled, so the only way out is OK, which opens the login screen
        // and finishes this one.
        builder.setCancelable(false);
        builder.setOkListener(new DialogBuilder.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogBuilder.DialogInterface dialog, int which) {
                dialog.dismiss();
                LoginAccountActivity.start(ForgetPassword02Activity.this);
                finish();
            }
        });
        showDialog(builder);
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

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String pwd = etPwd.getText().toString();
        String pwd2 = etPwd2.getText().toString();
        // Recomputes the button state after any edit to either field: "abc" and "abc" enable Next,
        // while "abc" and "ab", or any empty field, disable it.
        if(TextUtils.isEmpty(pwd) || TextUtils.isEmpty(pwd2)){
            btNext.setEnabled(false);
        }else{
            if(TextUtils.equals(pwd, pwd2)){
                btNext.setEnabled(true);
            }else{
                btNext.setEnabled(false);
            }
        }
    }
}
