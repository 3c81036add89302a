/*
 * Receives activity results for file chooser, camera and gallery requests and hands the result to
 * the pending upload callback held by the attached XMWebView. Odd codes answer the single-Uri
 * callback, even codes the Uri-array callback. A branch that delivers a value, null on cancel,
 * then clears that callback on the view so it is answered once. Result codes other than OK and
 * CANCELED are ignored. The view is attached with setXmWebView and torn down in onDestroy.
 */
package com.torvovio.fast.hollyucjar;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;

/**
 * 打开相册、打开相机，Activity代理类
 */
public class XMWebViewActivity extends Activity {
    /**
     * Null until setXmWebView runs and again after onDestroy.
     */
    public com.torvovio.fast.hollyucjar.XMWebView xmWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 65535/65534: file chooser, 65533/65532: camera photo, 65531/65530: picked photo (even codes for Android 5+)
        if (requestCode == 65535 && resultCode == Activity.RESULT_OK) {
            // Returns without answering when no view is attached or nothing is pending.
            if (null == this.xmWebView || null == this.xmWebView.getmUploadMessage()) {
                return;
            }
            // The intent can be null when the chooser returns without data, and then a null Uri is
            // passed on.
            Uri result = intent == null ? null : intent.getData();
            this.xmWebView.getmUploadMessage().onReceiveValue(result);
            this.xmWebView.setmUploadMessage(null);
        } else if (requestCode == 65535 && resultCode == Activity.RESULT_CANCELED) {
            if (null == this.xmWebView || null == this.xmWebView.getmUploadMessage()) {
                return;
            }
            this.xmWebView.getmUploadMessage().onReceiveValue(null);
            this.xmWebView.setmUploadMessage(null);
        } else if (requestCode == 65534 && resultCode == Activity.RESULT_OK) {
            if (null == this.xmWebView || null == this.xmWebView.getmUploadMessageForAndroid5()) {
                return;
            }
            Uri result = intent == null ? null : intent.getData();
            // The array callback gets a one-element array, or an empty array when no Uri came
            // back; the cancel branches pass null instead.
            if (result != null) {
                this.xmWebView.getmUploadMessageForAndroid5().onReceiveValue(new Uri[]{result});
            } else {
                this.xmWebView.getmUploadMessageForAndroid5().onReceiveValue(new Uri[]{});
            }
            this.xmWebView.setmUploadMessageForAndroid5(null);
        } else if (requestCode == 65534 && resultCode == Activity.RESULT_CANCELED) {
            if (null == this.xmWebView || null == this.xmWebView.getmUploadMessageForAndroid5()) {
                return;
            }
            this.xmWebView.getmUploadMessageForAndroid5().onReceiveValue(null);
            this.xmWebView.setmUploadMessageForAndroid5(null);
        } else if (requestCode == 65533 && resultCode == Activity.RESULT_OK) {
            try{
                if (null == this.xmWebView.getmUploadMessage()) {
                    return;
                }
                // The photo Uri comes from the fixed path in CommonUtils, not from the returned
                // intent; when storage is not mounted that call throws, the catch logs it and the
                // callback stays set.
                Uri result = Uri.fromFile(new File(CommonUtils.getPhotoPicturePath()));
                this.xmWebView.getmUploadMessage().onReceiveValue(result);
                this.xmWebView.setmUploadMessage(null);
            }catch (Exception e){
                e.printStackTrace();
            }
        } else if (requestCode == 65533 && resultCode == Activity.RESULT_CANCELED) {
            if (null == this.xmWebView || null == this.xmWebView.getmUploadMessage()) {
                return;
            }
            this.xmWebView.getmUploadMessage().onReceiveValue(null);
            this.xmWebView.setmUploadMessage(null);
        } else if (requestCode == 65532 && resultCode == Activity.RESULT_OK) {
            try{
                if (null == this.xmWebView.getmUploadMessageForAndroid5()) {
                    return;
                }
                // Same fixed photo path as the single-Uri camera branch, wrapped in a one-element
                // array.
                Uri result = Uri.fromFile(new File(CommonUtils.getPhotoPicturePath()));
                this.xmWebView.getmUploadMessageForAndroid5().onReceiveValue(new Uri[]{result});
                this.xmWebView.setmUploadMessageForAndroid5(null);
            }catch (Exception e){
                e.printStackTrace();
            }
        } else if (requestCode == 65532 && resultCode == Activity.RESULT_CANCELED) {
            if (null == this.xmWebView || null == this.xmWebView.getmUploadMessageForAndroid5()) {
                return;
            }
            this.xmWebView.getmUploadMessageForAndroid5().onReceiveValue(null);
            this.xmWebView.setmUploadMessageForAndroid5(null);
        } else if (requestCode == 65531 && resultCode == Activity.RESULT_OK) {
            try{
                if (null == this.xmWebView.getmUploadMessage()) {
                    return;
                }
                // The gallery result comes from the intent; a null intent throws here, and the
                // catch leaves the callback set.
                Uri result = intent.getData();
                this.xmWebView.getmUploadMessage().onReceiveValue(result);
                this.xmWebView.setmUploadMessage(null);
            }catch (Exception e){
                e.printStackTrace();
            }
        } else if (requestCode == 65531 && resultCode == Activity.RESULT_CANCELED) {
            if (null == this.xmWebView || null == this.xmWebView.getmUploadMessage()) {
                return;
            }
            this.xmWebView.getmUploadMessage().onReceiveValue(null);
            this.xmWebView.setmUploadMessage(null);
        } else if (requestCode == 65530 && resultCode == Activity.RESULT_OK) {
            try{
                if (null == this.xmWebView.getmUploadMessageForAndroid5()) {
                    return;
                }
                // The Uri is wrapped as is, so a null data value becomes a one-element array
                // holding null.
                Uri result = intent.getData();
                this.xmWebView.getmUploadMessageForAndroid5().onReceiveValue(new Uri[]{result});
                this.xmWebView.setmUploadMessageForAndroid5(null);
            }catch (Exception e){
                e.printStackTrace();
            }
        } else if (requestCode == 65530 && resultCode == Activity.RESULT_CANCELED) {
            if (null == this.xmWebView || null == this.xmWebView.getmUploadMessageForAndroid5()) {
                return;
            }
            this.xmWebView.getmUploadMessageForAndroid5().onReceiveValue(null);
            this.xmWebView.setmUploadMessageForAndroid5(null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (xmWebView != null){
            // The field is cleared after the view's own teardown so later results find no view.
            xmWebView.onDestory();xmWebView = null;
        }
    }

    /**
     * Results that arrive before this is called are dropped by the null checks in the chooser and
     * cancel branches.
     */
    public void setXmWebView(com.torvovio.fast.hollyucjar.XMWebView xmWebView){
        this.xmWebView = xmWebView;
    }
}
