/*
 * Verifies the logged-in user's mobile number with a code before the set-password or
 * forgot-password screen opens. The number comes from the stored login and is shown masked. It
 * also feeds a code helper built over the send, voice-timer and voice views. That helper asks the
 * view model for an image code, and the image-code dialog then sends the real code request. Typing
 * a code enables the commit button, which posts a check request. The returned token opens the
 * screen chosen by the type extra.
 */
package com.zalravo.plugin.wisdom.password;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sfh.lib.mvvm.annotation.LiveDataMatch;
import com.sfh.lib.ui.AbstractLifecycleActivity;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.pluginserver.AMainServer;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.comm.widget.EditTextCloseView;
import com.zalravo.comm.widget.ImageCodeDialog;
import com.zalravo.comm.widget.RxTimeCountView;
import com.zalravo.plugin.wisdom.R;
import com.zalravo.plugin.wisdom.home.view.WisdomHomeBottomLayout;
import com.zalravo.plugin.wisdom.modle.password.WisdomSendMessageModle;
import com.zalravo.plugin.wisdom.postdata.RxCloseMessageActivity;
import com.zalravo.plugin.wisdom.req.ReqCheckCodeWisdom;
import com.zalravo.plugin.wisdom.req.ReqSendCodeWisdom;
import com.zalravo.plugin.wisdom.rsp.home.RspMessageToken;
import com.zalravo.plugin.wisdom.util.WisdomUtils;
import com.zalravo.plugin.wisdom.util.WisdomVerificationCodeUtil;

public class WisdomCheckMobileActivity extends AbstractLifecycleActivity<WisdomSendMessageModle> implements WisdomHomeBottomLayout.OnClickCustomerServiceListener, TextWatcher, View.OnClickListener {
    private AppToolber appToolber;
    private WisdomHomeBottomLayout wisdomHomeBottomLy;
    private TextView tvPhone;
    private LinearLayout llInputMobile;
    private EditTextCloseView etCode;
    private RxTimeCountView tvSendCode;
    private LinearLayout ly2;
    private TextView textView;
    private RxTimeCountView tvVoiceTime;
    private LinearLayout lyVoice;
    private TextView tvCommit;
    private String mobile;
    private WisdomVerificationCodeUtil codeUtil;
    // 1：设置密码 2：忘记密码
    private String type;

    /**
     * The type extra decides which screen onCheckSuccess opens; any value other than "1" or "2"
     * makes a successful check open nothing.
     */
    public static void startContentUI(Context context,String type) {
        Intent intent = new Intent(context, WisdomCheckMobileActivity.class);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wisdom_check_mobile_activity);
        type = getIntent().getStringExtra("type");
        // mobile stays null when no login is stored, and that null is still passed to the masking
        // helper, the code helper and every request.
        ELogin login = CommServer.getUserServer().getLogin();
        if(login != null){
            mobile = login.getMobile();
        }
        // initView must run before initListener and before tvPhone is used, because it assigns the
        // view fields they read.
        initView();
        initListener();
        tvPhone.setText(WisdomUtils.INSTANCE.hidePartMobile(mobile));
    }

    private void initListener() {
        wisdomHomeBottomLy.setOnClickCustomerServiceListener(this);
    }

    private void initView() {
        UtilStatus.initStatus(this,-1);
        appToolber = findViewById(R.id.appToolber);
        wisdomHomeBottomLy = findViewById(R.id.wisdom_home_bottom_ly);
        wisdomHomeBottomLy.setIvCustomerServiceBackgroud(R.drawable.wisdom_home_contact_blue_costomer_service);
        wisdomHomeBottomLy.setIvSafeguardBackgroud(R.drawable.wisdom_home_gray_safeguard);
        wisdomHomeBottomLy.setTvTitle1TextColor(R.color.color_999999);
        wisdomHomeBottomLy.setTvTitle2TextColor(R.color.color_999999);
        tvPhone = findViewById(R.id.tv_phone);
        llInputMobile = findViewById(R.id.ll_input_mobile);
        etCode = findViewById(R.id.etCode);
        tvSendCode = findViewById(R.id.tvSendCode);
        ly2 = findViewById(R.id.ly2);
        textView = (TextView) findViewById(R.id.textView);
        tvVoiceTime = findViewById(R.id.tvVoiceTime);
        lyVoice = findViewById(R.id.lyVoice);
        etCode.addTextChangedListener(this);

        // Module type "10" here matches the send and check requests. The helper reads the phone
        // through getPhone at call time, so it sees the value set in onCreate. It hands its send
        // request to the view model to start the image-code step.
        codeUtil = new WisdomVerificationCodeUtil("10", new WisdomVerificationCodeUtil.IOnCallback() {
            @Override
            public String getPhone() {
                return mobile;
            }

            @Override
            public void onClickCode(ReqSendCodeWisdom req) {
                getViewModel().showImageVerifyCode(req);
            }

            @Override
            public void showToast(CharSequence toast) {
                WisdomCheckMobileActivity.this.showToast(toast);
            }

        }).build(tvSendCode, tvVoiceTime, lyVoice);
        tvCommit = findViewById(R.id.tv_commit);
        tvCommit.setOnClickListener(this);
    }

    /**
     * The type parameter shadows the screen's type field, so the send request carries this code
     * type, not the set/forget flag.
     */
    @LiveDataMatch
    public void onShowImageVerifyCode(final String type){
        ImageCodeDialog dialog = new ImageCodeDialog(this, mobile, new ImageCodeDialog.CodeCallback() {
            @Override
            public void onClickCode(ImageCodeDialog dialog, String code) {
                ReqSendCodeWisdom req = new ReqSendCodeWisdom();
                req.setMobile(mobile);
                req.setImageCode(code);
                req.setType(type);
                req.setModuleType("10");
                getViewModel().sendVerifyCode(req);
            }
        });
        dialog.show();
    }

    @LiveDataMatch
    public void onSendCode(boolean ok,String type){
        // Passes the send outcome and code type back to the helper that was built over the
        // countdown views.
        codeUtil.onSendCodeResult(ok,type);
    }

    @LiveDataMatch
    public void onRxPwdSuccess(RxCloseMessageActivity data){
        // Closes this screen when the password flow posts its completion event; the payload itself
        // is not read.
        finish();
    }

    @LiveDataMatch
    public void onCheckSuccess(RspMessageToken rspMessageToken){
        // The screen stays open after starting the next one and is closed later by onRxPwdSuccess,
        // not here.
        String token = rspMessageToken.getToken();
        if (TextUtils.equals("1",type)){
//            1：设置密码
            WisdomSetPwdActivity.startContentUI(this,token);
        }else if (TextUtils.equals("2",type)){
            //2：忘记密码
            WisdomForgetPwdActivity.startContentUI(this,token);
        }

    }


    @Override
    public void onClickCustomerServiceListener() {
        // With no main plugin server registered, tapping customer service does nothing.
        AMainServer pluginServer = AMainServer.getPluginServer();
        if (pluginServer != null) {
            pluginServer.showLineServerPhone(this);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Commit is enabled only while both the phone label and the code field are non-empty, and
        // it is rechecked after every edit of the code.
        boolean b = TextUtils.isEmpty(tvPhone.getText().toString()) || TextUtils.isEmpty(etCode.getText().toString());
        tvCommit.setEnabled(!b);
    }

    @Override
    public void onClick(View view) {
        if (view.getId()==R.id.tv_commit){
            // The code is trimmed and sent with module "10" and verify-code type "1"; the token in
            // the reply arrives through onCheckSuccess.
            ReqCheckCodeWisdom reqCheckCodeWisdom = new ReqCheckCodeWisdom();
            reqCheckCodeWisdom.setMobile(mobile);
            reqCheckCodeWisdom.setModuleType("10");
            reqCheckCodeWisdom.setVerifyCode(etCode.getText().toString().trim());
            reqCheckCodeWisdom.setVerifyCodeType("1");
            getViewModel().checkVerifyCode(reqCheckCodeWisdom);
        }
    }
}
