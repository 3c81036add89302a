/*
 * Wraps Glide so a caller loads an image into a view with one static call. Each ImageView overload
 * gets a RequestManager from the view's context, decodes as a bitmap and applies the
 * RequestOptions built by Options. Only the URL path also attaches the Options listener.
 * loadViewUrl instead decodes a drawable and sets it as the view's background, so it works on any
 * View.
 */
package com.zalravo.comm.utils.imgloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;

public class ImgUtil {

    /**
     * Glide.with ties the request to the lifecycle of the context's host.
     */
    private static RequestManager getGlide(Context context) {
        return Glide.with(context);
    }

    /**
     * Null options load with Glide's defaults; otherwise the options and, when one was set, the
     * listener are added before into starts the request.
     */
    private static void loadAsBitmap(@NonNull ImageView view, String url, Options options) {
        RequestBuilder<Bitmap> builder = getGlide(view.getContext())
                .asBitmap()
                .load(url);
        if (options != null) {
            builder = builder.apply(options.formatRequestOptions());
        }

        if (options!=null && options.getListener() != null) {
            builder = builder.listener(options.getListener());
        }

        builder.into(view);

    }

    /**
     * Each convenience overload builds fresh Options, so the default placeholder and error
     * drawables apply; the circle and radius versions add one transformation each.
     */
    public static void loadUrl(@NonNull ImageView view, String url) {
        loadUrl(view, url, com.zalravo.comm.utils.imgloader.Options.creator());
    }

    public static void loadUrlCircle(@NonNull ImageView view, String url) {
        loadUrl(view, url, com.zalravo.comm.utils.imgloader.Options.creator().setCircle(true));
    }

    public static void loadUrlRadius(@NonNull ImageView view, String url, int radiusDip) {
        loadUrl(view, url, com.zalravo.comm.utils.imgloader.Options.creator().setRound(radiusDip));
    }

    public static void loadUrl(@NonNull ImageView view, String url, @NonNull Options options) {

        loadAsBitmap(view, url, options);
    }

    public static void loadViewUrl(@NonNull View view, String url) {
        loadViewUrl(view, url, -1);
    }

    /**
     * A placeholder of -1 means none; any other value serves as both placeholder and error
     * drawable, and center crop is always applied.
     */
    public static void loadViewUrl(@NonNull View view, String url, @DrawableRes int placeholder) {
        RequestOptions requestOptions = new RequestOptions().centerCrop();
        if (placeholder != -1) {
            requestOptions = requestOptions.placeholder(placeholder).error(placeholder);
        }

        getGlide(view.getContext())
                .asDrawable()
                .load(url)
                .apply(requestOptions)
                .into(new CustomViewTarget<View, Drawable>(view) {

                    // Nothing is undone here, so the last background stays when the request is
                    // cleared.
                    @Override
                    protected void onResourceCleared(@Nullable Drawable placeholder) {
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // setBackground exists from API 16; older versions use
                        // setBackgroundDrawable.
                        if (Build.VERSION.SDK_INT >= 16) {
                            view.setBackground(errorDrawable);// 请注意版本问题
                        } else {
                            view.setBackgroundDrawable(errorDrawable);
                        }
                    }

                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        // getCurrent yields the drawable now in effect, such as the active state
                        // of a state list, instead of the container.
                        Drawable drawable = resource.getCurrent();
                        if (Build.VERSION.SDK_INT >= 16) {
                            view.setBackground(drawable);// 请注意版本问题
                        } else {
                            view.setBackgroundDrawable(drawable);
                        }
                    }
                });
    }

    public static void loadUri(@NonNull ImageView view, Uri uri) {
        loadUri(view, uri, com.zalravo.comm.utils.imgloader.Options.creator());
    }

    /**
     * Unlike loadUrl, this path requires options and attaches no listener.
     */
    public static void loadUri(@NonNull ImageView view, Uri uri, @NonNull Options options) {

        getGlide(view.getContext())
                .asBitmap()
                .load(uri)
                .apply(options.formatRequestOptions())
                .into(view);
    }


    public static void loadRes(@NonNull ImageView view, @DrawableRes @RawRes int res) {
        loadRes(view, res, Options.creator());
    }

    public static void loadRes(@NonNull ImageView view, @DrawableRes @RawRes int res, @NonNull Options options) {

        getGlide(view.getContext())
                .asBitmap()
                .load(res)
                .apply(options.formatRequestOptions())
                .into(view);
    }


    public static void loadFile(@NonNull ImageView view, String file) {
        loadFile(view, file, com.zalravo.comm.utils.imgloader.Options.creator());
    }

    public static void loadFile(@NonNull ImageView view, String file, @NonNull Options options) {

        getGlide(view.getContext())
                .asBitmap()
                .load("file://" + file)
                .apply(options.formatRequestOptions())
                .into(view);
    }

}
