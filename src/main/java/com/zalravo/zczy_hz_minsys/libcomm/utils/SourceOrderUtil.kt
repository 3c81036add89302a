/*
 * Three CountdownView extensions start or clear a countdown from a remaining time in milliseconds,
 * and they differ only in styling. Each returns at once on a null view. A non-positive time hides
 * the view, stops it and zeroes its display. A positive time shows the view, builds a
 * DynamicConfig, applies it with dynamicShow and then starts counting. A span longer than one day
 * shows only the day count; otherwise hours, minutes and seconds appear.
 */
package com.zalravo.zczy_hz_minsys.libcomm.utils

import android.graphics.Color

import cn.iwgang.countdownview.CountdownView
import cn.iwgang.countdownview.DynamicConfig

import com.zalravo.comm.utils.ex.ViewUtil

/**
 * 荷载所有详情
 */
fun CountdownView?.refreshTimeSource(leftTime: Long) {
    if (this == null) return
    // Zero counts as expired, so a time of exactly 0 hides the view instead of starting it.
    if (leftTime <= 0) {
        ViewUtil.setVisible(this, false)
        this.stop()
        this.allShowZero()
    } else {
        ViewUtil.setVisible(this, true)
        // 24 * 60 * 60 * 1000 is 86,400,000 ms. Exactly 86,400,000 is not greater than that, so it
        // still shows hours, minutes and seconds rather than days.
        val isOneDay = leftTime > 24 * 60 * 60 * 1000
        val dynamicConfigBuilder = DynamicConfig.Builder()
        val backgroundInfo = DynamicConfig.BackgroundInfo()
        backgroundInfo.setColor(0xFFF2F2F2.toInt())
        backgroundInfo.setRadius(2f)
        backgroundInfo.setShowTimeBgDivisionLine(false)

        dynamicConfigBuilder
            .setTimeTextSize(13f)
            .setTimeTextColor(0xFF333333.toInt())
            .setBackgroundInfo(backgroundInfo)
            .setShowDay(isOneDay)
            .setShowHour(!isOneDay)
            .setShowMinute(!isOneDay)
            .setShowSecond(!isOneDay)
            .setShowMillisecond(false)
            .setSuffixDay("天")
            .setSuffixHour(":")
            .setSuffixMinute(":")
            .setSuffixGravity(DynamicConfig.SUFFIX_GRAVITY_CENTER)

        // dynamicShow applies this layout before start(leftTime) begins the countdown.
        this.dynamicShow(dynamicConfigBuilder.build())
        this.start(leftTime)
    }
}

/**
 * 精选货源
 */
fun CountdownView?.refreshTimePreset(leftTime: Long) {
    if (this == null) return
    if (leftTime <= 0) {
        ViewUtil.setVisible(this, false)
        this.stop()
        this.allShowZero()
    } else {
        ViewUtil.setVisible(this, true)
        val isOneDay = leftTime > 24 * 60 * 60 * 1000
        val dynamicConfigBuilder = DynamicConfig.Builder()
        val backgroundInfo = DynamicConfig.BackgroundInfo()
        backgroundInfo.setColor(0xFFF2F2F2.toInt())
        backgroundInfo.setRadius(2f)
        backgroundInfo.setShowTimeBgDivisionLine(false)

        // This chain matches refreshTimeSource except that the time text is 11f instead of 13f.
        dynamicConfigBuilder
            .setTimeTextSize(11f)
            .setTimeTextColor(0xFF333333.toInt())
            .setBackgroundInfo(backgroundInfo)
            .setShowDay(isOneDay)
            .setShowHour(!isOneDay)
            .setShowMinute(!isOneDay)
            .setShowSecond(!isOneDay)
            .setShowMillisecond(false)
            .setSuffixDay("天")
            .setSuffixHour(":")
            .setSuffixMinute(":")
            .setSuffixGravity(DynamicConfig.SUFFIX_GRAVITY_CENTER)

        this.dynamicShow(dynamicConfigBuilder.build())
        this.start(leftTime)
    }
}

/**
 * 首页荷载所有详情
 */
fun CountdownView?.refreshTimeHomeSource(leftTime: Long) {
    if (this == null) return
    if (leftTime <= 0) {
        ViewUtil.setVisible(this, false)
        this.stop()
        this.allShowZero()
    } else {
        ViewUtil.setVisible(this, true)
        val isOneDay = leftTime > 24 * 60 * 60 * 1000
        val dynamicConfigBuilder = DynamicConfig.Builder()
        val backgroundInfo = DynamicConfig.BackgroundInfo()
        // Unlike the other two functions, the background here is #DDDDDD, and the division-line
        // flag is left unset.
        backgroundInfo.setColor(Color.parseColor("#DDDDDD"))
        backgroundInfo.setRadius(2f)

        // Hours, minutes and seconds carry the 时, 分 and 秒 suffixes instead of colons, and only
        // this variant sets a seconds suffix.
        dynamicConfigBuilder
            .setTimeTextSize(13f)
            .setTimeTextColor(0xFF333333.toInt())
            .setBackgroundInfo(backgroundInfo)
            .setShowDay(isOneDay)
            .setShowHour(!isOneDay)
            .setShowMinute(!isOneDay)
            .setShowSecond(!isOneDay)
            .setShowMillisecond(false)
            .setSuffixDay("天")
            .setSuffixHour("时")
            .setSuffixMinute("分")
            .setSuffixSecond("秒")
            .setSuffixGravity(DynamicConfig.SUFFIX_GRAVITY_CENTER)

        this.dynamicShow(dynamicConfigBuilder.build())
        this.start(leftTime)
    }
}
