/*
 * Navigation data for the new-goods page: order id, specifyFlag (default "0"), page state (default
 * 新增) and order type.
 */
package com.zalravo.zczy_hz_minsys.deliver.addorder

data class JumpNewGoodsData(
    var orderId: String = "",
    var specifyFlag: String = "0",
    var pageState: PageState = PageState.新增,
    var orderType: String = ""
) {

    /**
     * 页面状态
     */
    enum class PageState {
        普_新增,
        普_草稿编辑,
        普_草稿发布,
        普_重新发布,
        新增,
        编辑,
        重新发布,
    }
}
