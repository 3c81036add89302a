/*
 * Shows a modal dialog where the user enters an SMS verification code for a stored login. It hands
 * either the code or a resend request to a caller-supplied Listener. Each show clears the code
 * view and starts a 120-second countdown on the resend label, which stays disabled until the
 * countdown completes, and dismiss stops that countdown. The commit button is enabled only while
 * the code view reports a four-character value. setLogin and setListener should be called before
 * the user acts, because clicks pass the stored login to the listener and do nothing for commit
 * when no listener is set.
 */
package com.zalravo.zczy_hz_minsys.user.login.authenticationdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.zczy_hz_minsys.R;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class AuthenticationDialog extends Dialog {

    /**
     * Countdown length in seconds; the label counts down from this value to 0.
     */
    private static final int COUNT_TIME = 120;

    private TextView tvCountTime;
    private TextView btnCommit;
    /**
     * Handle to the running countdown, replaced on each start so only one timer updates the label.
     */
    private Disposable disposable;
    private Listener mListener;
    private ELogin login;
    private VerifyCodeView verifyCodeView;


    public AuthenticationDialog(Context context) {
        super(context, R.style.CommDialog);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_authentication_dialog);
        setCanceledOnTouchOutside(false);
        initView();
    }


    @Override
    public void dismiss() {
        super.dismiss();
        try {
            // Stops the countdown so it no longer writes to the label after the dialog is gone;
            // show() starts a fresh one.
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setLogin(ELogin login) {
        this.login = login;
    }

    @Override
    public void show() {
        // super.show() must run first: the views are looked up in onCreate, which runs on the
        // first show, so verifyCodeView is null before that.
        super.show();
        if (!TextUtils.isEmpty(verifyCodeView.getInputValue())) {
            verifyCodeView.clearText();
        }
        countTime();
    }

    private void countTime() {
        // Disposes any earlier countdown so two timers never write the label at once, for example
        // after a resend click.
        if (disposable != null) {
            disposable.dispose();
        }
        // interval emits 0,1,2,… each second starting immediately; map turns these into 120,119,…;
        // take(121) stops after 0, so onComplete fires about 120 seconds after the start. Results
        // are observed on the main thread because they touch views.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(increaseTime -> COUNT_TIME - increaseTime.intValue())
                .take(COUNT_TIME + 1)
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                        tvCountTime.setText(COUNT_TIME + "秒后重新获取短信验证码");
                        // While disabled, the label ignores clicks, so a resend is only possible
                        // after onComplete re-enables it.
                        tvCountTime.setEnabled(false);
                        tvCountTime.setTextColor(Color.parseColor("#999999"));
                    }

                    @Override
                    public void onNext(Integer integer) {
                        tvCountTime.setText(integer + "秒后重新获取短信验证码");
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        tvCountTime.setText("重新获取短信验证码");
                        tvCountTime.setEnabled(true);
                        tvCountTime.setTextColor(Color.parseColor("#3C75ED"));
                    }
                });
    }

    private void initView() {
        tvCountTime = findViewById(R.id.tv_msg_code);
        ImageView imgClose = findViewById(R.id.img_close);
        imgClose.setOnClickListener(onClickListener);
        verifyCodeView = findViewById(R.id.verify_code_view);
        verifyCodeView.setListener(new VerifyCodeView.Listener() {
            @Override
            public void autoCommit(String inputText, boolean isFull) {
                // Enables commit only while the joined code has exactly four characters. This
                // callback refers to btnCommit, which is assigned below; that works because text
                // changes only happen after initView has finished.
                btnCommit.setEnabled(isFull);
            }
        });
        btnCommit = findViewById(R.id.btn_commit);
        btnCommit.setOnClickListener(onClickListener);
        btnCommit.setEnabled(false);//间接让btnCommit不可以点击
        tvCountTime.setOnClickListener(onClickListener);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.img_close:
                    dismiss();
                    break;
                case R.id.btn_commit:
                    if (mListener != null) {
                        mListener.onCommit(login, verifyCodeView.getInputValue());
                    }
                    break;
                // The code view is cleared only when a resend is actually passed to a listener,
                // but the countdown restarts either way.
                case R.id.tv_msg_code:
                    if (mListener != null) {
                        mListener.onReSendCode(login);
                        verifyCodeView.clearText();
                    }
                    countTime();
                    break;
            }
        }
    };

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public AuthenticationDialog setListener(Listener listener) {
        mListener = listener;
        return this;
    }

    public interface Listener {
        void onCommit(ELogin login, String smsCode);

        void onReSendCode(ELogin login);
    }
}
