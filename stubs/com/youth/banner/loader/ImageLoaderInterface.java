/* Stand-in for com.youth.banner.loader.ImageLoaderInterface (Banner 1.x, not served): makes and fills a banner page's view. */
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

public interface ImageLoaderInterface<T extends View> extends Serializable {

    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
