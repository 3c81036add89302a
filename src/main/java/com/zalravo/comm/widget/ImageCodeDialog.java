/*
 * Dialog that shows an image captcha for a phone number and passes the typed code to CodeCallback.
 * show() first lets Dialog build the content through onCreate and then loads the image. Tapping
 * the image reloads it and clears the input, and tapping OK dismisses the dialog before handing
 * over the trimmed code.
 */
package com.zalravo.comm.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalravo.comm.http.HttpBaseConfig;
import com.zalravo.comm.utils.imgloader.ImgUtil;
import com.zalravo.comm.utils.imgloader.Options;

public class ImageCodeDialog extends Dialog implements View.OnClickListener {

    ImageView ivCode;
    TextView tvOK;
    EditText etCode;
    String phone;
    CodeCallback codeCallback;

    public ImageCodeDialog(Context context, String phone, CodeCallback clickCallBack) {
        super(context, R.style.CommDialog);
        this.phone = phone;
        this.codeCallback = clickCallBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.base_image_code);
        setCanceledOnTouchOutside(false);
        ivCode = findViewById(R.id.ivCode);
        tvOK = findViewById(R.id.tvOK);
        etCode = findViewById(R.id.etCode);

        ivCode.setOnClickListener(this);
        tvOK.setOnClickListener(this);

        // An empty phone number cannot request a captcha, so the dialog shows a toast and closes
        // right after it is created.
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(getContext(), "请输入手机号码", Toast.LENGTH_SHORT).show();
            dismiss();
            return;
        }

    }

    @Override
    public void show() {
        // super.show() runs onCreate the first time the dialog is shown, so the views are set
        // before showPic uses them.
        super.show();
        showPic();
    }

    @Override
    public void onClick(View v) {
        if (v == ivCode) {
            v.setEnabled(false);
            showPic();
            v.setEnabled(true);
            return;
        }
        if (v == tvOK) {
            String txt = etCode.getText().toString().trim();
            if (TextUtils.isEmpty(txt)) {
                Toast.makeText(getContext(), "请输入验证码", Toast.LENGTH_SHORT).show();
                return;
            }
            // The callback is given the dialog itself, already dismissed, and may show it again.
            v.setEnabled(false);
            dismiss();
            v.setEnabled(true);
            if (codeCallback != null) {
                codeCallback.onClickCode(this, txt);
            }
        }
    }

    public interface CodeCallback {
        void onClickCode(ImageCodeDialog dialog, String code);
    }

    /**
     * tvOK is set only in onCreate, so call this after show().
     */
    public void setBtTxt(String txt) {
        tvOK.setText(txt);
    }

    private void showPic() {
        if (etCode != null) {
            // A new image makes the old answer invalid, so the input is emptied.
            etCode.setText("");
        }
        if (ivCode != null) {
            // The timestamp makes every URL distinct, and skipMemoryCache stops the loader reusing
            // a cached image, so each call fetches a fresh captcha.
            Options options = Options.creator().setPlaceholder(R.drawable.base_ui_code_loading).setError(R.drawable.base_ui_code_refresh).setSkipMemoryCache(true);
            ImgUtil.loadUrl(ivCode, HttpBaseConfig.getUrl() + "mms-app/mms/verifyCode/getImageVerifyCode?mobile=" + phone + "&time=" + System.currentTimeMillis(), options);
        }
    }
}
