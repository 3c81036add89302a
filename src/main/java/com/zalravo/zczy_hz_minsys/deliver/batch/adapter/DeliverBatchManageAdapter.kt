/*
 * Binds each batch goods order to one list row: route, company, weight, tags, a status label, up
 * to three action buttons with the rest folded into a "more" button, and a price area. The price
 * area can show a preset countdown. The one shared field is the sub-account bidding flag, given
 * through the setter; convert reads it for every row it binds. convert fills the texts and
 * visibility first, then picks the buttons and applies overrides that hide or show some of them,
 * and ends with initMoney. onViewDetachedFromWindow stops the row's countdown when the row leaves
 * the screen.
 */
package com.zalravo.zczy_hz_minsys.deliver.batch.adapter

import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView

import cn.iwgang.countdownview.CountdownView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalravo.comm.CommServer
import com.zalravo.comm.utils.ResUtil
import com.zalravo.comm.utils.ex.StringUtil
import com.zalravo.zczy_hz_minsys.deliver.R
import com.zalravo.zczy_hz_minsys.deliver.drafts.req.RspBatchGoodsOrderItem
import com.zalravo.zczy_hz_minsys.deliver.drafts.req.formatEndAddress
import com.zalravo.zczy_hz_minsys.deliver.drafts.req.formatFreightType
import com.zalravo.zczy_hz_minsys.deliver.drafts.req.formatStartAddress
import com.zalravo.zczy_hz_minsys.deliver.drafts.req.formatVehicleWeight
import com.zalravo.zczy_hz_minsys.deliver.drafts.req.formatWeight
import com.zalravo.zczy_hz_minsys.libcomm.utils.refreshTimePreset

import java.math.BigDecimal

/**
 * In this adapter library, setGone(id, true) makes a view VISIBLE and setGone(id, false) makes it
 * GONE, so each condition passed below is the case in which the view is shown.
 */
class DeliverBatchManageAdapter : BaseQuickAdapter<RspBatchGoodsOrderItem, BaseViewHolder>(R.layout.deliver_batch_manage_item) {

    // 子账号看标标识，为"0"时子账号隐藏相关操作按钮
    private var moSubUserSeeBidFlag: String? = ""

    // 金额保留两位小数（四舍五入）并拼接"元"
    private val formatMoney: String.() -> String = {
        String.format(
            "%.2f元",
            toDoubleOrNull()?.let { BigDecimal(it.toString()).setScale(2, BigDecimal.ROUND_HALF_UP)?.toDouble() } ?: 0.0
        )
    }

    /**
     * The flag is only read while rows are bound, so rows already on screen keep their old buttons
     * until they are bound again.
     */
    fun setMoSubUserSeeBidFlag(moSubUserSeeBidFlag: String?) {
        this.moSubUserSeeBidFlag = moSubUserSeeBidFlag
    }

    override fun convert(helper: BaseViewHolder, item: RspBatchGoodsOrderItem) {
        // Weight and the QR button show only for state "3"; the countdown starts hidden and only
        // initMoney can show it again.
        helper
            .setText(R.id.tv_time, item.hugeOrderId)
            .setText(R.id.tv_origin, item.formatStartAddress())
            .setText(R.id.tv_end, item.formatEndAddress())
            .setText(R.id.tv_vehicle_info, item.goodsDescription)
            .setText(R.id.tv_company, item.consignorCompany)
            .setGone(R.id.tv_weight, item.consignorState == "3")
            .setGone(R.id.tv_price_time, false)
            .setText(R.id.tv_money_title, item.formatFreightType())
            .setGone(R.id.tv_money_title, item.orderModel == "0")
            .setGone(R.id.iv_paly_orderPreset, item.orderPresetFlagIcon())
            .setImageResource(R.id.iv_paly_orderPreset, item.getOrderPresetFlagIcon())
            .setText(R.id.tv_weight, item.formatWeight())
            .setText(R.id.tv_entity, "业务主体：" + item.consignorSubsidiaryName)
            .setText(R.id.tv_money_title, item.formatFreightType())
            .setGone(R.id.tv_money_title, item.orderModel == "0")
            .setText(R.id.tv_v, item.formatVehicleWeight())
            .setGone(R.id.tv_v, item.orderModel == "0" && item.freightType == "0")

            .setGone(R.id.btn_qr, item.consignorState == "3")
            .addOnClickListener(R.id.tv_copy)
            .addOnClickListener(R.id.btn_change_carr)
            .addOnClickListener(R.id.btn_choose)
            .addOnClickListener(R.id.btn_cancel)
            .addOnClickListener(R.id.btn_edit)
            .addOnClickListener(R.id.btn_pause)
            .addOnClickListener(R.id.btn_start)
            .addOnClickListener(R.id.btn_qr)
            .addOnClickListener(R.id.btn_more)


        // Only order models "0" and "1" set a type icon; any other value leaves img_type as it
        // was.
        when (item.orderModel) {
            "0" -> helper.setImageResource(
                R.id.img_type,
                R.drawable.base_flag_1
            )
            "1" -> helper.setImageResource(
                R.id.img_type,
                R.drawable.base_flag_2
            )
            else -> {
            }
        }

        helper
            .setGone(R.id.tv_card_1, StringUtil.isTrue(item.oilCardFlag))
            .setGone(R.id.tv_card_2, StringUtil.isTrue(item.receiptFlag))
            .setGone(R.id.tv_card_3, StringUtil.isTrue(item.advanceFlag))

        // Hide "more" first, because init shows it only when a fourth button qualifies.
        helper.setGone(R.id.btn_more, false)
        // Counts the buttons that qualified in this binding; with the list it is local, so each
        // row starts again from zero.
        var itemCount = 0
        val list = mutableListOf<String>()
        // For a sub-account whose flag is "0", a button is hidden and not counted. Otherwise the
        // first three qualifying buttons are shown, and each later one is hidden while its label
        // goes into list. Example: state "3", model "1" and selectAppointFlag "1" qualify pause,
        // cancel, choose and change-carrier; the fourth adds "修改承运方" to list and shows "more".
        val init: (id: Int, isVis: Boolean?, text: String) -> Unit = { id, isVis, text ->
            if (isVis == true) {
                val relation = CommServer.getUserServer().login.relation
                if (TextUtils.equals(moSubUserSeeBidFlag, "0") && relation.isChildAccount) {
                    // 子账号 没有参与报价权限
                    helper.setGone(id, false)
                } else {
                    // 第4个起收进“更多”，显示更多按钮
                    itemCount++
                    if (itemCount >= 4) {
                        list.add(text)
                        helper.setGone(id, false).setGone(R.id.btn_more, true)
                    } else {
                        helper.setGone(id, true)
                            .addOnClickListener(id)
                    }
                }
            } else {
                helper.setGone(id, false)
            }
        }
        // The call order sets which buttons stay inline; later calls are the first to move into
        // "more".
        init(R.id.btn_start, item.consignorState == "5", "开始")
        init(R.id.btn_pause, item.consignorState == "3", "暂停")
        init(R.id.btn_edit, item.consignorState == "5", "修改")
        init(R.id.btn_cancel, item.consignorState == "3", "取消")
        init(R.id.btn_choose, item.consignorState == "3" && item.orderModel == "1", "选择承运人")
        init(R.id.btn_change_carr, item.selectAppointFlag == "1", "修改承运方")
        // The label list rides on the "more" view's tag for its click handler. It is cleared when
        // empty, so a reused row does not keep the labels of the item bound before.
        if (list.isNotEmpty()) {
            helper.getView<View>(R.id.btn_more).tag = list
        } else {
            helper.getView<View>(R.id.btn_more).tag = null
        }

        // These overrides run after the "more" list is built, so they change only the buttons'
        // visibility and never the list or the "more" button. A positive expectNum hides cancel
        // and shows choose even outside state "3", unless the sub-account rule applies. A
        // non-numeric expectNum counts as 0.
        if (item.consignorState != "8") {
            if ((item.expectNum.toIntOrNull() ?: 0) > 0) {
                helper.setGone(R.id.btn_cancel, false)

                val relation = CommServer.getUserServer().login.relation
                if (TextUtils.equals(moSubUserSeeBidFlag, "0") && relation.isChildAccount) {
                    // 子账号 没有参与报价权限
                    helper.setGone(R.id.btn_choose, false)
                } else {
                    helper.setGone(R.id.btn_choose, true)
                }
            }
        }
        if (item.consignorState != "8") {
            // A positive runningCount also hides cancel; non-numeric counts as 0.
            if ((item.runningCount.toIntOrNull() ?: 0) > 0) {
                helper.setGone(R.id.btn_cancel, false)
            }
        }

        // Any state value not listed leaves the status text and colour unchanged.
        when (item.consignorState) {
            "2" -> {
                helper.setText(R.id.tv_state, "发布中")
                    .setTextColor(R.id.tv_state, ResUtil.getResColor(R.color.text_orange))
            }
            "3" -> {
                helper.setText(R.id.tv_state, "进行中")
                    .setTextColor(R.id.tv_state, ResUtil.getResColor(R.color.text_orange))
            }
            "4" -> {
                helper.setText(R.id.tv_state, "已取消")
                    .setTextColor(R.id.tv_state, ResUtil.getResColor(R.color.text_66))
            }
            "5" -> {
                helper.setText(R.id.tv_state, "已下线")
                    .setTextColor(R.id.tv_state, ResUtil.getResColor(R.color.text_orange))
            }
            "8" -> {
                helper.setText(R.id.tv_state, "已完成")
                    .setTextColor(R.id.tv_state, ResUtil.getResColor(R.color.text_66))
            }
            else -> {
            }

        }

        // 发布方类型为13时隐藏操作按钮
        if (item.publishUserType == "13") {
            // Runs last among the button rules, so it overrides them all; the change-carrier and
            // "more" buttons are not touched here.
            helper.setGone(R.id.btn_start, false)
                .setGone(R.id.btn_pause, false)
                .setGone(R.id.btn_edit, false)
                .setGone(R.id.btn_cancel, false)
                .setGone(R.id.btn_choose, false)
        }

        initMoney(helper, item)
    }


    /**
     * Builds bold 17dp text in #333333 from the amount, then appends "元" without that styling.
     */
    private fun getMoney(money: String): SpannableStringBuilder {
        val oldMoney = SpannableStringBuilder()
        val bixThree = SpannableString(money)
        bixThree.setSpan(
            ForegroundColorSpan(Color.parseColor("#333333")),
            0, bixThree.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        bixThree.setSpan(
            AbsoluteSizeSpan(17, true),
            0, bixThree.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        bixThree.setSpan(
            StyleSpan(Typeface.BOLD),
            0, bixThree.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        oldMoney.append(bixThree).append("元")
        return oldMoney
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // Stops the countdown ticking while the row is off screen; initMoney restarts it with a
        // fresh time on the next bind.
        holder.getView<CountdownView>(R.id.tv_price_time)?.stop()
    }

    /**
     * 预挂价格
     */
    private fun initMoney(helper: BaseViewHolder, data: RspBatchGoodsOrderItem) {
        // Bidding orders show neither the current nor the crossed-out price.
        if (data.biddingType()) {
            // 竞价金额隐藏每件均价
            helper.setGone(R.id.tv_price, false)
            helper.setGone(R.id.tv_price_old, false)
        } else {
            helper.setGone(R.id.tv_price, true)
            // Non-preset orders show displayMoney after formatMoney, which rounds half up to two
            // places: "12.345" gives "12.35元", and a value that is not a number gives "0.00元".
            if (!data.orderPresetFlag()) {
                // 非预挂标展示金额
                helper.setGone(R.id.tv_price_old, false)
                helper.setText(R.id.tv_price, data.displayMoney.formatMoney())
            } else {
                // 预挂标(预挂进行中显示倒计时和预挂价，否则显示默认价格)
                val currentTime = CommServer.getCacheServer().systemTime
                // presetPeriod is compared directly with the cached system time, so it is read as
                // an end time in the same millisecond scale. A missing or non-numeric value gives
                // 0, which makes preTime negative.
                val presetEndTime = (data.presetPeriod.toLongOrNull() ?: 0L)
                // 下单最小间隔时间(小时为单位)
                val minIntervalHourLong = (data.minIntervalHour.toIntOrNull() ?: 0) * 60 * 60 * 1000
                // 距离预挂时间
                val preTime = presetEndTime - currentTime - minIntervalHourLong

                // The countdown runs until the preset end minus the minimum order interval.
                // Example: an end 10,000,000 ms ahead and minIntervalHour "2" (7,200,000 ms) give
                // 2,800,000 ms, about 46.7 minutes.
                if (preTime > 0) {
                    // 倒计时
                    val priceTime = helper.getView<CountdownView>(R.id.tv_price_time)
                    helper.setGone(R.id.tv_price_time, true)
                    priceTime.visibility = View.VISIBLE
                    priceTime.refreshTimePreset(preTime)

                    // 标价
                    val oldPrice = helper.getView<TextView>(R.id.tv_price_old)
                    oldPrice.visibility = View.VISIBLE
                    // Assigning flags replaces every paint flag, anti-aliasing included, so the
                    // next line must turn it back on.
                    oldPrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG //中间划线
                    oldPrice.paint.isAntiAlias = true //去锯齿
                    oldPrice.text = data.displayMoney.formatMoney()

                    // 预挂价
                    val money = data.pbConsignorPresetDisplayUnitMoneyStr
                    // The preset unit price is inserted as given, with no rounding.
                    helper.setText(R.id.tv_price, String.format("预挂价%s元", money))
                } else {
                    // 预挂时间已过，展示原价
                    helper.setGone(R.id.tv_price_time, false)
                    helper.setGone(R.id.tv_price_old, false)
                    helper.setText(R.id.tv_price, data.displayMoney.formatMoney())
                    helper.setImageResource(
                        R.id.iv_paly_orderPreset,
                        R.drawable.order_list_comm_item_label_5
                    )
                }

            }
        }


    }


}
