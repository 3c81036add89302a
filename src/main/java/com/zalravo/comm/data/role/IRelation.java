/*
 * Role queries over one user's relation, implemented by Relation. AutoHelper reads isShipper,
 * isCarrier, isCys, isBoss, isFran and isSeniorVip to pick directions and view states. Five role
 * families come with primary, senior and combined queries.
 */
package com.zalravo.comm.data.role;

public interface IRelation {

    public boolean isSeniorShipper();

    public boolean isPrimaryShipper();

    public boolean isShipper();

    public boolean isSeniorCarrier();

    public boolean isPrimaryCarrier();

    public boolean isCarrier();

    public boolean isPrimaryBoss();

    public boolean isSeniorBoss();

    public boolean isBoss();

    public boolean isPrimaryCys();

    public boolean isSeniorCYS();

    public boolean isCys();

    public boolean isPrimaryFran();

    public boolean isSeniorFran();

    public boolean isFran();

    public boolean isChildAccount();

    public boolean isZYJJR();

    public boolean isPersonageShip();

    public boolean isUnitShip();

    public boolean isPrimaryShip();

    /**
     * In Relation, true only for a child account that is not a senior shipper but is ZYJJR or
     * senior CYS.
     */
    public boolean isCyfChildOnly();

    public boolean isSeniorVip();

    public boolean isSaleUser();
}
