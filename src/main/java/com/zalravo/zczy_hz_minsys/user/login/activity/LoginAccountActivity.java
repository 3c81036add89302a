/*
 * Signs a user in with an account name and a password. bindView wires the widgets so that the
 * login button is enabled only while both fields have text. A tap on it, accepted at most once per
 * second, is refused with a toast and a shake until the agreement box is checked. Otherwise the
 * tap builds a ReqLogin account request for LoginAccountModel. Results come back through the
 * LiveDataMatch handlers: new-device SMS checks open one reused AuthenticationDialog, success
 * caches the typed name and routes to a password change or home, and errors open dialog
 * activities.
 */
package com.zalravo.zczy_hz_minsys.user.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.sfh.lib.AppCacheManager;
import com.sfh.lib.mvvm.annotation.LiveDataMatch;
import com.sfh.lib.utils.UtilTool;
import com.wbtech.ums.UmsAgent;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.ui.BaseActivity;
import com.zalravo.comm.utils.CommUtils;
import com.zalravo.comm.utils.ex.ViewUtil;
import com.zalravo.comm.utils.keyboard.KeyboardUtil;
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.zczy_hz_minsys.R;
import com.zalravo.zczy_hz_minsys.home.HomeActivity;
import com.zalravo.zczy_hz_minsys.libcomm.config.HttpConfig;
import com.zalravo.zczy_hz_minsys.user.login.authenticationdialog.AuthenticationDialog;
import com.zalravo.zczy_hz_minsys.user.login.entity.WxAuthSession;
import com.zalravo.zczy_hz_minsys.user.login.mode.LoginAccountModel;
import com.zalravo.zczy_hz_minsys.user.login.request.ReqLogin;
import com.zalravo.zczy_hz_minsys.user.setting.UserEditPasswordctivity;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public class LoginAccountActivity extends BaseActivity<LoginAccountModel> {

    /**
     * Opens the screen with no preset account, so bindView falls back to the cached "login_name".
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, LoginAccountActivity.class);
        context.startActivity(intent);
    }

    /**
     * Passes phone as the "phone" extra, which bindView puts in the account field ahead of the
     * cached name; an empty string counts as no extra.
     */
    public static void start(Context context, String phone) {
        Intent intent = new Intent(context, LoginAccountActivity.class);
        intent.putExtra("phone", phone);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.user_login_account_activity;
    }

    private ImageView ivIcon;
    private EditText etAccount;
    private EditText etPwd;
    private Button btLogin;
    private AgreementView agreementView;
    private ImageView tvLook;
    private TextView tvVersion;
    private AppToolber appToolber;

    @Override
    protected void bindView(@Nullable Bundle saveInstanceState) {
        // Hides the logo while the soft keyboard is open to leave room for the form; the listener
        // returns false every time.
        KeyboardUtil.setVisibilityEventListener(this, (boolean isOpen, int heightDiff) -> {
            ViewUtil.setVisible(ivIcon, !isOpen);
            return false;
        });
        agreementView = (AgreementView) findViewById(R.id.agreementView);
        // The list handed over here is keyed by each title's hashCode.
        agreementView.newData(getAgreementList());
        etAccount = (EditText) findViewById(R.id.etAccount);
        etPwd = (EditText) findViewById(R.id.etPwd);
        btLogin = (Button) findViewById(R.id.btLogin);
        ivIcon = (ImageView) findViewById(R.id.ivIcon);
        tvLook = (ImageView) findViewById(R.id.tvLook);
        tvVersion = (TextView) findViewById(R.id.tv_version);
        appToolber = (AppToolber) findViewById(R.id.appToolber);
        appToolber.setRightOnClickListener(v -> RegisterStep1Activity.start(this, etAccount.getText().toString()));
        findViewById(R.id.tv_regiest).setOnClickListener(v -> RegisterStep1Activity.start(this, etAccount.getText().toString()));

        // combineLatest re-evaluates on every change to either field and yields true while either
        // one is empty. RxTextView emits the current text on subscribe, so the button starts
        // disabled when a field is blank.
        putDisposable(Observable.combineLatest(RxTextView.textChanges(etAccount), RxTextView.textChanges(etPwd), (CharSequence s1, CharSequence s2) -> {
            return TextUtils.isEmpty(s1) || TextUtils.isEmpty(s2);
        }).subscribe(aBoolean -> {
            btLogin.setEnabled(!aBoolean);
        }));
        // Shows the password visibility toggle only while the password field has text.
        putDisposable(RxTextView.textChanges(etPwd).subscribe(s -> {
            ViewUtil.setVisible(tvLook, !TextUtils.isEmpty(s));
        }));

        // throttleFirst drops further taps within one second of an accepted one, so a double tap
        // sends a single login request.
        putDisposable(RxView.clicks(btLogin).throttleFirst(1, TimeUnit.SECONDS).subscribe(object -> {
            // With the agreement unchecked no request is made; the shake on agreementView points
            // the user at the box.
            if (!agreementView.getCheckBox().isChecked()) {
                showToast("请先勾选同意后再登录");
                Animation shakeAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.translate);// 加载动画资源文件
                agreementView.startAnimation(shakeAnimation); // 给组件播放动画效果
                return;
            }
            String account = etAccount.getText().toString();
            String pwd = etPwd.getText().toString();
            ReqLogin.AccountBuilder req = new ReqLogin.AccountBuilder();
            req.setLoginName(account);
            req.setLoginPassword(pwd);
            getViewModel().login(req.bulder());
            // Records an analytics event for each login tap that gets past the agreement check.
            UmsAgent.onEvent(this, "accountLoginHz", "");
        }));
        // The extra wins over the cache. setText here also feeds the textChanges streams above, so
        // a prefilled field counts toward enabling the button.
        String phone = getIntent().getStringExtra("phone");
        if (!TextUtils.isEmpty(phone)) {
            etAccount.setText(phone);
        } else {
            String login_name = AppCacheManager.getCache("login_name", String.class);
            if (!TextUtils.isEmpty(login_name)) {
                etAccount.setText(login_name);
            }
        }
    }

    /**
     * Builds the title-to-link table for AgreementView, pairing each title with its page on the
     * configured web host. Keys are the titles' hashCode values, so a repeated title would replace
     * the earlier entry.
     */
    private SparseArray<AgreementView.AgreementTxt> getAgreementList() {
        SparseArray<AgreementView.AgreementTxt> sparseArray = new SparseArray<>();
        sparseArray.put("恒远平台服务协议".hashCode(), new AgreementView.AgreementTxt("恒远平台服务协议", HttpConfig.getWebUrl("/form_h5/documents/zczyService.html")));
        sparseArray.put("恒远网络货运平台交易规则".hashCode(), new AgreementView.AgreementTxt("恒远网络货运平台交易规则", HttpConfig.getWebUrl("/form_h5/documents/acceptChk1_hz_h5.html")));
        sparseArray.put("隐私政策".hashCode(), new AgreementView.AgreementTxt("隐私政策", HttpConfig.getWebUrl("/form_h5//documents/privacy_cyr.html")));
        sparseArray.put("用户授权协议".hashCode(), new AgreementView.AgreementTxt("用户授权协议", HttpConfig.getWebUrl("/form_h5/documents/authorize.html")));
        return sparseArray;
    }

    /**
     * Caches the login info from the WxAuthSession in the user server first, then takes the same
     * path as a normal login.
     */
    @LiveDataMatch
    public void onReqWxAuthSession(WxAuthSession authSession) {
        ELogin login = authSession.getLoginInfo();
        CommServer.getUserServer().putCache(login);
        onLoginSuccess(login);
    }

    @Override
    protected void initData() {
        // Shows "V" followed by the version when one is found, and otherwise hides the label
        // entirely.
        String version = UtilTool.getVersion(this);
        if (!TextUtils.isEmpty(version)) {
            tvVersion.setText("V" + version);
        } else {
            tvVersion.setVisibility(View.GONE);
        }
    }

    /**
     * Created lazily on the first SMS-sent event and kept while the activity lives, so resends and
     * later events update one dialog instead of stacking new ones.
     */
    AuthenticationDialog authenticationDialog;

    @LiveDataMatch(tag = "新设备认证短信发送成功")
    public void onSendAuthenticationCodeSuccess(ELogin login) {
        if (authenticationDialog == null) {
            // The listener sends resend and commit back to the model together with the ELogin the
            // dialog holds.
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
        // Caches the typed account text, not a field of login, so the next launch can prefill it.
        // This also runs after the WxAuthSession path.
        AppCacheManager.putCache("login_name", etAccount.getText().toString(), true);
        gotoHome(login);
    }

    private void gotoHome(ELogin login) {
        // "1" sends the user to change the password and leaves this screen on the back stack. Any
        // other value goes home and finishes this activity, and TextUtils.equals treats null as
        // unequal.
        if (TextUtils.equals("1", login.getWheterChangePassword())) {
            UserEditPasswordctivity.startUI(this);
        } else {
            HomeActivity.start(this);
            finish();
        }
    }

    @LiveDataMatch(tag = "去下载货主APP")
    public void onLoadAppOwner(String version) {
    }

    @LiveDataMatch(tag = "去注册")
    public void onRegiester() {
        // Uses the three-argument start with an empty second argument, unlike the toolbar and the
        // register link, which pass the account as the only extra.
        RegisterStep1Activity.start(this, "", etAccount.getText().toString());
    }

    /**
     * Switches to phone-code login and finishes this screen, so Back does not return here.
     */
    public void onClickChangeLogin(View view) {
        LoginPhoneActivity.start(this);
        finish();
    }

    public void onClickLook(View view) {
        // lookEditPassWord returns whether the password is now shown, and the eye icon is swapped
        // to match.
        boolean isLook = CommUtils.lookEditPassWord(etPwd);
        ((ImageView) view).setImageResource(isLook ? R.drawable.user_register_look_ok : R.drawable.user_register_look_no);
    }

    public void onClickForget(View view) {
        ForgetPassword01Activity.start(this);
    }


    /**
     * Hands the typed account to the error dialog along with the message.
     */
    @LiveDataMatch
    public void loginNoAccountError(String error) {
        UserLoginErrorDialogActivity.startContentUI(this, error, etAccount.getText().toString());
    }

    @LiveDataMatch
    public void loginError(String error) {
        UserLoginOtherErrorDialogActivity.startContentUI(this, error);
    }

}
