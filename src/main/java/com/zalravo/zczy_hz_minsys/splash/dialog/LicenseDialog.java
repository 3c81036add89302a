/*
 * Shows a consent dialog whose body text embeds two tappable document titles, each opening a web
 * page in X5WebActivity, and whose two buttons report the user's choice to a
 * LicenseOnClickListener. The button lambdas read the listener field at tap time, so a listener
 * set through the chaining setter at any point before the tap takes effect. Agreeing dismisses the
 * dialog, while rejecting leaves it open for the listener to handle.
 */
package com.zalravo.zczy_hz_minsys.splash.dialog;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.zalravo.comm.ui.BaseDialog;
import com.zalravo.comm.x5.X5WebActivity;
import com.zalravo.zczy_hz_minsys.R;
import com.zalravo.zczy_hz_minsys.libcomm.config.HttpConfig;

public class LicenseDialog extends BaseDialog {

    /**
     * Callback for the two buttons; agree() runs before the dialog dismisses itself.
     */
    public interface LicenseOnClickListener{
        void agree();
        void reject();
    }



    private LicenseOnClickListener onClickListener;

    /**
     * Returns this so the call can be chained; with a null listener both buttons do nothing.
     */
    public LicenseDialog setOnClickListener(LicenseOnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        return this;
    }

    @Override
    protected void bindView(@NonNull View view, @Nullable Bundle savedInstanceState) {
        TextView tvDesc = view.findViewById(R.id.tvDesc);


        TextView  btn_reject = view.findViewById(R.id.btn_reject);
        btn_reject.setOnClickListener(v -> {
            if(onClickListener != null){
                onClickListener.reject();
            }
        });
        TextView btn_agree = view.findViewById(R.id.btn_agree);
        // dismiss() sits inside the null check, so with no listener the agree button neither
        // reports nor closes the dialog.
        btn_agree.setOnClickListener(v -> {
            if(onClickListener != null){
                onClickListener.agree();
                dismiss();
            }
        });


        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        // The span offsets below are hard-coded character indexes into this exact text, so any
        // change to the wording must move them too.
        spannableString.append("请注意 您点击同意即表示您已阅读并同意我们的《隐私政策》《用户授权协议》。我们将尽全力保护您的个人信息及合法权益，再次感谢您的信任!");

        ClickableSpan prolicyClickSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // The relative document path goes through HttpConfig.getWebUrl and the result
                // opens in X5WebActivity under the document's title.
                String url = HttpConfig.getWebUrl("form_h5/documents/privacy_hz.html");
                X5WebActivity.start(getContext(), url, "隐私政策");
            }

            //这里就是对点击的TextView所在文字的风格进行修改
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);      //是否需要展示下划线，这里不需要
            }
        };
        // Bolds indexes 0 to 3, the three-character notice before the first space.
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 3, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // Indexes 22 to 28 cover the privacy policy title including its two book-title brackets;
        // 28 to 36 covers the user authorization agreement title the same way.
        spannableString.setSpan(prolicyClickSpan, 22, 28, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        ClickableSpan userProlicyClickSpan = new ClickableSpan() {

            @Override
            public void onClick(@NonNull View view) {
                String url = HttpConfig.getWebUrl("form_h5/documents/authorize.html");
                X5WebActivity.start(getContext(), url, "用户授权协议");
            }

            //这里就是对点击的TextView所在文字的风格进行修改
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        spannableString.setSpan(userProlicyClickSpan, 28, 36, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        //设置将两个协议的文字颜色修改为蓝色
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#5086FC"));
        spannableString.setSpan(colorSpan, 22, 28, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(Color.parseColor("#5086FC"));
        spannableString.setSpan(colorSpan1, 28, 36, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tvDesc.setText(spannableString);
        // LinkMovementMethod routes taps on the TextView to the ClickableSpans; without it the
        // titles would be colored but not clickable.
        tvDesc.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected boolean isCancelableOnTouchOutside() {
        return false;
    }

    @Override
    public boolean isCancelable() {
        // Reports the dialog as not cancelable, alongside the outside-touch flag above, so leaving
        // it goes through the buttons.
        return false;
    }

    @Override
    protected String getDialogTag() {
        return "LicenseDialog";
    }

    @Override
    protected int getDialogLayout() {
        return R.layout.dialog_license;
    }
}
