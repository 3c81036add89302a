/*
 * Click listener that forwards any click on its view to the preview activity's changeTitleShow.
 */
package com.zalravo.comm.utils.imageselector

import android.view.View

internal class ImagePreviewActivityAdapterViewpagerInstantiateItemClosure2(private val viewpager: ImagePreviewActivity.AdapterViewpager) : View.OnClickListener {

    override fun onClick(it: View?) {
        viewpager.activity.changeTitleShow()
    }

}
