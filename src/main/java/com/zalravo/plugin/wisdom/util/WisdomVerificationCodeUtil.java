/*
 * Drives the SMS and voice verification-code buttons for one module type. Construct it with the
 * module type and a callback, then call build with the two countdown views and the voice layout
 * before any click, because those fields stay null until then. A click builds a send-code request
 * from the callback's phone number and passes it to onClickCode. The caller sends the request and
 * reports back through onSendCodeResult. On success, that method disables both buttons and starts
 * a 60-second countdown on the one that was used. onComplete re-enables both buttons.
 */
package com.zalravo.plugin.wisdom.util;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.sfh.lib.utils.UtilSoftKeyboard;
import com.zalravo.comm.widget.RxTimeCountView;
import com.zalravo.plugin.wisdom.req.ReqSendCodeWisdom;

/**
 * 智运宝短信/语音验证码按钮处理
 */
public class WisdomVerificationCodeUtil implements View.OnClickListener, RxTimeCountView.OnTimeListenter {

    private String moduleType;

    private RxTimeCountView tvTime;

    private RxTimeCountView tvVoiceTime;

    private View lyVoice;

    private IOnCallback mOnCallback;

    public WisdomVerificationCodeUtil(String moduleType, IOnCallback onCallback) {
        this.moduleType = moduleType;
        mOnCallback = onCallback;
    }

    /**
     * Registers this object as both click and countdown listener on both views, and sets their
     * idle and running texts. Returns this so calls can be chained.
     */
    public WisdomVerificationCodeUtil build(RxTimeCountView tvTime, RxTimeCountView tvVoiceTime, View lyVoice) {
        this.tvTime = tvTime;
        this.tvVoiceTime = tvVoiceTime;
        this.lyVoice = lyVoice;
        this.tvTime.setOnClickListener(this);
        this.tvVoiceTime.setOnClickListener(this);
        this.tvTime.setTextContent("获取验证码", "重新发送(%ss)");
        this.tvTime.setListenter(this);
        this.tvVoiceTime.setTextContent("获取语音验证码", "重新发送(%ss)");
        this.tvVoiceTime.setListenter(this);
        return this;
    }

    public interface IOnCallback {

        void showToast(CharSequence toast);

        String getPhone();

        void onClickCode(ReqSendCodeWisdom req);
    }

    @Override
    public void onClick(View v) {
        UtilSoftKeyboard.hide(v);
        String phone = mOnCallback.getPhone();
        // An empty or null phone number only shows a toast, and no request is made.
        if (TextUtils.isEmpty(phone)) {
            mOnCallback.showToast("请输入手机号码");
            return;
        }
        ReqSendCodeWisdom req = new ReqSendCodeWisdom();
        req.setMobile(phone);
        req.setModuleType(moduleType);
        // Any view other than tvTime is treated as the voice button.
        if (tvTime == v) {
            req.setType(ReqSendCodeWisdom.TYPE_SMS);
        } else {
            req.setType(ReqSendCodeWisdom.TYPE_VOICE);
        }
        mOnCallback.onClickCode(req);
    }

    @Override
    public void onComplete() {
        // Because both countdowns report to this same listener, the end of either one restores
        // both buttons.
        tvTime.setTextColor(Color.parseColor("#5086fc"));
        tvTime.setEnabled(true);
        tvVoiceTime.setTextColor(Color.parseColor("#5086fc"));
        tvVoiceTime.setEnabled(true);
    }

    @Override
    public void onRun(long ms) {
    }

    /**
     * On failure, both buttons are re-enabled and nothing else changes. On success, both are
     * disabled and greyed, and only the type that was sent counts down. An SMS success also shows
     * the voice layout.
     */
    public void onSendCodeResult(boolean success, String type) {
        tvTime.setEnabled(!success);
        tvVoiceTime.setEnabled(!success);
        if (success) {
            tvTime.setTextColor(Color.parseColor("#c2c2c2"));
            tvVoiceTime.setTextColor(Color.parseColor("#c2c2c2"));
            if (TextUtils.equals(ReqSendCodeWisdom.TYPE_SMS, type)) {
                lyVoice.setVisibility(View.VISIBLE);
                tvTime.startInterval(60);
                mOnCallback.showToast("短信验证码发送成功!");
            } else {
                tvVoiceTime.startInterval(60);
                mOnCallback.showToast("稍后将有客服电话拨打给您,告知验证码,请耐心等待...");
            }
        }
    }
}
