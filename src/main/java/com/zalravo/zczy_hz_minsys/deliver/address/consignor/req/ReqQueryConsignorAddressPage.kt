package com.zalravo.zczy_hz_minsys.deliver.address.consignor.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList
import com.zalravo.zczy_hz_minsys.deliver.bean.DeliverAddressData

/**
 * 发货人地址列表接口
 * 地址：oms-app/consignor/address/queryConsignorAddressPage
 *
 * @param nowPage Int 当前页，从1开始
 * @param pageSize Int 每页数据数量
 * @param appSearchText String 搜索内容
 *
 * @return PageList<DeliverAddressData>
 */
data class ReqQueryConsignorAddressPage(
    var nowPage: Int = 1,
    var pageSize: Int = 10,
    var consType: String = "1",
    var appSearchText: String = "",
    var childUserId: String = "",
) : BaseNewRequest<BaseRsp<PageList<DeliverAddressData>>>(
    "oms-app/consignor/address/queryConsignorAddressPage"
)
