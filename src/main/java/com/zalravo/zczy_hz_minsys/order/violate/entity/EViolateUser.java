/*
 * Plain holder for one breach party: its id, name, responsible side and total breach amount, each
 * stored as a string and exposed only through getters.
 */
package com.zalravo.zczy_hz_minsys.order.violate.entity;

public class EViolateUser {

    /**
     * 总 违约金额
     */
    String breachPolicyMoney;

    /**
     * 责任方
     */
    String breachType;

    /**
     * 违约方Id
     */
    String breachUserId;

    /**
     * 违约方名称
     */
    String breachUserName;

    /**
     * Returns the amount as the raw string, without parsing it.
     */
    public String getBreachPolicyMoney() {
        return breachPolicyMoney;
    }


    /**
     * 违约方ID
     */
    public String getBreachUserId() {
        return breachUserId;
    }

    /**
     * 违约方名称
     */
    public String getBreachUserName() {
        return breachUserName;
    }

    /**
     * 责任方
     */
    public String getBreachType() {
        return breachType;
    }
}
