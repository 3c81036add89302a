package com.zalravo.comm.data.role;

/**
 * Codes are strings compared with TextUtils.equals. EXAMINE_TYPE and ROLE_TYPE_1 are both "1" but
 * are matched against different fields.
 */
public interface Type {


    String EXAMINE_TYPE = "1";//已审核通过

    String ROLE_TYPE_0 = "-1";//业务员
    String ROLE_TYPE_1 = "1";//货主
    String ROLE_TYPE_2 = "2";//个体司机
    String ROLE_TYPE_3 = "3";//物流企业
    String ROLE_TYPE_4 = "4";//个体船舶
    String ROLE_TYPE_5 = "5";//单位船舶
    String ROLE_TYPE_6 = "6";//初级货主
    String ROLE_TYPE_7 = "7";//初级个体司机
    String ROLE_TYPE_9 = "9";//经纪人
    String ROLE_TYPE_10 = "10";//车队老板
    String ROLE_TYPE_11 = "11";//初级证物流企业
    String ROLE_TYPE_12 = "12";//初级车队老板
    String ROLE_TYPE_13 = "13";//加盟商
    String ROLE_TYPE_14 = "14";//初级加盟商
    String ROLE_TYPE_15 = "-2";//货主子账号

    String ROLE_TYPE_8 = "8";//初级船舶会员

    /**
     * These become Role.leve.
     */
    int VIP_TYPE_PRIMARY = 1;//初级会员
    int VIP_TYPE_SENIOR = 2;//已认证
}
