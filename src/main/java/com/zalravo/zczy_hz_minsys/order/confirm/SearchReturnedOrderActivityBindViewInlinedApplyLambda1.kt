/*
 * Checks the returned-order search box before each page load requested by the pull-to-refresh
 * layout. When the trimmed text is empty, it prompts the user and reports the load as failed.
 * Otherwise it calls the activity's searchData with the requested position.
 */
package com.zalravo.zczy_hz_minsys.order.confirm

import android.view.View
import android.widget.EditText
import com.zalravo.comm.widget.pulltorefresh.OnLoadingListener2
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout
import com.zalravo.zczy_hz_minsys.order.R

class SearchReturnedOrderActivityBindViewInlinedApplyLambda1(
    private val swipeLayout:SwipeRefreshMoreLayout,
    private val activity: SearchReturnedOrderActivity,
    private val emptyView: View
) : OnLoadingListener2 {

    override fun onLoadUI(position: Int) {
        val search = activity.findViewById<EditText>(R.id.editSearchReturned).text.toString().trim()
        // Input of only spaces counts as empty because of the trim: "  " becomes "" and no search
        // runs.
        if (search.isEmpty()) {
            // The toast text is a fixed prompt followed by the field's own hint.
            activity.showDialogToast("请输入" + activity.findViewById<EditText>(R.id.editSearchReturned).hint)
            // Marks the load as failed because no request was started.
            swipeLayout.onLoadMoreFail()
            return
        }
        activity.searchData(position)

    }
}
