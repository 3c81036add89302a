/*
 * Base Application that pins the font scale to 1.0 so the system font-size setting does not resize
 * app text. Subclasses must handle token loss.
 */
package com.zalravo.comm;

import android.app.Application;
import android.content.res.Configuration;
import android.content.res.Resources;

public abstract class ZczyApplication extends Application {

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // If the user sets the system font scale to 1.3, the configuration is rewritten to 1.0 and
        // pushed back into the resources. Already-unscaled resources skip the update.
        if (resources != null && resources.getConfiguration().fontScale != 1.0f) {
            Configuration configuration = resources.getConfiguration();
            configuration.fontScale = 1.0f;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    /**
     * 丢失token后，需要跳转页面时必须执行此接口
     */
    public abstract void onLoseToken(String token, String currentPageData);
}
