/*
 * Event payload whose editType picks the tab that DeliverBatchManageActivity switches to and
 * refreshes.
 */
package com.zalravo.zczy_hz_minsys.deliver.batch

data class RxDeliverBatchRefresh(
        var editType : String = ""
)
