/*
 * Holds the set of Role values for one user and answers every IRelation query from that set. Each
 * builder reads userType, examineType and the child flag from an ELogin or an EUser, then calls
 * assign. assign adds the role returned by Role.getRole, plus CHILD_HZ for child accounts.
 * Combined queries such as isShipper OR the primary and senior tests, while isSeniorVip checks
 * role levels rather than specific roles.
 */
package com.zalravo.comm.data.role;

import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.data.entity.EUser;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class Relation implements IRelation {
    /**
     * Filled only by assign in this class: the mapped role, plus CHILD_HZ when the user is a child
     * account.
     */
    private final Set<Role> mRolesSet = new HashSet<Role>();

    /**
     * Both builders do the same work for different source types. The user argument must not be
     * null, because its getters are called directly.
     */
    public static IRelation builder(final ELogin user) {
        Relation relation = new Relation();
        relation.assign(user.getUserType(), user.getExamineType(), user.isChild());
        return relation;
    }

    public static IRelation builder(final EUser user) {
        Relation relation = new Relation();
        relation.assign(user.getUserType(), user.getExamineType(), user.isChild());
        return relation;
    }

    /**
     * Returns the live set rather than a copy, so any change a caller makes affects every later
     * query.
     */
    public Set<Role> getRolesSet() {
        return mRolesSet;
    }

    /**
     * Role.getRole chooses one role from the two type strings. CHILD_HZ is added alongside it
     * rather than replacing it, so a child account matches both its mapped role and
     * isChildAccount.
     */
    private Relation assign(String userType, String examineType, boolean isChild) {
        Role temp = Role.getRole(userType, examineType);
        mRolesSet.add(temp);
        if (isChild) {
            mRolesSet.add(Role.CHILD_HZ);
        }
        return this;
    }

    @Override
    public boolean isSeniorShipper() {
        return isContain(Role.VIP_HZ);
    }

    @Override
    public boolean isPrimaryShipper() {
        return isContain(Role.PRI_HZ);
    }

    @Override
    public boolean isShipper() {
        // Each combined check is true when either the primary or the senior role is present, and
        // AutoHelper relies on these checks for routing.
        return isContain(Role.PRI_HZ) || isContain(Role.VIP_HZ);
    }

    @Override
    public boolean isSeniorCarrier() {
        return isContain(Role.VIP_CYR);
    }

    @Override
    public boolean isPrimaryCarrier() {
        return isContain(Role.PRI_CYR);
    }

    @Override
    public boolean isCarrier() {
        return isContain(Role.PRI_CYR) || isContain(Role.VIP_CYR);
    }

    @Override
    public boolean isPrimaryBoss() {
        return isContain(Role.PRI_BOSS);
    }

    @Override
    public boolean isSeniorBoss() {
        return isContain(Role.VIP_BOSS);
    }

    @Override
    public boolean isBoss() {
        return isContain(Role.VIP_BOSS) || isContain(Role.PRI_BOSS);
    }

    @Override
    public boolean isPrimaryCys() {
        return isContain(Role.PRI_CYS);
    }

    @Override
    public boolean isSeniorCYS() {
        return isContain(Role.VIP_CYS);
    }

    @Override
    public boolean isCys() {
        return isContain(Role.PRI_CYS) || isContain(Role.VIP_CYS);
    }

    @Override
    public boolean isPrimaryFran() {
        return isContain(Role.PRI_FRAN);
    }

    @Override
    public boolean isSeniorFran() {
        return isContain(Role.VIP_FRAN);
    }

    @Override
    public boolean isFran() {
        return isContain(Role.VIP_FRAN) || isContain(Role.PRI_FRAN);
    }

    @Override
    public boolean isChildAccount() {
        return isContain(Role.CHILD_HZ);
    }

    @Override
    public boolean isZYJJR() {
        return isContain(Role.VIP_JJR);
    }

    @Override
    public boolean isPersonageShip() {
        return isContain(Role.VIP_SHIP_ZOOID);
    }

    @Override
    public boolean isUnitShip() {
        return isContain(Role.VIP_SHIP_UNIT);
    }

    @Override
    public boolean isPrimaryShip() {
        return isContain(Role.PRI_SHIP);
    }

    /**
     * 子账号、非高级货主，且属于 JJR 或高级 CYS 角色
     *
     * @return true 子账号
     */
    @Override
    public boolean isCyfChildOnly() {
        // Example: a child account mapped to VIP_JJR holds {VIP_JJR, CHILD_HZ}, so shipper and
        // other are both true and the method returns true. Had the mapped role been VIP_HZ,
        // shipper would be false and the result false.
        if (isChildAccount()) {
            boolean shipper = !isSeniorShipper();
            boolean other = isZYJJR() || isSeniorCYS();
            if (shipper && other) {
                return true;
            }
        }
        return false;
    }
    /**
     * 是否是高级认证用户
     * */
    @Override
    public boolean isSeniorVip() {
        // Returns true at the first role whose getLeve() is 2. The answer therefore depends on a
        // role's level, not on which family the role belongs to.
        Iterator<Role> iterator = getRolesSet().iterator();
        while (iterator.hasNext()) {
            Role role = iterator.next();
            if (role.getLeve() == 2) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isSaleUser() {
        return isContain(Role.PRI_YWY);
    }

    /**
     * Matches by identity (==), so only the exact constant passed in counts; an empty set returns
     * false.
     */
    private boolean isContain(Role role) {
        Iterator<Role> iterator = getRolesSet().iterator();
        while (iterator.hasNext()) {
            Role it = iterator.next();
            if (it == role) {
                return true;
            }
        }
        return false;
    }
}
