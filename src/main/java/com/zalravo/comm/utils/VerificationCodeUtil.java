/*
 * Drives two send-code buttons that count down after a successful send. build wires both
 * RxTimeCountView buttons and the voice layout, and it must run before any other call, since every
 * method uses them. A click builds a ReqSendCode from the callback's phone and passes it to
 * onClickCode. The caller then reports the outcome back through onSendCodeResult.
 */
package com.zalravo.comm.utils;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.sfh.lib.utils.UtilSoftKeyboard;
import com.zalravo.comm.data.request.ReqSendCode;
import com.zalravo.comm.widget.RxTimeCountView;

public class VerificationCodeUtil implements View.OnClickListener, RxTimeCountView.OnTimeListenter {

    private String moduleType;

    private RxTimeCountView tvTime;

    private RxTimeCountView tvVoiceTime;

    private View lyVoice;

    private IOnCallback mOnCallback;


    public VerificationCodeUtil(String moduleType, IOnCallback onCallback) {
        this.moduleType = moduleType;
        mOnCallback = onCallback;
    }

    public VerificationCodeUtil build(RxTimeCountView tvTime, RxTimeCountView tvVoiceTime, View lyVoice) {
        this.tvTime = tvTime;
        this.tvVoiceTime = tvVoiceTime;
        this.lyVoice = lyVoice;

        this.tvTime.setOnClickListener(this);
        this.tvVoiceTime.setOnClickListener(this);
        this.tvTime.setTextContent("\u83b7\u53d6\u9a8c\u8bc1\u7801", "\u91cd\u65b0\u53d1\u9001(%ss)");
        // Both buttons report to this object, so whichever countdown ends re-enables both.
        this.tvTime.setListenter(this);
        this.tvVoiceTime.setTextContent("\u83b7\u53d6\u8bed\u97f3\u9a8c\u8bc1\u7801", "\u91cd\u65b0\u53d1\u9001(%ss)");
        this.tvVoiceTime.setListenter(this);
        return this;
    }

    public interface IOnCallback {

        void showToast(CharSequence text);

        String getPhone();

        void onClickCode(ReqSendCode body);
    }

    @Override
    public void onClick(View v) {
        UtilSoftKeyboard.hide(v);
        String phone = mOnCallback.getPhone();
        // An empty phone shows a fixed toast and sends nothing.
        if (TextUtils.isEmpty(phone)) {
            mOnCallback.showToast("\u8bf7\u8f93\u5165\u624b\u673a\u53f7\u7801");
            return;
        }
        ReqSendCode req = new ReqSendCode();
        req.setMobile(phone);
        req.setModuleType(moduleType);
        // The view is disabled only while onClickCode runs; locking the buttons during a countdown
        // is left to onSendCodeResult.
        v.setEnabled(false);
        // Type "1" comes from tvTime, which also reveals the voice layout; type "2" comes from
        // tvVoiceTime.
        if (tvTime == v) {
            lyVoice.setVisibility(View.VISIBLE);
            req.setType("1");
        } else if (tvVoiceTime == v) {
            req.setType("2");
        }
        mOnCallback.onClickCode(req);
        v.setEnabled(true);
    }

    @Override
    public void onComplete() {
        // Runs when a countdown ends and restores both buttons to the #3c75ed color, enabled.
        tvTime.setTextColor(Color.parseColor("#3c75ed"));
        tvTime.setEnabled(true);
        tvVoiceTime.setTextColor(Color.parseColor("#3c75ed"));
        tvVoiceTime.setEnabled(true);
    }

    @Override
    public void onRun(long ms) {

    }

    public void onSendCodeResult(boolean success, String type) {
        // Success sets both buttons to the #c2c2c2 color and disables them, so neither can send
        // during the countdown. Failure leaves them in #3c75ed and enabled.
        tvTime.setTextColor(success ? Color.parseColor("#c2c2c2") : Color.parseColor("#3c75ed"));
        tvTime.setEnabled(!success);
        tvVoiceTime.setTextColor(success ? Color.parseColor("#c2c2c2") : Color.parseColor("#3c75ed"));
        tvVoiceTime.setEnabled(!success);
        if (success) {
            // Type "1" shows the voice layout and counts down 60 on tvTime. Any other type shows
            // tvVoiceTime and counts down on it. Each case shows its own fixed toast.
            if (TextUtils.equals("1", type)) {
                lyVoice.setVisibility(View.VISIBLE);
                tvTime.startInterval(60);
                mOnCallback.showToast("\u77ed\u4fe1\u9a8c\u8bc1\u7801\u53d1\u9001\u6210\u529f!");
            } else {
                tvVoiceTime.setVisibility(View.VISIBLE);
                tvVoiceTime.startInterval(60);
                mOnCallback.showToast("\u7a0d\u540e\u5c06\u6709\u5ba2\u670d\u7535\u8bdd\u62e8\u6253\u7ed9\u60a8,\u544a\u77e5\u9a8c\u8bc1\u7801,\u8bf7\u8010\u5fc3\u7b49\u5f85...");
            }
        }
    }

    public void setAbled(boolean abled) {
        tvTime.setTextColor(abled ? Color.parseColor("#3c75ed") : Color.parseColor("#c2c2c2"));
        tvTime.setEnabled(abled);
        tvVoiceTime.setTextColor(abled ? Color.parseColor("#3c75ed") : Color.parseColor("#c2c2c2"));
        tvVoiceTime.setEnabled(abled);
    }

}
