/*
 * Detail payload for one satisfaction evaluation, extending ResultData with string properties that
 * all start as an empty string, so fields the response leaves out read as empty text rather than
 * null, and scores and flags arrive unparsed.
 */
package com.zalravo.zczy_hz_minsys.user.satisfaction.rsp

import com.zalravo.comm.http.entity.ResultData

class RspSatisfactionEvaluationDetail : ResultData() {
    //联系人处理速度评分
    var speedValue: String = ""

    /**
     * Kept as a raw string; nothing here parses or checks its value.
     */
    var deleteFlag: String = ""

    //ID
    var evaluateId: String = ""

    //评价等级
    var evaluateLevel: String = ""

    //修改人id
    var uptById: String = ""

    //专业级别评分
    var availableValue: String = ""

    //创建时间
    var createTime: String = ""

    //业务类型
    var bizType: String = ""

    //创建人名称
    var createByName: String = ""

    //联系人服务态度值
    var attitudeValue: String = ""

    //评价原因
    var evaluateReason: String = ""

    //创建人id
    var createById: String = ""

    /**
     * Declared here in addition to whatever ResultData itself carries.
     */
    var message: String = ""

    //修改时间
    var uptTime: String = ""

    //修改人名称
    var uptByName: String = ""

    //业务id 目前咨询id
    var bizId: String = ""

}
