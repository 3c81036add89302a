package com.zalravo.zczy_hz_minsys.order.transport.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList
import com.zalravo.zczy_hz_minsys.order.transport.bean.ProviceVehicle

/**
 *@项目名 ZczyMinsys
 *@描述 省份下的在途运单数
 */
class ReqTransPortVehicleList :
    BaseNewRequest<BaseRsp<PageList<ProviceVehicle>>>("oms-app/order/consignor/listInTransitMap")
