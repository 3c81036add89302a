/*
 * Turns an EUser's relation and audit strings into a GotoDirection, a ViewStatus and a
 * CarrierStatus. checkViewStatus gives users for whom isShipper, isCys, isBoss or isFran is true
 * their own branch. All other users are classified by checkCarrierAutoStatus, and its
 * CarrierStatus is mapped to a ViewStatus. String fields are compared with TextUtils.equals, so
 * null or unexpected values fall through to each method's default result.
 */
package com.zalravo.comm.data.role;

import android.text.TextUtils;

import com.zalravo.comm.data.entity.EUser;

public final class AutoHelper {

    /**
     * Role checks run in a fixed priority: isShipper gives HZ even if the user is also a carrier,
     * then come CARRIER, MERCHANT for isCys, and BOSS. A user matching none of them still gets
     * CARRIER.
     */
    public static GotoDirection checkUserSkipStatus(EUser user) {
        IRelation role = user.getRelation();
        if (role.isShipper()) {
            return GotoDirection.HZ;
        }
        if (role.isCarrier()) {
            return GotoDirection.CARRIER;
        }
        if (role.isCys()) {
            return GotoDirection.MERCHANT;
        }

        if (role.isBoss()) {
            return GotoDirection.BOSS;
        }

        return GotoDirection.CARRIER;
    }

    public static ViewStatus checkViewStatus(EUser user) {
        IRelation role = user.getRelation();

        if (role.isShipper() || role.isCys() || role.isBoss() || role.isFran()) {
            // The risk check comes first, so a user failing isRiskAudit gets RISK whatever their
            // seniority or examineType.
            if (!user.isRiskAudit()) {
                return ViewStatus.RISK;
            }
            // isSeniorVip outranks examineType, so a senior VIP gets AUTOED even when examineType
            // is "0".
            if (role.isSeniorVip()) {
                return ViewStatus.AUTOED;
            }
            // examineType "0" gives CHECK and "2" gives NOPASS. "1" gives PASSCOMPLETE or AUTOED,
            // depending on isCompletePercent. Any other value, null included, drops to the final
            // AUTO.
            if (TextUtils.equals("0", user.getExamineType())) {
                return ViewStatus.CHECK;
            } else if (TextUtils.equals("1", user.getExamineType())) {
                if (!user.isCompletePercent()) {
                    return ViewStatus.PASSCOMPLETE;
                }
                return ViewStatus.AUTOED;
            } else if (TextUtils.equals("2", user.getExamineType())) {
                return ViewStatus.NOPASS;
            }
        } else {
            CarrierStatus status = checkCarrierAutoStatus(user);
            // For RISK, the riskAudit string refines the view: "3" gives RISK_CHECK, "2" gives
            // RISK_REJECT, and anything else gives plain RISK.
            if (CarrierStatus.RISK == status) {
                if (TextUtils.equals("3", user.getRiskAudit())) {
                    return ViewStatus.RISK_CHECK;
                } else if (TextUtils.equals("2", user.getRiskAudit())) {
                    return ViewStatus.RISK_REJECT;
                }
                return ViewStatus.RISK;
            } else if (CarrierStatus.PERSON_0 == status) {
                return ViewStatus.AUTO;
            } else if (CarrierStatus.PERSON_2 == status) {
                return ViewStatus.PERSON3;//卡车车辆不通过
            } else if (CarrierStatus.PERSON_6 == status) {
                return ViewStatus.UNAUTO;//个人实名通过，车辆未提交
            } else if (CarrierStatus.PERSON_4 == status) {
                return ViewStatus.PERSON1;//个人审核中
            } else if (CarrierStatus.PERSON_7 == status) {
                return ViewStatus.PERSON4;
            } else if (CarrierStatus.PERSON_9 == status) {
                if (!user.isCompletePercent()) {
                    return ViewStatus.PASSCOMPLETE;
                }
                return ViewStatus.PERSON5;//已审核通过
            } else if (CarrierStatus.PERSON_10 == status) {
                return ViewStatus.PERSON6;//终审未通过
            }else {
                if (!user.isCompletePercent()) {
                    return ViewStatus.PASSCOMPLETE;
                }
                return ViewStatus.PERSON2;//个人未通过
            }
        }
        // Reached only from the first branch, when examineType is none of "0", "1" or "2".
        return ViewStatus.AUTO;
    }

    /**
     * Returns RISK before anything else when isRiskAudit is false. Without examineNewType, the
     * pair of verifyStatus and examineType decides the result. With examineNewType set, only its
     * value "1" to "5" decides, and verifyStatus is ignored.
     */
    public static CarrierStatus checkCarrierAutoStatus(EUser bean) {

        if (!bean.isRiskAudit()) {
            return CarrierStatus.RISK;
        }
        String examineType = bean.getExamineType();
        String examineNewType = bean.getExamineNewType();
        String verifyStatus = bean.getVerifyStatus();
        if (TextUtils.isEmpty(examineNewType)) {
            // The tests run in order, so earlier pairs win. For example, verifyStatus "2" with
            // examineType "2" gives PERSON_2 before the broader verifyStatus "2" test is reached,
            // while verifyStatus "2" with examineType "3" passes the earlier tests and gets
            // PERSON_1. An empty verifyStatus counts like "0" here and is also accepted by the
            // PERSON_4 test.
            if ((TextUtils.equals("0", verifyStatus) || TextUtils.isEmpty(verifyStatus)) && TextUtils.equals("3", examineType)) {
                return CarrierStatus.PERSON_0;//未认证
            }
            if (TextUtils.equals("1", verifyStatus) && TextUtils.equals("1", examineType)) {
                return CarrierStatus.PERSON_5;//审核通过
            }
            if ((TextUtils.equals("1", verifyStatus) || TextUtils.equals("2", verifyStatus) || TextUtils.isEmpty(verifyStatus)) && TextUtils.equals("0", examineType)) {
                return CarrierStatus.PERSON_4;//提交认证(审核中)
            }
            if (TextUtils.equals("1", verifyStatus) && TextUtils.equals("3", examineType)) {
                return CarrierStatus.PERSON_6;//实名通过，车辆未提交
            }
            if (TextUtils.equals("2", verifyStatus) && TextUtils.equals("2", examineType)) {
                return CarrierStatus.PERSON_2;//车辆未通过
            }
            if (TextUtils.equals("2", verifyStatus)) {
                return CarrierStatus.PERSON_1;//实名未通过
            }
            if (TextUtils.equals("2", examineType)) {
                return CarrierStatus.PERSON_2;//车辆未通过
            }
        } else {
            if (TextUtils.equals("1", examineNewType)) {
                return CarrierStatus.PERSON_7;//待终审
            }
            if (TextUtils.equals("2", examineNewType)) {
                return CarrierStatus.PERSON_8;//复审通过
            }
            if (TextUtils.equals("3", examineNewType)) {
                return CarrierStatus.PERSON_9;//已认证
            }
            if (TextUtils.equals("4", examineNewType)) {
                return CarrierStatus.PERSON_10;//终审不通过
            }
            if (TextUtils.equals("5", examineNewType)) {
                return CarrierStatus.PERSON_5;//审核通过
            }
        }
        // Any combination not matched above ends as PERSON_0; for example, examineNewType "6"
        // comes here.
        return CarrierStatus.PERSON_0;
    }
}
