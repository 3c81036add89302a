package com.zalravo.zczy_hz_minsys.order.violate.req

import com.zalravo.comm.http.entity.ResultData

/**
 *
 * 破约详情
 */
data class RspQueryBreachApplyDetail(
    var workNumber: String = "",
    var createdTimeStr: String = "",
    var orderIdStr: String = "",
    var specifyFlag: String = "",
    var advanceFlag: String = "",
    var stateStr: String = "",
    var haveAllowedRetract: String = "",
    var userId: String = "",
    var childId: String = "",
    var consignorChildName: String = "",
    var breachTypeName: String = "",

    var breachApplyId: String = "", //  申请编号id
    var breachApplyNumber: String = "", //  申请编号
    var orderId: String = "", //  订单id
    var applyUserId: String = "", //  申请人id
    var applyUserName: String = "", //  申请人姓名
    var applyUserType: String = "", //  申请人类型( 10 驾驶员、20 车主、30 物流公司)
    var breachType: String = "", //  申请方 破约类型( 10 驾驶员、20 车主、30 物流公司)
    var breachUserId: String = "", //  申请方 破约人用户ID
    var breachUserName: String = "", //  申请方 破约人姓名
    var breachUserType: String = "", //  申请方 破约人类型
    var breachUserMobile: String = "", //  申请方 破约人手机号
    var beBreachType: String = "", //  被破约类型(10驾驶员、20物流公司、30物流专用账号))
    var beBreachUserName: String = "", //  被破约人姓名
    var beBreachUserType: String = "", //  被破约人类型(10驾驶员、20物流公司、30物流专用账号))
    var beBreachUserMobile: String = "", //  被破约人手机号,
    var workType: String = "", //  工单类型：br0101 - 破约申请、br0102 - 破约协调、br0103 - 破约申诉、br0104 - 破约仲裁
    var leafBreachTypeId: String = "", //  申请方具体破约类型id
    var leafBreachTypeName: String = "", //  申请方具体破约类型
    var breachMoney: String = "", //  破约金额
    var isStop: String = "", //  是否解锁( 0 否、1 是)
    var remark: String = "", //  申请原因备注
    var applyTime: String = "", //  申请时间
    var isAppoint: String = "", //  是否专约(0无专约、10有专约)
    var state: String = "", //  单据状态
    var createdBy: String = "",
    var createdTime: String = "",
    var lastUptBy: String = "",
    var lastUptTime: String = "",
    var deleteFlag: String = "", //  删除标识
    var applyUserChildId: String = "", //  物流账号
    var dispatchIntervention: String = "", //  调度员介入( 00 正常货源(调度)、01 货源联系调度、02 货源联系个体(人工））
    var breachUserChildId: String = "", //  破约子账号Id

    var files: List<BreachApplyFilesDto> = emptyList(), //  附件信息
    var records: List<BreachApplyLogDto> = emptyList(), //  破约流程记录
) : ResultData()
