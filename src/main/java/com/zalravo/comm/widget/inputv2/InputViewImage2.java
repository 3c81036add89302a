/*
 * Wraps a FileImageView in an input row and passes calls straight through to it: uploading a file,
 * aginUpFile, reading the local path and server URL, clearing it and showing an image from the
 * server. The row registers itself as the view's callback in bindView, so the methods here need
 * bindView to have run. Each click event arrives in onClickView and goes on to the listener with
 * the same type, path and URL. The listener implements the same callback interface.
 */
package com.zalravo.comm.widget.inputv2;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.zalravo.comm.widget.FileImageView;
import com.zalravo.comm.widget.R;

public class InputViewImage2 extends BaseInputView<InputViewImage2.Listener>
        implements FileImageView.Callback {

    private FileImageView mImg;

    public InputViewImage2(Context context) {
        super(context);
    }

    public InputViewImage2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public InputViewImage2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getInflateLayout() {
        return R.layout.base_ui_input_view_5_image2;
    }

    @Override
    protected void initAttrs(@Nullable AttributeSet attrs) {

    }

    @Override
    protected void bindView() {
        mImg = findViewById(R.id.img_right);
        mImg.setCallback(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClickView(int type, String filePath, String serviceURL) {
        if (mListener != null) {
            mListener.onClickView(type, filePath, serviceURL);
        }
    }

    public void aginUpFile(boolean zip){
        mImg.aginUpFile(zip);
    }

    public void upFile(String filePath, boolean zip){
        mImg.upFile(filePath, zip);
    }

    public String getServiceURL(){
        return mImg.getServiceURL();
    }

    public String getFilePath(){
        return mImg.getFilePath();
    }

    public void clear(){
        mImg.clear();
    }

    public void setLoadServerImage(String serviceURL, String url) {
        mImg.setLoadServerImage(serviceURL, url);
    }

    public boolean isUpFile(){
        return mImg.isUpFile();
    }

    public FileImageView getImg() {
        return mImg;
    }

    /**
     * Adds no methods of its own; a subclass supplies onClickView from FileImageView.Callback.
     */
    public static abstract class Listener extends BaseListener<InputViewImage2>
            implements FileImageView.Callback{

    }
}
