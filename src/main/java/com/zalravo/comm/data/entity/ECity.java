/*
 * Holds one node of a tree of areas, with the next level down kept in childList. The String fields
 * start as empty strings, so their getters return an empty string rather than null until a setter
 * passes null. childList has no default and stays null until set.
 */
package com.zalravo.comm.data.entity;

import java.util.List;

/**
 * 地区（省/市/区）
 */
public class ECity {

    /**
     * 地区编码
     */
    private String areaCode = "";
    /**
     * 地区名称
     */
    private String areaName = "";
    /**
     * 地区级别
     */
    private String areaType = "";
    /**
     * 显示名称
     */
    private String displayType = "";
    /**
     * 是否选中
     */
    private String isSelect = "";
    /**
     * 下级地区
     */
    private List<ECity> childList;

    public ECity() {
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getAreaType() {
        return areaType;
    }

    public void setAreaType(String areaType) {
        this.areaType = areaType;
    }

    public String getDisplayType() {
        return displayType;
    }

    public void setDisplayType(String displayType) {
        this.displayType = displayType;
    }

    public String getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(String isSelect) {
        this.isSelect = isSelect;
    }

    public List<ECity> getChildList() {
        return childList;
    }

    public void setChildList(List<ECity> childList) {
        this.childList = childList;
    }
}
