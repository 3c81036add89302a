/*
 * Shows a full-screen advert image and handles taps on it. showDialogUI stores the advert and an
 * optional click handler on a new instance before showing it, so bindView can read them. A null
 * advert dismisses the dialog at once. Tapping the image first dismisses the dialog, then calls
 * the supplied handler, or, when none was given, opens the advert link in the X5 web page if the
 * link is not empty. The close button only dismisses.
 */
package com.zalravo.zczy_hz_minsys.home.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.zalravo.comm.ui.BaseDialog;
import com.zalravo.comm.utils.imgloader.ImgUtil;
import com.zalravo.comm.x5.X5WebActivity;
import com.zalravo.zczy_hz_minsys.R;
import com.zalravo.zczy_hz_minsys.home.mode.rsp.EAllAdvert;
import com.zalravo.zczy_hz_minsys.libcomm.config.HttpConfig;

/**
 * 首页全屏广告
 */
public class AdvertDialog extends BaseDialog {

    private EAllAdvert advert;
    private View.OnClickListener onAdvertClickListener;

    /**
     * @param listener 点击广告，为空时打开广告链接
     */
    public static void showDialogUI(FragmentActivity activity, EAllAdvert advert, View.OnClickListener listener) {
        AdvertDialog dialog = new AdvertDialog();
        dialog.advert = advert;
        dialog.onAdvertClickListener = listener;
        dialog.show(activity);
    }

    @Override
    protected void bindView(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (advert == null) {
            // dismissAllowingStateLoss lets the dismissal proceed even if the activity state has
            // already been saved.
            dismissAllowingStateLoss();
            return;
        }
        ImageView ivAdvert = view.findViewById(R.id.iv_advert);
        // The stored image path is expanded into a full URL by HttpConfig before loading.
        ImgUtil.loadUrl(ivAdvert, HttpConfig.getUrlImage(advert.getAdvertImg()));
        ivAdvert.setOnClickListener(v -> {
            dismiss();
            if (onAdvertClickListener != null) {
                onAdvertClickListener.onClick(v);
            } else if (!TextUtils.isEmpty(advert.getAdvertLink())) {
                X5WebActivity.startContentUI(getContext(), advert.getAdvertLink());
            }
        });
        view.findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
    }

    @Override
    protected String getDialogTag() {
        return "AdvertDialog";
    }

    @Override
    protected int getDialogLayout() {
        return R.layout.home_advert_dialog;
    }
}
