/*
 * Shows one image slot that uploads a local file and tracks the outcome. init stacks four
 * children: the image, a translucent failure overlay, a progress spinner and a close button on the
 * top-right corner. upFile starts an upload through FileServer, and this view receives onSuccess
 * or onFailure, which end the busy state held in mUpFile; onSuccess also records the server name
 * in mServiceURL. The subscription in mFileDisposable is disposed on each new upload, on clear, on
 * setLoadServerImage and on detach, and taps are reported through Callback with one flag per
 * child.
 */
package com.zalravo.comm.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.zalravo.comm.file.FileServer;
import com.zalravo.comm.file.IFileServer;
import com.zalravo.comm.utils.imgloader.ImgUtil;
import com.zalravo.comm.utils.imgloader.Options;

import io.reactivex.disposables.Disposable;

import java.io.File;

public class FileImageView extends FrameLayout implements View.OnClickListener, IFileServer.OnFileUploaderListener {

    /**
     * The children are added in the order iv, ivFail, progressBar, ivClose, so each later one
     * draws on top of the earlier ones.
     */
    ImageView iv, ivFail, ivClose;
    ProgressBar progressBar;
    private String mServiceURL, mFilePath;
    /**
     * This is true only between a started upload and its success, failure, clear, server-image
     * load or detach; upFile refuses to start while it is set.
     */
    private boolean mUpFile = false;

    public FileImageView(Context context) {
        super(context);
        init(null);
    }

    public FileImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public FileImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    void init(AttributeSet attrs) {
        // These defaults apply when no attributes are given, and all sizes are raw pixels.
        boolean itIsOpenMatchParent = false;
        int close_size = 46;
        int FailPadding = 40;
        int loading_Margin = 30;
        Context context = getContext();
        Drawable close = ContextCompat.getDrawable(context, R.drawable.base_close_circle);
        Drawable fail = ContextCompat.getDrawable(context, R.drawable.base_warning);

        if (attrs != null) {
            TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.FileImageViewStyle, 0, 0);
            itIsOpenMatchParent = array.getBoolean(R.styleable.FileImageViewStyle_open_match_parent, false);

            close_size = array.getDimensionPixelSize(R.styleable.FileImageViewStyle_close_size, 46);
            Drawable closeAttr = array.getDrawable(R.styleable.FileImageViewStyle_close_icon);
            // A missing icon attribute keeps the built-in drawable instead of leaving the view
            // empty.
            close = closeAttr != null ? closeAttr : close;

            FailPadding = array.getDimensionPixelSize(R.styleable.FileImageViewStyle_fail_Padding, 40);
            Drawable failAttr = array.getDrawable(R.styleable.FileImageViewStyle_fail_icon);
            fail = failAttr != null ? failAttr : fail;

            loading_Margin = array.getDimensionPixelSize(R.styleable.FileImageViewStyle_loading_Margin, 30);

            array.recycle();
        }

        // The image and the overlay are inset by a third of the close button, so the button
        // overhangs their corner. With close_size 46, integer division gives 46 / 3 = 15 px.
        // open_match_parent removes the inset.
        int appMargin = itIsOpenMatchParent ? 0 : close_size / 3;
        {
            // Added first, so it draws below the others; it shows a placeholder selector until a
            // file or URL is loaded.
            iv = new ImageView(context);
            iv.setOnClickListener(this);
            iv.setImageResource(R.drawable.base_selector_view_photo_2);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lp.setMargins(appMargin, appMargin, appMargin, appMargin);
            addView(iv, lp);
        }

        {
            // Hidden until an upload fails. The #50000000 background darkens the image under the
            // warning icon, and a tap here reports flag 1.
            ivFail = new ImageView(context);
            ivFail.setVisibility(GONE);
            ivFail.setBackgroundColor(Color.parseColor("#50000000"));
            ivFail.setOnClickListener(this);
            ivFail.setImageDrawable(fail);
            ivFail.setPadding(FailPadding, FailPadding, FailPadding, FailPadding);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lp.setMargins(appMargin, appMargin, appMargin, appMargin);
            addView(ivFail, lp);
        }

        {
            // No gravity is set, so the spinner sits at the top-left, offset by loading_Margin,
            // rather than centered.
            progressBar = new ProgressBar(context);
            progressBar.setVisibility(GONE);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(loading_Margin, loading_Margin, loading_Margin, loading_Margin);
            addView(progressBar, lp);
        }


        {
            // Added last, so it draws above the image, the overlay and the spinner; it is pinned
            // to the top-right corner as a close_size square.
            ivClose = new ImageView(context);
            ivClose.setVisibility(GONE);
            ivClose.setOnClickListener(this);
            ivClose.setImageDrawable(close);

            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.height = close_size;
            lp.width = close_size;
            lp.gravity = Gravity.RIGHT | Gravity.TOP;
            addView(ivClose, lp);
        }
    }


    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    private Callback mCallback;

    /**
     * flag is -1 for the close button, 0 for the image and 1 for the failure overlay; filePath and
     * serviceURL are the values at the moment of the tap.
     */
    public interface Callback {
        void onClickView(int flag, String filePath, String serviceURL);
    }

    @Override
    public void onClick(View v) {
        // With no callback set, every tap is ignored, including close, so clear() is not reached
        // from a tap.
        if (mCallback == null) {
            return;
        }
        if (v == ivClose) {
            // The callback runs before clear(), so it still receives the path and URL that are
            // about to be wiped.
            mCallback.onClickView(-1, mFilePath, mServiceURL);
            clear();
        } else if (iv == v) {
            mCallback.onClickView(0, mFilePath, mServiceURL);
        } else if (v == ivFail) {
            mCallback.onClickView(1, mFilePath, mServiceURL);
        }

    }

    /**
     * Retries with the stored path. After clear() or setLoadServerImage that path is empty, so
     * upFile shows its empty-path toast instead.
     */
    public void aginUpFile(boolean compress) {
        upFile(mFilePath, compress);
    }

    public void upFile(String filePath, boolean compress) {
        // An empty path and an upload already in progress each stop here with a toast. A path to a
        // file that does not exist returns silently and leaves the state unchanged.
        if (TextUtils.isEmpty(filePath)) {
            Toast.makeText(getContext(), "请选择上传文件", Toast.LENGTH_SHORT).show();
            return;
        }
        if (mUpFile) {
            Toast.makeText(getContext(), "当前正在上传", Toast.LENGTH_SHORT).show();
            return;
        }
        File oldFile = new File(filePath);
        if (oldFile.exists()) {
            // The earlier subscription is disposed first, so its result cannot reach onSuccess or
            // onFailure while the new file is uploading.
            if (mFileDisposable != null) {
                mFileDisposable.dispose();
                mFileDisposable = null;
            }
            mFileDisposable = FileServer.build().update(oldFile, this, compress);

            // The local file is previewed at once, while the upload is still running.
            ImgUtil.loadFile(iv, filePath, Options.creator().setError(R.drawable.base_img_error_defualt).setPlaceholder(R.drawable.base_img_placeholder_defualt));

            mUpFile = true;
            // The old server name is cleared, so getServiceURL returns an empty string until this
            // upload succeeds.
            mServiceURL = "";
            mFilePath = filePath;
            ivFail.setVisibility(GONE);
            ivClose.setVisibility(VISIBLE);
            progressBar.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onSuccess(File tag, String fileName) {
        mUpFile = false;
        mServiceURL = fileName;
        ivFail.setVisibility(GONE);
        progressBar.setVisibility(GONE);
        ivClose.setVisibility(VISIBLE);
        if (mFileDisposable != null) {
            mFileDisposable.dispose();
            mFileDisposable = null;
        }
    }

    @Override
    public void onFailure(File tag, String msg) {
        mUpFile = false;
        ivFail.setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        ivClose.setVisibility(VISIBLE);
        if (mFileDisposable != null) {
            mFileDisposable.dispose();
            mFileDisposable = null;
        }
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    private Disposable mFileDisposable;

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mFileDisposable != null) {
            mFileDisposable.dispose();
            mFileDisposable = null;
        }
        if (mUpFile) {
            mUpFile = false;
            progressBar.setVisibility(GONE);
            ivFail.setVisibility(VISIBLE);
        }
    }

    public String getServiceURL() {
        return mServiceURL;
    }

    public String getFilePath() {
        return mFilePath;
    }

    /**
     * Resets to an empty slot: no file, no server name, the placeholder image, and only the base
     * image visible.
     */
    public void clear() {
        if (mFileDisposable != null) {
            mFileDisposable.dispose();
            mFileDisposable = null;
        }
        mFilePath = "";
        mUpFile = false;
        mServiceURL = "";
        iv.setImageResource(R.drawable.base_selector_view_photo_2);
        ivFail.setVisibility(GONE);
        progressBar.setVisibility(GONE);
        ivClose.setVisibility(GONE);
    }

    /**
     * fileID becomes the value of getServiceURL, while filePath is the URL loaded into the image.
     * mFilePath is emptied, so aginUpFile cannot retry this image.
     */
    public void setLoadServerImage(String fileID, String filePath) {
        ImgUtil.loadUrl(iv, filePath, Options.creator().setError(R.drawable.base_img_error_defualt).setPlaceholder(R.drawable.base_img_placeholder_defualt));
        mUpFile = false;
        mServiceURL = fileID;
        mFilePath = "";
        ivFail.setVisibility(GONE);
        progressBar.setVisibility(GONE);
        ivClose.setVisibility(VISIBLE);
        if (mFileDisposable != null) {
            mFileDisposable.dispose();
            mFileDisposable = null;
        }
    }

    public boolean isUpFile() {
        return mUpFile;
    }

    public ImageView getImageView() {
        return iv;
    }

    public ImageView getFailImageView() {
        return ivFail;
    }

    public ImageView getCloseImageView() {
        return ivClose;
    }

    public ProgressBar getProgressBarView() {
        return progressBar;
    }
}
