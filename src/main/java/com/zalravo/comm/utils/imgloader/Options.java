/*
 * Collects image request settings through chained setters and turns them into Glide RequestOptions
 * in formatRequestOptions, which ImgUtil applies to each request. Instances come only from creator
 * and start with the shared placeholder and error drawables, no transformations, memory caching on
 * and no listener. Settings build up on the same object, so reusing one keeps earlier
 * transformations.
 */
package com.zalravo.comm.utils.imgloader;

import android.graphics.Bitmap;
import android.support.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.zalravo.comm.utils.ResUtil;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class Options {

    /**
     * Setting either field to -1 leaves that drawable out in formatRequestOptions.
     */
    private int placeholder = com.zalravo.comm.widget.R.drawable.base_img_placeholder_defualt;
    private int error = com.zalravo.comm.widget.R.drawable.base_img_error_defualt;

    private ArrayList<Transformation> transformations = new ArrayList();

    private boolean skipMemoryCache = false;

    private Options() {
    }

    public static Options creator() {
        return new Options();
    }

    public Options setPlaceholder(int placeholder) {
        this.placeholder = placeholder;
        return this;
    }

    public Options setError(int error) {
        this.error = error;
        return this;
    }

    /**
     * When true, formatRequestOptions also turns off disk caching, so each load goes back to the
     * source.
     */
    public Options setSkipMemoryCache(boolean skipMemoryCache) {
        this.skipMemoryCache = skipMemoryCache;
        return this;
    }


    private Transformation[] getTransformations() {
        return transformations.toArray(new Transformation[transformations.size()]);
    }

    /**
     * Builds a new RequestOptions on each call. Transformations are passed together in the order
     * added, so setRound then setCircle rounds first and then crops the result to a circle.
     */
    public RequestOptions formatRequestOptions() {
        RequestOptions requestOptions = new RequestOptions();
        if (placeholder != -1) {
            requestOptions = requestOptions.placeholder(placeholder);
        }
        if (error != -1) {
            requestOptions = requestOptions.error(error);
        }

        if (skipMemoryCache) {
            requestOptions = requestOptions.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
        }

        if (!transformations.isEmpty()) {
            requestOptions = requestOptions.transforms(getTransformations());
        }
        return requestOptions;
    }


    /**
     * false adds nothing and does not remove an earlier circle.
     */
    public Options setCircle(boolean isCircle) {
        if (isCircle) {
            transformations.add(new CircleCrop());
        }
        return this;
    }

    /**
     * Converts dp to pixels here, e.g. 8dp at density 2 gives 16px; each call adds another
     * rounding step.
     */
    public Options setRound(int dip) {
        transformations.add(new GlideRoundTransform(ResUtil.dp2px(dip)));
        return this;
    }


    /**
     * Mirrors Glide's bitmap RequestListener; its return values are ignored by the wrapper built
     * in setListener.
     */
    public interface ImageLoadListener {
        boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource);

        boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource);
    }

    private RequestListener<Bitmap> listener = null;

    @NotNull
    public Options setListener(ImageLoadListener imageLoadListener) {
        // Both methods return false so Glide still hands the bitmap or error drawable to the
        // target after the callback runs.
        this.listener = new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                imageLoadListener.onLoadFailed(e,model,target,isFirstResource);
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                imageLoadListener.onResourceReady(resource,model,target,dataSource,isFirstResource);
                return false;
            }
        };
        return this;
    }

    /**
     * Null until setListener; only ImgUtil's URL loads read it.
     */
    public RequestListener<Bitmap> getListener() {
        return listener;
    }
}
