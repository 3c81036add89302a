/*
 * Holds one sub-account's permission settings, identified by subUserId, as a response entity built
 * on ResultData. Each setting is a mutable String property with an empty default, so an instance
 * can be created with no arguments and filled in field by field afterwards. Related settings share
 * a name prefix, and many of these groups include a field for managing all records in that group.
 */
package com.zalravo.zczy_hz_minsys.libcomm.req

import com.zalravo.comm.http.entity.ResultData

/**
 * As a data class, its equals, hashCode, toString and copy are generated only from the properties
 * declared here, so any state inherited from ResultData is ignored when two instances are compared
 * and is not carried over by copy. Every constructor parameter has a default, so Kotlin also emits
 * a no-argument constructor on the JVM. A reflection-based JSON mapper can use that constructor,
 * and a field missing from the input then keeps its empty default instead of becoming null.
 */
data class RspQuerySubUserAuthList4PC(
    /**
     *子账号的userId
     */
    var subUserId:String="",
    /**
     *新增委托单
     */
    var moAddOrder:String="",
    /**
     *普通委托单
     */
    var moCommonOrder:String="",
    /**
     *excel导入
     */
    var moExcelImport:String="",
    /**
     * excel批量导入
     */
    var moExcelBatchImport:String="",
    /**
     * 管理所有的委托单
     */
    var moOperateAllOrder:String="",
    /**
     * 物流接单
     */
    var roReceiptOk:String="",
    /**
     * 物流接单,重新指派司机
     */
    var roReceiptAgain:String="",
    /**
     * 物流拒绝
     */
    var roRefuse:String="",
    /**
     * 完成装车
     */
    var roCompleteOrder:String="",
    /**
     * 管理所有的承运单
     */
    var roOperateAllOrder:String="",
    /**
     * 批量下载承运单
     */
    var roBatchDown:String="",
    /**
     * 查看发票
     */
    var iaQueryInvoice:String="",
    /**
     * 申请开票
     */
    var iaAskForInvoice:String="",
    /**
     * 管理所有的发票
     */
    var iaOperateOrder:String="",
    /**
     * 发货确认
     */
    var sgoSendGoodOk:String="",
    /**
     *退回的单据,已撤回,重新发起
     */
    var sgoRefuse:String="",
    /**
     * 管理所有的发货委托
     */
    var sgoOperateOrder:String="",
    /**
     * 提交回单
     */
    var saSettleApply:String="",
    /**
     * 管理所有的回单
     */
    var saOperateOrder:String="",
    /**
     * 充值
     */
    var ipayRecharge:String="",
    /**
     * 提现
     */
    var ipayGetCash:String="",
    /**
     * 账户管理
     */
    var  ipayAccountManage:String="",
    /**
     * 导出账单流水
     */
    var ipayExcelExport:String="",
    /**
     * 统计报表
     */
    var srStatisticalReport:String="",
    /**
     * 管理所有的统计报表
     */
    var srOperateAllOrder:String="",
    /**
     * 新增发货单位
     */
    var rpmDeliverGoodsAdd:String="",
    /**
     * 编辑发货单位
     */
    var rpmDeliverGoodsEdit:String="",
    /**
     * 删除发货单位
     */
    var rpmDeliverGoodsDel:String="",
    /**
     * 新增收货单位
     */
    var rpmReceiverGoodsAdd:String="",
    /**
     * 编辑收货单位
     */
    var rpmReceiverGoodsEdit:String="",
    /**
     * 删除收货单位
     */
    var rpmReceiverGoodsDel:String="",
    /**
     * 我的运单统计
     */
    var wdydVisible:String="",
    /**
     * 默认管理
     */
    var dmDefaultManage:String="",
    /**
     * 处理
     */
    var dmHandle:String="",
    /**
     * 管理所有的默认管理
     */
    var dmOperateAllOrder:String="",
    /**
     * 快递邮寄
     */
    var emExpressMailManage:String="",
    /**
     * 签收
     */
    var emSignInOk:String="",
    /**
     * 管理所有的快递邮寄
     */
    var emOperateAllOrder:String="",
    /**
     * 在线监控
     */
    var omOrderMonitor:String="",
    /**
     * 查询
     */
    var omQuery:String="",
    /**
     * 管理所有的在线监控
     */
    var omOperateAllOrder:String="",
    /**
     * 问题反馈
     */
    var pfProblemFeedback:String="",
    /**
     * 新增
     */
    var pfAdd:String="",
    /**
     * 管理问题反馈
     */
    var pfOperateAllOrder:String="",
    /**
     * 定位处理
     */
    var ppPinpoint:String="",
    /**
     * 管理所有的定位处理
     */
    var ppOperateAllOrder:String="",
    /**
     * 结算导入
     */
    var siSettlementImport:String="",
    /**
     * 导入
     */
    var siImport:String="",
    /**
     * 导出
     */
    var siExport:String="",
    /**
     * 管理所有的会员保证金
     */
    var siOperateAllOrder:String="",
    /**
     * 申请解冻
     */
    var askForDeposit:String=""
    ):ResultData()
