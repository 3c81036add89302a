package com.zalravo.zczy_hz_minsys.deliver.bean

/**
 * Description:货源/派车单列表展示的按钮
 */
data class DeliverOrderButtons(
    var cancelRelease: Boolean = false, // 撤销发布
    var republish: Boolean = false, // 重新编辑
    var delete: Boolean = false, // 删除
    var chooseCarrier: Boolean = false, // 选择承运商
    var track: Boolean = false, // 确认收货
    var breachApply: Boolean = false, // 违约申诉
    var backLook: Boolean = false, // 回看
    var evaluate: Boolean = false, // 评价
    var lookEvaluation: Boolean = false, // 查看评价
    var modify: Boolean = false, // 修改
    var release: Boolean = false, // 发布
    var restore: Boolean = false, // 恢复
    var completeDelete: Boolean = false, // 彻底删除
    var changeInfo: Boolean = false // 变更货源
)
