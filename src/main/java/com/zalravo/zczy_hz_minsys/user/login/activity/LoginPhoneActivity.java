/*
 * Signs a user in with a phone number and a verification code. The activity is the TextWatcher for
 * both fields: an 11-character phone enables code sending and moves focus to the code field, and
 * the login button is enabled only while both fields have text. Code requests go through
 * VerificationCodeUtil, which records the code type and calls the model's showImageVerifyCode. The
 * onShowImageVerifyCode handler then opens ImageCodeDialog, whose answer triggers sendVerifyCode,
 * and the send result is handed back to the util. Login builds a ReqLogin code request, and
 * success caches the phone and routes to a password change or home.
 */
package com.zalravo.zczy_hz_minsys.user.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding2.view.RxView;
import com.sfh.lib.AppCacheManager;
import com.sfh.lib.mvvm.annotation.LiveDataMatch;
import com.sfh.lib.ui.dialog.DialogBuilder;
import com.sfh.lib.utils.UtilTool;
import com.wbtech.ums.UmsAgent;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.data.request.ReqSendCode;
import com.zalravo.comm.ui.BaseActivity;
import com.zalravo.comm.utils.VerificationCodeUtil;
import com.zalravo.comm.utils.ex.ViewUtil;
import com.zalravo.comm.utils.keyboard.KeyboardUtil;
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.comm.widget.ImageCodeDialog;
import com.zalravo.comm.widget.RxTimeCountView;
import com.zalravo.zczy_hz_minsys.R;
import com.zalravo.zczy_hz_minsys.home.HomeActivity;
import com.zalravo.zczy_hz_minsys.user.login.authenticationdialog.AuthenticationDialog;
import com.zalravo.zczy_hz_minsys.user.login.mode.LoginCodeModel;
import com.zalravo.zczy_hz_minsys.user.login.request.ReqLogin;
import com.zalravo.zczy_hz_minsys.user.setting.UserEditPasswordctivity;

import java.util.concurrent.TimeUnit;

public class LoginPhoneActivity extends BaseActivity<LoginCodeModel> implements TextWatcher {

    /**
     * Opens with no preset phone, so bindView falls back to the cached "login_phone".
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, LoginPhoneActivity.class);
        context.startActivity(intent);
    }

    /**
     * The "phone" extra is put in the field ahead of the cached value; an empty string counts as
     * no extra.
     */
    public static void start(Context context, String phone) {
        Intent intent = new Intent(context, LoginPhoneActivity.class);
        intent.putExtra("phone", phone);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.user_login_phone_activity;
    }

    private EditText etAccount;
    private EditText etPwd;
    private Button btLogin;
    private RxTimeCountView tvTime;
    private VerificationCodeUtil codeUtil;
    private LinearLayout lyVoice;
    private RxTimeCountView tvVoiceTime;
    private ImageView ivIcon;
    private TextView tvVersion;
    private AppToolber appToolber;

    @Override
    protected void bindView(@Nullable Bundle saveInstanceState) {
        // Hides the logo while the soft keyboard is open; the listener returns false every time.
        KeyboardUtil.setVisibilityEventListener(this, (boolean isOpen, int heightDiff) -> {
            ViewUtil.setVisible(ivIcon, !isOpen);
            return false;
        });
        etAccount = (EditText) findViewById(R.id.etAccount);
        etPwd = (EditText) findViewById(R.id.etPwd);
        btLogin = (Button) findViewById(R.id.btLogin);
        tvTime = findViewById(R.id.tvTime);
        lyVoice = findViewById(R.id.lyVoice);
        tvVoiceTime = findViewById(R.id.tvVoiceTime);
        ivIcon = (ImageView) findViewById(R.id.ivIcon);
        tvVersion = (TextView) findViewById(R.id.tv_version);
        appToolber = (AppToolber) findViewById(R.id.appToolber);
        // The toolbar uses the three-argument start with an empty second argument, while the
        // register link below passes the phone as the only extra.
        appToolber.setRightOnClickListener(v -> RegisterStep1Activity.start(this, "", etAccount.getText().toString()));
        findViewById(R.id.tv_regiest).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RegisterStep1Activity.start(LoginPhoneActivity.this, etAccount.getText().toString());
            }
        });
        // Both fields share this one watcher, and afterTextChanged tells them apart by comparing
        // Editable instances.
        etAccount.addTextChangedListener(this);
        etPwd.addTextChangedListener(this);
        // throttleFirst accepts one tap per second, so a double tap sends a single login request.
        putDisposable(RxView.clicks(btLogin).throttleFirst(1, TimeUnit.SECONDS).subscribe(object -> {
            String account = etAccount.getText().toString();
            String pwd = etPwd.getText().toString();

            ReqLogin.CodeBuilder builder = new ReqLogin.CodeBuilder();
            builder.setLoginName(account);
            builder.setLoginCode(pwd);
            // Passes true only when the last requested code type was "1". mCodeType starts as "1",
            // so a login before any code request also passes true.
            builder.setCodeType(TextUtils.equals("1", mCodeType));
            getViewModel().login(builder.bulder());
            UmsAgent.onEvent(this, "phoneLoginHz", "");
        }));
        // The callback supplies the phone from the field, and the util drives the two countdown
        // views and lyVoice given to build.
        codeUtil = new VerificationCodeUtil("9", new VerificationCodeUtil.IOnCallback() {
            @Override
            public String getPhone() {
                return etAccount.getText().toString();
            }

            @Override
            public void onClickCode(ReqSendCode req) {
                // Stores the type here so that the login click can later set the request's code
                // type from it.
                mCodeType = req.getType();
                getViewModel().showImageVerifyCode(req);
            }

            @Override
            public void showToast(CharSequence mag) {
                // Messages from the util appear in a dialog titled "提示" with the cancel button
                // hidden, not as a toast.
                DialogBuilder dialogBuilder = new DialogBuilder();
                dialogBuilder.setTitle("提示");
                dialogBuilder.setMessage(mag);
                dialogBuilder.setHideCancel(true);
                showDialog(dialogBuilder);
            }
        }).build(tvTime, tvVoiceTime, lyVoice);

        // The extra wins over the cache. setText fires afterTextChanged, so an 11-character value
        // moves focus to the code field at once.
        String phone = getIntent().getStringExtra("phone");
        if (!TextUtils.isEmpty(phone)) {
            etAccount.setText(phone);
        } else {
            String login_phone = AppCacheManager.getCache("login_phone", String.class);
            if (!TextUtils.isEmpty(login_phone)) {
                etAccount.setText(login_phone);
            }
        }
    }

    @Override
    protected void initData() {
        String version = UtilTool.getVersion(this);
        if (!TextUtils.isEmpty(version)) {
            tvVersion.setText("V" + version);
        } else {
            tvVersion.setVisibility(View.GONE);
        }
    }

    @LiveDataMatch(tag = "图片验证码结果")
    public void onSendCodeRelust(boolean isOk, String msg) {
        // Hands the send result back to the util, which owns the countdown views.
        codeUtil.onSendCodeResult(isOk, msg);
    }

    /**
     * Code type of the last requested code, read by the login click.
     */
    private String mCodeType = "1";

    @LiveDataMatch(tag = "显示图片验证码")
    public void onShowImageVerifyCode(ReqSendCode req) {
        String phone = etAccount.getText().toString();
        new ImageCodeDialog(this, phone, (dialogInterface, code) -> {
            // Sets the image answer on the same ReqSendCode the util produced before asking the
            // model to send the code.
            req.setImageCode(code);
            getViewModel().sendVerifyCode(req);
        }).show();
    }

    /**
     * Created lazily on the first SMS-sent event and then reused, so later events update one
     * dialog.
     */
    AuthenticationDialog authenticationDialog;

    @LiveDataMatch(tag = "新设备认证短信发送成功")
    public void onSendAuthenticationCodeSuccess(ELogin login) {
        if (authenticationDialog == null) {
            authenticationDialog = new AuthenticationDialog(this).setListener(new AuthenticationDialog.Listener() {
                @Override
                public void onReSendCode(ELogin login) {
                    getViewModel().sendAuthenticationSMS(login);
                }

                @Override
                public void onCommit(ELogin login, String authCode) {
                    getViewModel().checkAuthenticationCode(login, authCode);
                }
            });
        }
        // Setting the login on every event ties resend and commit to the latest ELogin. show is
        // skipped when the dialog is already visible.
        authenticationDialog.setLogin(login);
        if (!authenticationDialog.isShowing())
            authenticationDialog.show();
    }

    @LiveDataMatch(tag = "登录成功 or 新设备认证提示")
    public void onLoginSuccess(ELogin login) {
        // Caches under "login_phone", separate from the account screen's "login_name". "1" opens
        // the password change and keeps this screen; any other value, null included, goes home and
        // finishes.
        AppCacheManager.putCache("login_phone", etAccount.getText().toString(), true);
        if (TextUtils.equals("1", login.getWheterChangePassword())) {
            UserEditPasswordctivity.startUI(this);
        } else {
            HomeActivity.start(this);
            finish();
        }
    }

    @LiveDataMatch(tag = "去注册")
    public void onRegiester() {
        RegisterStep1Activity.start(this, etAccount.getText().toString());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs only for edits to the phone field. Under 11 characters, for example 10 digits, code
        // sending is disabled. At 11 or more, focus moves to the code field with the cursor at its
        // end, or at 0 when it is empty.
        if (s == etAccount.getText()) {
            String phone = s.toString();
            if (TextUtils.isEmpty(phone) || phone.length() < 11) {
                codeUtil.setAbled(false);
            } else {
                String pwd = etPwd.getText().toString();
                etPwd.requestFocus();
                etPwd.setSelection(TextUtils.isEmpty(pwd) ? 0 : pwd.length());
                codeUtil.setAbled(true);
            }
        }
        // Runs for edits to either field, so the button state follows every change.
        String phone = etAccount.getText().toString();
        String pwd = etPwd.getText().toString();
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(pwd)) {
            btLogin.setEnabled(false);
        } else {
            btLogin.setEnabled(true);
        }
    }

    /**
     * Switches to account login and finishes this screen, so Back does not return here.
     */
    public void onClickChangeLogin(View view) {
        LoginAccountActivity.start(this);
        finish();
    }

    @LiveDataMatch
    public void loginNoAccountError(String error) {
        // Hands the typed phone to the error dialog along with the message.
        UserLoginErrorDialogActivity.startContentUI(this, error, etAccount.getText().toString());
    }

    @LiveDataMatch
    public void loginError(String error) {
        UserLoginOtherErrorDialogActivity.startContentUI(this, error);
    }

}
