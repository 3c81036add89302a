/*
 * Bottom dialog offering either photo capture or gallery selection. bindView wires a close icon
 * and two text buttons from upload_photo_dialog, and the chosen action goes to the
 * UploadOnclickListner passed at construction.
 */
package com.zalravo.zczy_hz_minsys.wight;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalravo.comm.ui.BaseDialog;
import com.zalravo.zczy_hz_minsys.R;

public class UploadDialog extends BaseDialog {


    public static interface UploadOnclickListner {
        void takePhoto();

        void selectPhot();
    }

    /**
     * Set only by the constructor and never checked for null. A click on either photo option calls
     * it.
     */
    public UploadOnclickListner listner;

    public UploadDialog(UploadOnclickListner listner) {
        this.listner = listner;
    }

    @Override
    protected String getDialogTag() {
        return "UploadDialog";
    }

    @Override
    protected DialogType getDialogType() {
        return DialogType.bottom;
    }

    @Override
    protected int getDialogLayout() {
        return R.layout.upload_photo_dialog;
    }

    @Override
    protected void bindView(@NonNull View v, @Nullable Bundle savedInstanceState) {
        ImageView iv_close = v.findViewById(R.id.iv_close);
        TextView tv_take_photo = v.findViewById(R.id.tv_take_photo);
        TextView tv_select_photo = v.findViewById(R.id.tv_select_photo);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing calls no listener method, so the caller gets no cancel notice.
                dismiss();
            }
        });
        tv_take_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing first means the listener's work starts after this sheet has begun
                // closing.
                dismiss();
                listner.takePhoto();

            }
        });
        tv_select_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same order as the take-photo button: dismiss, then notify.
                dismiss();
                listner.selectPhot();
            }
        });
    }
}
