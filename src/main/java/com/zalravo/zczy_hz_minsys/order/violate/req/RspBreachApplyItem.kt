package com.zalravo.zczy_hz_minsys.order.violate.req

/**
 * Every field is a mutable String that defaults to "", so the class can be built with no arguments
 * and an absent value reads as "" rather than null. Codes, flags and amounts such as state, isStop
 * and breachMoney are strings too, so callers must compare them as text and parse numbers
 * themselves. Equality and copy() cover every field.
 */
data class RspBreachApplyItem(
    var workNumber : String = "",
    var createdTimeStr : String = "",
    var orderIdStr : String = "",
    var specifyFlag : String = "",
    var advanceFlag : String = "",
    var stateStr : String = "",
    var haveAllowedRetract : String = "",
    var userId : String = "",
    var childId : String = "",// 子帐号
    var consignorChildName : String = "",
    var breachTypeName : String = "",
    var breachApplyId : String = "", //申请单ID
    var breachApplyNumber : String = "", //违约申请单号
    var orderId : String = "",         //订单号
    var applyUserId : String = "", //申请人Id
    var applyUserName : String = "", //申请人姓名
    var applyUserType : String = "", //申请人类型
    var breachType : String = "", //违约方类型
    var breachUserId : String = "", //违约方Id
    var breachUserName : String = "", //违约方名称
    var breachUserType : String = "", //违约方类型：1用户，2车主司机，3保险公司，4其它（冗余）

    var breachUserMobile : String = "", //违约方电话
    var beBreachType : String = "", //受违约方类型
    var beBreachUserName : String = "", //受违约方名称
    var beBreachUserType : String = "", //被违约方类型：1用户，2车主司机，3保险公司，4其它（冗余）
    var beBreachUserMobile : String = "", //被违约方电话

    var workType : String = "", //作废 业务类型：业务类型：发布的运输订单类型，1.提货服务，2.干线运输，3.配送服务，9.其他服务
    var leafBreachTypeId : String = "", //违约类型ID
    var leafBreachTypeName : String = "", //违约类型名称
    var breachMoney : String = "", //违约金额
    var isStop : String = "", //是否暂停发单 0：否；1：是
    var remark : String = "", //说明
    var applyTime : String = "", //申请时间
    var isAppoint : String = "", //订单是否约定：0：是；1：否
    var state : String = "", //状态：10：待发起；20：待签署；30：待施行；40：待核实；50：待审核；60待支付 105已暂停申请 110已还款 120已取消 130已关闭（已退款）131已完成 140已否决	180加急意向, 181加急待付款,182：加急待支付成功(签收审核通过) 190：逾期还款 191:尾款待打款 192：尾款打款异常 193：尾款打款完成
    var createdBy : String = "", //创建人
    var createdTime : String = "", //创建时间
    var lastUptBy : String = "", //更新人
    var lastUptTime : String = "", //更新时间
    var deleteFlag : String = "", //删除状态：0未删除 1已删除
    var applyUserChildId : String = "", //申请人子账号ID（可能为空）

    var dispatchIntervention : String = "", //是否平台干预
    var breachUserChildId : String = ""
)
