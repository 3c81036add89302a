package com.zalravo.zczy_hz_minsys.deliver.batch.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData

/**
 * 编辑大单
 */
data class Req2EditConsignorHugeOrder(
    //编辑的类型,1:普通编辑提交,2:取消订单,3编辑竞价,4编辑在线,5结束订单
    var editType: String = "",
    /**
     * 在线选主状态 0 未开启 1开启
     */
    var onlineSetting: String = "",

    /**
     * 在线选主开始时间(beginTime<self_star_Time)
     */
    var onlineStartTime: String = "",

    /**
     * 在线选主结束时间(endTime<selfStarTime)
     */
    var onlineEndTime: String = "",
    //注释
    var selfComment: String = "",
    /**
     * 自动抢单状态 0 未开启 1开启
     */
    var autoBidSetting: String = "",
    /**
     * 目标价格
     */
    var autoBidMoney: String = "",

    /**
     * 剩余重量
     */
    var remainWeight: String = "",

    /**
     * 大宗物资单价
     */
    var pbConsignorUnitMoney: String = "",

    /**
     * 剩余车 = 1
     */
    var weight: String = "",

    /**
     * 大订单ID
     */
    var hugeOrderId: String = "",

    /**
     * 物资总价
     */
    var totalAmount: String = "",

    /**
     *  重量
     */
    var vehicleWeight: String = ""

) : BaseNewRequest<BaseRsp<ResultData>>("oms-app/hugeOrder/consignor/editConsignorHugeOrder")
