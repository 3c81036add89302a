/*
 * Holds fifteen on/off flags that say which actions a waybill offers, and each flag is read
 * through its own is-getter. Every flag starts false. The class has no setters, so values reach it
 * only through same-package code or reflection. EWaybill.getButtons returns a new instance of this
 * class when a waybill carries no button data, so every action then reads as off.
 */
package com.zalravo.zczy_hz_minsys.order.entity;

public class EWaybillButton {
    //联系司机
    boolean contactDriver;
    //变更信息
    boolean changeInfo;
    //取消发布
    boolean cancelRelease;
    //再发货
    boolean republish;
    //修改订单
    boolean modify;
    //发布
    boolean release;
    //已完成订单删除操作
    boolean completeDelete;
    //删除
    boolean delete;
    //回收站还原
    boolean restore;
    //选择承运方
    boolean chooseCarrier;
    //轨迹查看
    boolean track;
    //失约申请
    boolean breachApply;
    //退回复查
    boolean backLook;
    //评价
    boolean evaluate;
    //查看评价
    boolean lookEvaluation;

    public boolean isContactDriver() {
        return contactDriver;
    }

    public boolean isChangeInfo() {
        return changeInfo;
    }

    public boolean isCancelRelease() {
        return cancelRelease;
    }

    public boolean isRepublish() {
        return republish;
    }

    public boolean isModify() {
        return modify;
    }

    public boolean isRelease() {
        return release;
    }

    public boolean isRestore() {
        return restore;
    }

    public boolean isCompleteDelete() {
        return completeDelete;
    }

    public boolean isDelete() {
        return delete;
    }

    public boolean isChooseCarrier() {
        return chooseCarrier;
    }

    public boolean isTrack() {
        return track;
    }

    public boolean isBreachApply() {
        return breachApply;
    }

    public boolean isBackLook() {
        return backLook;
    }

    public boolean isEvaluate() {
        return evaluate;
    }

    public boolean isLookEvaluation() {
        return lookEvaluation;
    }
}
