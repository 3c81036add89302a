/*
 * Defines message logic codes, each a decimal string, and groups them into lists by audience: user
 * review, breach compensation, carrier order flow, exception orders and the commission supplement.
 * Codes are strings, so an equals lookup treats "019" and "19" as different. Each list is a
 * fixed-size view from Arrays.asList, so calling add or remove on it throws
 * UnsupportedOperationException.
 */
package com.zalravo.zczy_hz_minsys.message.model;

import java.util.Arrays;
import java.util.List;

/**
 * 逻辑编码
 */

public final class MessageType {
    /**
     * This code, like the survey and system push codes declared further down, belongs to none of
     * the grouped lists, so a membership check against those lists never matches it.
     */
    public static final String MESSAGE_OVERDUE = "200";

    /*****用户********/
    //不通过
    public static final String MESSAGE_MEMBER_AUDIT_FAILED = "4";
    //冻结
    public static final String MESSAGE_MEMBER_LOCAKED = "5";
    //加入黑名单
    public static final String MESSAGE_MEMBER_NORMAL = "6";
    //认证信息通过
    public static final String MESSAGE_MEMBER_AUDIT_SUCCESS = "3";

    /*****承运方********/
    //关联一呼百应询价
    public static final String BACK_ORDER_RECONSIDER_CARRIER_REFUSE = "125";
    //在途审核拒绝重新推送委托方
    public static final String BACK_ORDER_RECONSIDER_CONSIGNOR_BEGIN_RECONSIDER = "126";
    //平台在途审核拒绝后再次开启重新议价
    public static final String BACK_ORDER_RECONSIDER_REBEGIN = "127";
    //重新议价结束通知平台
    public static final String BACK_ORDER_RECONSIDER_PLATEFORM_BEGIN = "128";
    //重新议价后同意重新议价
    public static final String BACK_ORDER_RECONSIDER_CARRIER_AGREE = "129";

    //委托人取消
    public static final String MESSAGE_CANCEL_ORDER = "19";
    //高等级可抢单
    public static final String MESSAGE_SHIPPER_APPOINT_SENIOR_CARRIER = "20";
    //进入待委托确认阶段
    public static final String MESSAGE_SHIPPER_APPOINT_PRIMARY_CARRIER = "21";
    //新承运方进入待委托确认阶段
    public static final String MESSAGE_SHIPPER_APPOINT_NEW_CARRIER = "22";
    //委托给其他承运方成功
    public static final String MESSAGE_SHIPPER_APPOINT_ORDERMODEL_0 = "23";
    //委托给其他承运方成功 直接进入竞价
    public static final String MESSAGE_SHIPPER_APPOINT_ORDERMODEL_1 = "24";
    //义务方撤销成功
    public static final String MESSAGE_ORDER_CONSIGNOR_DELIST = "39";
    //义务方驳回成功
    public static final String MESSAGE_ORDER_CARRIER_DELIST = "40";
    //匹配成功
    public static final String MESSAGE_MATCHMAKING_SUCCESS = "78";
    //委托方让步
    public static final String MESSAGE_BACK_ORDER_REGECT_CARRIER = "53";

    //佣金补录
    public static final String SUPPLE_BACK_ORDER_PICTURE_REQUEST = "113";

    /*****委托方********/
    //同意让步
    public static final String MESSAGE_BACK_ORDER_REGECT_CONSIGNOR = "52";
    //违约买家申请成功
    public static final String MESSAGE_ORDER_BEBREACH_APPLY_SUCCESS = "32";
    //违约卖家申请成功
    public static final String MESSAGE_ORDER_BREACH_APPLY_SUCCESS = "31";
    //申请被拒绝
    public static final String MESSAGE_ORDER_BREACH_APPLY_FALSE = "33";
    //合同申请成功
    public static final String MESSAGE_ORDER_BREACH_CONTRACT_SUCCESS = "34";
    //平台批准违约赔付
    public static final String MESSAGE_ORDER_BREACH_PLATFORM_SUCCESS = "35";
    //违约赔付环节走完
    public static final String MESSAGE_ORDER_BREACH_PLATFORM_FINISH = "36";
    //同意违约金扣除
    public static final String MESSAGE_ORDER_BREACH_PLATFORM_AGREE = "37";
    //拒绝违约金扣除
    public static final String MESSAGE_ORDER_BREACH_PLATFORM_DESAGREE = "38";
    //流水确认提醒
    public static final String QUESTIONNAIRE_SURVEY = "150";


    /*****异常单********/
    public static final String ORDER_EXCEPCTION_ADD = "147";
    //重新上传
    public static final String ORDER_EXCEPCTION_AGAIN = "153";
    /*******推送类型*/
    //系统消息 162
    public static final String SYSTEM_CODE = "162";


    /*===========================分割==任务类通知==================*/
    public static final List<String> USER = Arrays.asList(
            MESSAGE_MEMBER_AUDIT_FAILED,
            MESSAGE_MEMBER_NORMAL,
            MESSAGE_MEMBER_AUDIT_SUCCESS
    );

    //违约
    public static final List<String> APPLY = Arrays.asList(
            MESSAGE_ORDER_BREACH_PLATFORM_DESAGREE,
            MESSAGE_ORDER_BREACH_PLATFORM_AGREE,
            MESSAGE_ORDER_BREACH_PLATFORM_FINISH,
            MESSAGE_ORDER_BREACH_PLATFORM_SUCCESS,
            MESSAGE_ORDER_BREACH_APPLY_SUCCESS,
            MESSAGE_ORDER_BEBREACH_APPLY_SUCCESS,
            MESSAGE_ORDER_BREACH_APPLY_FALSE,
            MESSAGE_ORDER_BREACH_CONTRACT_SUCCESS
    );

    /**
     * Sixteen carrier codes. They are the cancellation, appointment and delisting codes, and both
     * concession codes, including 52, which is declared under the consignor heading. They also
     * include the match code 78 and the five reconsider codes 125 to 129. The section heading
     * above a constant therefore does not decide which list holds it.
     */
    public static final List<String> CARRIER = Arrays.asList(
            MESSAGE_ORDER_CONSIGNOR_DELIST,
            MESSAGE_ORDER_CARRIER_DELIST,
            MESSAGE_SHIPPER_APPOINT_SENIOR_CARRIER,
            MESSAGE_SHIPPER_APPOINT_PRIMARY_CARRIER,
            MESSAGE_SHIPPER_APPOINT_NEW_CARRIER,
            MESSAGE_SHIPPER_APPOINT_ORDERMODEL_0,
            MESSAGE_SHIPPER_APPOINT_ORDERMODEL_1,
            MESSAGE_CANCEL_ORDER,
            MESSAGE_BACK_ORDER_REGECT_CONSIGNOR,
            MESSAGE_BACK_ORDER_REGECT_CARRIER,
            MESSAGE_MATCHMAKING_SUCCESS,
            BACK_ORDER_RECONSIDER_CARRIER_REFUSE,
            BACK_ORDER_RECONSIDER_CONSIGNOR_BEGIN_RECONSIDER,
            BACK_ORDER_RECONSIDER_REBEGIN,
            BACK_ORDER_RECONSIDER_PLATEFORM_BEGIN,
            BACK_ORDER_RECONSIDER_CARRIER_AGREE
    );

    /**
     * Holds ORDER_EXCEPCTION_ADD (147) and ORDER_EXCEPCTION_AGAIN (153).
     */
    public static final List<String> ORDER_EXCEPCTION = Arrays.asList(
            ORDER_EXCEPCTION_ADD,
            ORDER_EXCEPCTION_AGAIN
    );

    /**
     * A one-element list holding only SUPPLE_BACK_ORDER_PICTURE_REQUEST (113), the commission
     * supplement code.
     */
    public static final List<String> BULL = Arrays.asList(
            SUPPLE_BACK_ORDER_PICTURE_REQUEST
    );

}
