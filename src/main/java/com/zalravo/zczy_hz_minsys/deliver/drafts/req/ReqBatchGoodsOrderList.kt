package com.zalravo.zczy_hz_minsys.deliver.drafts.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp

/**批量货源列表 */
data class ReqBatchGoodsOrderList(
    /**
     * 搜索条件,10位数字或字符
     */
    var appSearchText: String="",
    var nowPage: Int = 1,
    /**
     * 查询类型：
        1、#report_order_list#查看已报货源
        2、#prompt_order_list#推荐货源
        3、slave_report_order_list 副账号查看报货记录（代表主账号查订单查出的所有所有数据）
     */
    var queryType:String="",
    /**
     * 货主子账户ID
     */
    var consignorSubsidiaryId:String="",
    var pageSize:Int=10
):BaseNewRequest<BaseRsp<RspBatchGoodsOrderItemList>>("oms-app/order/consignor/batchGoodsOrderList")
