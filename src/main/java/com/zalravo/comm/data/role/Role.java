/*
 * Maps a server role code and a review state to one of a fixed set of account roles. Each role
 * carries its code, a display name and a tier level of 1 (primary) or 2 (certified), taken from
 * Type. getRole is the entry point, and toString renders all three fields for logging.
 */
package com.zalravo.comm.data.role;

import android.text.TextUtils;

public enum Role {
	VIP_HZ("1", "高级货主", Type.VIP_TYPE_SENIOR),//已认证货主
	VIP_CYR("2", "个体司机", Type.VIP_TYPE_SENIOR),  //已认证司机
	VIP_CYS("3", "物流企业", Type.VIP_TYPE_SENIOR),  //已认证物流企业
	VIP_SHIP_ZOOID("4", "个体船舶", Type.VIP_TYPE_SENIOR),  //已认证个体船舶
	VIP_SHIP_UNIT("5", "单位船舶", Type.VIP_TYPE_SENIOR),  //已认证单位船舶
	VIP_JJR("9", "经纪人", Type.VIP_TYPE_SENIOR),  //已认证经纪人
	VIP_BOSS("10", "车队老板", Type.VIP_TYPE_SENIOR), //已认证车队老板
	VIP_FRAN("13", "加盟商", Type.VIP_TYPE_SENIOR), //已认证加盟商
	CHILD_HZ("-2", "货主子账号", Type.VIP_TYPE_SENIOR),//货主子账号
	PRI_HZ("6", "初级货主", Type.VIP_TYPE_PRIMARY),//初级会员的货主账号
	PRI_CYR("7", "初级个体司机", Type.VIP_TYPE_PRIMARY),//初级会员的个体司机账号
	PRI_BOSS("12", "初级车队老板", Type.VIP_TYPE_PRIMARY), //初级会员的车队老板账号
	PRI_CYS("11", "初级证物流企业", Type.VIP_TYPE_PRIMARY), //初级会员的初级物流企业账号
	PRI_FRAN("14", "初级加盟商", Type.VIP_TYPE_PRIMARY), //初级加盟商
	PRI_SHIP("8", "初级船舶会员", Type.VIP_TYPE_PRIMARY), //初级船舶会员
	PRI_YWY("-1", "业务员", Type.VIP_TYPE_PRIMARY); //业务员

	private String id;
	private String name;
	/**
	 * Tier level: Type.VIP_TYPE_PRIMARY (1) or Type.VIP_TYPE_SENIOR (2).
	 */
	private int leve;

	@Override
	public String toString() {
		return "{id:" + id + " leve:" + leve + " name:" + name + "}";
	}

	Role(String id, String name, int leve) {
		this.id = id;
		this.name = name;
		this.leve = leve;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getLeve() {
		return leve;
	}

	/**
	 * Resolves a role by comparing role_last against the Type codes with TextUtils.equals, which
	 * tolerates null; any unmatched code, null included, keeps the PRI_HZ default. For codes 2, 1,
	 * 3, 10 and 13, check_state decides the tier: getRole("3", "1") gives VIP_CYS, while
	 * getRole("3", "0") gives PRI_CYS.
	 */
	public static Role getRole(String role_last, String check_state) {
		Role role = PRI_HZ;
		if (TextUtils.equals(Type.ROLE_TYPE_2, role_last)) {
			if (TextUtils.equals(Type.EXAMINE_TYPE, check_state)) {
				role = VIP_CYR;
			} else {
				role = PRI_CYR;
			}
		} else if (TextUtils.equals(Type.ROLE_TYPE_1, role_last)) {
			if (TextUtils.equals(Type.EXAMINE_TYPE, check_state)) {
				role = VIP_HZ;
			} else {
				role = PRI_HZ;
			}
		} else if (TextUtils.equals(Type.ROLE_TYPE_3, role_last)) {
			if (TextUtils.equals(Type.EXAMINE_TYPE, check_state)) {
				role = VIP_CYS;
			} else {
				role = PRI_CYS;
			}
		} else if (TextUtils.equals(Type.ROLE_TYPE_10, role_last)) {
			if (TextUtils.equals(Type.EXAMINE_TYPE, check_state)) {
				role = VIP_BOSS;
			} else {
				role = PRI_BOSS;
			}
		} else if (TextUtils.equals(Type.ROLE_TYPE_13, role_last)) {
			if (TextUtils.equals(Type.EXAMINE_TYPE, check_state)) {
				role = VIP_FRAN;
			} else {
				role = PRI_FRAN;
			}
		} else if (TextUtils.equals(Type.ROLE_TYPE_6, role_last)) {
			role = PRI_HZ;
		} else if (TextUtils.equals(Type.ROLE_TYPE_7, role_last)) {
			role = PRI_CYR;
		} else if (TextUtils.equals(Type.ROLE_TYPE_7, role_last)) {
			role = PRI_CYR;
		} else {
			if (TextUtils.equals(Type.ROLE_TYPE_11, role_last)) {
				role = PRI_CYS;
			} else if (TextUtils.equals(Type.ROLE_TYPE_12, role_last)) {
				role = PRI_BOSS;
			} else if (TextUtils.equals(Type.ROLE_TYPE_9, role_last)) {
				role = VIP_JJR;
			}else if (TextUtils.equals(Type.ROLE_TYPE_4, role_last)) {
				role = VIP_SHIP_ZOOID;
			}else if (TextUtils.equals(Type.ROLE_TYPE_5, role_last)) {
				role = VIP_SHIP_UNIT;
			}
		}
		return role;
	}
}
