package com.zalravo.zczy_hz_minsys.user.exception.bean

import java.io.Serializable

/**
 * Every field is a String that defaults to "", so an unset value reads as empty rather than null.
 * No serialVersionUID is declared, so adding, removing or retyping a field changes the serialized
 * form that earlier copies expect.
 */
class WaybillException : Serializable {
    var id = ""
    var orderId = ""//运单编号
    var haveFranchiser = ""//是否有货主 0无 1有
    var franchiserCompany = ""//货主公司名称
    var franchiserMobile = ""//货主手机号
    var submitterType = ""//判断点击请填写异常类型是司机还是货主 1货主 2司机
    var needFlag = ""//是否需要走审核流程：0:不需要 1:需要
    var exceptionType = ""//异常类型(1:微信单号不能查询、2:微信账户被封、3:卸货拍照不清晰、4:卸货地址超出围栏、5:卸货时间过早、6:轨迹丢失30分钟以上、7:非正常区域停车过久、8:其他原因)
    var message = ""//异常详情
    var handleOpinion = ""//上级处理意见
    var examineState = ""//异常审核状态（0-待处理  1-同意 2-拒绝）
    var examineOpinion = ""//审核意见
    var remarks = ""//操作备注
    var createdBy = ""//创建人
    var createdTime = ""//创建时间
    var dealTime = ""//处理时间
    var examineBy = ""//审核人
    var examineTime = ""//审核时间
    var dealUser = ""//异常处理人(督办人)
    var lastUptBy = ""//最新操作人
    var lastUptTime = ""//变动时间（操作时间）
    var deleteFlag = ""//删除标识：0:正常 1:已删除
    var userId = ""//当前登录用户ID
    var childId = ""//下级用户
    /**
     * Paging counts are kept as strings. Convert them before doing arithmetic, and note that an
     * empty value will not parse as a number.
     */
    var nowPage = ""//当前所在页
    var pageSize = ""//每页显示条数
    var totalPage = ""//总页数
    var totalSize = ""//总条目数
    var dealType = ""//处理类型 0经办人 1部门主管 2信息非系统人员
    var driverUserName = ""//司机名称
    var driverMobile = ""//司机手机号
    var plateNumber = ""//车牌号
    var examineStateName = ""//审核状态描述
    var despatch = ""//装货地
    var despatchPro = ""//装货地（省）
    var despatchCity = ""//装货地（市）
    var despatchDis = ""//装货地（区）
    var despatchPlace = ""//装货地（详细地址）
    var deliver = ""//卸货地
    var deliverPro = ""//卸货地（省）
    var deliverCity = ""//卸货地（市）
    var deliverDis = ""//卸货地（区）
    var deliverPlace = ""//卸货地（详细地址）
    var remarkLength = ""//备注长度
    var fileUrl = ""//附件路径
    var fileName = ""//附件名称
    var uploadType = ""//媒体类型 1图片 2视频 3文件 4音频
    var consignorCompany = ""//发货人单位
    var despatchName = ""//发货人
    var despatchMobile = ""//发货人手机号
    var monitorId = ""//推送供应商ID
    var carrierId = ""//承运商ID
    var type = ""//填写异常 1 异常历史 2
}
