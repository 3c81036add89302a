package com.zalravo.zczy_hz_minsys.message.rsp

import com.zalravo.comm.http.entity.ResultData

/**
 * Every field, flags, states and times included, is a String defaulting to empty text, so callers
 * compare strings rather than numbers or booleans. Extending ResultData lets it stand wherever a
 * ResultData is expected.
 */
data class RspTipsDetail(
    var informAppId:String="", //	string	推送记录id
    var informId:String="", //	string	推送模板主键id
    var informAppTitle:String="", //	string	推送标题
    var informAppContent:String="", //	string	推送内容
    var readType:String="", //	string	阅读状态
    var informType:String="", //	string	推送类型
    var sendType:String="", //	string	推送接口调用方式
    var userId:String="", //	string	制定人员推送配置时，推送人员用户id
    var childUserId:String="", //	string	子账号制定人员推送配置时，推送人员用户id   默认空字符串‘’
    var informTemplateId:String="", //	string	推送模板ID
    var readTime:String="", //	string	阅读时间
    var businessId:String="", //	string	业务id
    var pushAppFlag:String="", //	string	APP是否推送
    var pushSMSFlag:String="", //	string	短信是否推送
    var dealState:String="", //	string	处理状态
    var dealTime:String="", //	string	处理时间
    var notReadToSendSMSFlag:String="",
    var createBy:String="", //	string	创建用户
    var createTime:String="",  //	string	创建时间
    var lastUpDateBy:String="", //	string	更新用户
    var lastUpDateTime:String="", //	string	更新时间
    var deleteFlag:String="" //	string	逻辑删除
) :ResultData()
