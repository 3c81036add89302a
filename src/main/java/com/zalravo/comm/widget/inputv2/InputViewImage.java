/*
 * Shows one tappable image in an input row and loads pictures into it from resources, files or
 * URLs through ImgUtil. An optional XML drawable is read in initAttrs. When present, initData
 * places it in the image and clearImg reuses it as the reset picture; without it, clearImg falls
 * back to a photo-selector drawable. The one-argument loaders share one Options instance that has
 * small error and placeholder drawables, and the overloads that take Options use the caller's
 * instead.
 */
package com.zalravo.comm.widget.inputv2;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zalravo.comm.utils.imgloader.ImgUtil;
import com.zalravo.comm.utils.imgloader.Options;
import com.zalravo.comm.widget.R;

public class InputViewImage extends BaseInputView<InputViewImage.Listener> {

    private Options    mOptions;
    private ImageView  mImg;
    private Drawable   mImgDrawable;

    public InputViewImage(Context context) {
        super(context);
    }

    public InputViewImage(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public InputViewImage(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    {
        mOptions = Options.creator()
                .setError(R.drawable.base_img_error_small)
                .setPlaceholder(R.drawable.base_img_placeholder_small);
    }

    @Override
    protected int getInflateLayout() {
        return R.layout.base_ui_input_view_5_image;
    }

    @Override
    protected void initAttrs(@Nullable AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = getContext()
                    .obtainStyledAttributes(attrs, R.styleable.InputViewImage);
            mImgDrawable = typedArray.getDrawable(R.styleable.InputViewImage_input_image_src);
            typedArray.recycle();
        }
    }

    @Override
    protected void bindView() {
        mImg = findViewById(R.id.img_right);
        // Taps reach the listener only when one is set; with no listener the tap is ignored.
        mImg.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onClickImg(getId(), InputViewImage.this);
            }
        });
    }

    @Override
    protected void initData() {
        // Without the attribute, the image keeps whatever the layout gives it.
        if (mImgDrawable != null) {
            mImg.setImageDrawable(mImgDrawable);
        }
    }

    private void setImgDef() {
        if (mImgDrawable != null) {
            mImg.setImageDrawable(mImgDrawable);
        } else {
            // Loaded through ImgUtil without Options, so the shared error and placeholder
            // drawables do not apply here.
            ImgUtil.loadRes(mImg, R.drawable.base_selector_view_photo);
        }
    }

    public void clearImg() {
        setImgDef();
    }

    public void setImgRes(@DrawableRes int resId) {
        ImgUtil.loadRes(mImg, resId, mOptions);
    }

    public void setImgRes(@DrawableRes int resId, Options options) {
        ImgUtil.loadRes(mImg, resId, options);
    }

    public void setImgFile(@Nullable String filePath) {
        ImgUtil.loadFile(mImg, filePath, mOptions);
    }

    public void setImgFile(@Nullable String filePath, Options options) {
        ImgUtil.loadFile(mImg, filePath, options);
    }

    public void setImgUrl(@Nullable String url) {
        ImgUtil.loadUrl(mImg, url, mOptions);
    }

    public void setImgUrl(@Nullable String url, Options options) {
        ImgUtil.loadUrl(mImg, url, options);
    }

    public ImageView getImg() {
        return mImg;
    }

    public static abstract class Listener extends BaseListener<InputViewImage>{
        public abstract void onClickImg(int viewId, @NonNull InputViewImage view);
    }
}
