package com.zalravo.zczy_hz_minsys.order.change.deliverinfo.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData

/**
 * 校验改派单 货主app
 *
 */
class ReqCheckChangeShortbargeFlag(
        // 订单id
        var orderId: String = "",
        //运单配载信息
        var cargoList: List<OrderCargo> = emptyList(),
        // 发货人公司
        var despatchCompanyName: String = "",
        // 发货人名称
        var despatchName: String = "",
        // 发货人电话
        var despatchMobile: String = "",
        // 发货人省
        var despatchPro: String = "",
        // 发货人省 code
        var despatchProCode: String = "",
        // 发货人市
        var despatchCity: String = "",
        // 发货人市 code
        var despatchCityCode: String = "",
        // 发货人区/县
        var despatchDis: String = "",
        // 发货人区/县 code
        var despatchDisCode: String = "",
        // 发货人详细地址
        var despatchPlace: String = "",
        // 发货人坐标
        var despatchCoordinateX: String = "",
        var despatchCoordinateY: String = "",
        // 收货人单位名称
        var deliverCompanyName: String = "",
        // 收货人姓名
        var deliverName: String = "",
        // 收货人电话
        var deliverMobile: String = "",
        // 收货人省
        var deliverPro: String = "",
        // 收货人省编码
        var deliverProCode: String = "",
        // 收货人市
        var deliverCity: String = "",
        // 收货人市编码
        var deliverCityCode: String = "",
        // 收货人区县
        var deliverDis: String = "",
        // 收货人区县编码
        var deliverDisCode: String = "",
        // 收货人详细地址
        var deliverPlace: String = "",
        // 收货人坐标
        var deliverCoordinateX: String = "",
        var deliverCoordinateY: String = "",
        // 当前节点
        var currentNode: String = "",
        // 备注
        var remarks: String = "",
        // 订单图片
        var pictures: List<String> = ArrayList()
) : BaseNewRequest<BaseRsp<ResultData>>("oms-app/consignor/changeApp/checkChangeShortbargeFlag")
