/*
 * Response body for a breach party lookup: the party itself in person, plus two lists of breach
 * types held in type and typeOwner.
 */
package com.zalravo.zczy_hz_minsys.order.violate.entity;

import com.zalravo.comm.http.entity.ResultData;

import java.util.List;

/**
 * 违约用户
 */
public class EBreachUserName extends ResultData {

    EViolateUser person;

    List<EViolateType> type;

    List<EViolateType> typeOwner;


    public EViolateUser getPerson() {
        return person;
    }

    public List<EViolateType> getType() {
        return type;
    }

    public List<EViolateType> getTypeOwner() {
        return typeOwner;
    }
}
