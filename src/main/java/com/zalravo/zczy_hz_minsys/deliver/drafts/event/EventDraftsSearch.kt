/*
 * Carries a draft search: order type, search key and a clear flag.
 */
package com.zalravo.zczy_hz_minsys.deliver.drafts.event

data class EventDraftsSearch(var orderType: String, var searchKey: String = "", var isClear: Boolean = false)
