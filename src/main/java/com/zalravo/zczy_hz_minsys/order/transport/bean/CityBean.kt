package com.zalravo.zczy_hz_minsys.order.transport.bean

import com.zalravo.comm.http.entity.ResultData

//区县列表实体类
data class CityBean(
    var id: String = "",
    var areaCode: String = "",
    var areaName: String = "",
    var fatherId: String = "",
    var marketAreaId: String = "",
    var marketAreaName: String = "",
    var createdBy: String = "",
    var createdTime: String = "",
    var lastUptBy: String = "",
    var lastUptTime: String = "",
    var deleteFlag: String = ""
) : ResultData()
