/*
 * Read-only pair of a violation type id (value) and its display name (text), exposed only through
 * getters.
 */
package com.zalravo.zczy_hz_minsys.order.violate.entity;

/**
 * 违约类型
 */
public class EViolateType {

    /**
     * 违约类型id
     */
    String value;

    /**
     * 违约类型名称
     */
    String text;

    public String getValue() {
        return value;
    }

    public String getText() {
        return text;
    }
}
