/*
 * Binds a consignor's own-order rows: order id with a copy hook, addresses, tag cards, status
 * text, price, action buttons and up to two countdowns. convert runs six refresh helpers in a
 * fixed order, and refreshPreset comes after refreshMoney so that, during an active preset period,
 * its preset price overwrites tv_money. Countdowns are stopped when a row detaches and recomputed
 * when it reattaches, so a row scrolled back into view shows a fresh remaining time. All remaining
 * times are measured against CommServer's cached system time rather than the device clock.
 */
package com.zalravo.zczy_hz_minsys.deliver.main.adapter

import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.widget.TextView
import cn.iwgang.countdownview.CountdownView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalravo.comm.CommServer
import com.zalravo.comm.utils.ex.isTrue
import com.zalravo.comm.utils.ex.setVisible
import com.zalravo.comm.utils.ex.toDoubleRoundDownString
import com.zalravo.zczy_hz_minsys.deliver.R
import com.zalravo.zczy_hz_minsys.deliver.bean.DeliverMyOrderListData
import com.zalravo.zczy_hz_minsys.deliver.bean.formatEndAddress
import com.zalravo.zczy_hz_minsys.deliver.bean.formatStartAddress
import com.zalravo.zczy_hz_minsys.libcomm.utils.refreshTimePreset
import com.zalravo.zczy_hz_minsys.libcomm.utils.refreshTimeSource

@Deprecated("移至运单列表模块中")
class DeliverMineAdapter : BaseQuickAdapter<DeliverMyOrderListData, BaseViewHolder>(R.layout.deliver_main_mine_item) {
    /**
     * Restarts the countdowns that onViewDetachedFromWindow stopped, recomputing them from the
     * current cached time instead of resuming stale values.
     */
    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        val position = holder.adapterPosition
        // adapterPosition can be -1 or stale during layout changes, so out-of-range positions are
        // ignored rather than indexing data.
        if (position < 0 || position >= data.size) return
        val item = data[position]

        // Each countdown is refreshed only when the row layout actually contains that view.
        if (holder.getView<CountdownView?>(R.id.tv_count_down) != null) {
            refreshDownTime(holder, item)
        }
        if (holder.getView<CountdownView?>(R.id.tv_count_down_preset) != null) {
            refreshPreset(holder, item)
        }
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        val tv_count_down = holder.getView<CountdownView?>(R.id.tv_count_down)
        tv_count_down?.stop()
        val tv_count_down_preset = holder.getView<CountdownView?>(R.id.tv_count_down_preset)
        tv_count_down_preset?.stop()
    }

    override fun convert(helper: BaseViewHolder, item: DeliverMyOrderListData) {
        // An advanceRatio of "30" yields "预付30%", while an empty ratio yields the bare "预付".
        val prePayRatio = if (item.advanceRatio.isEmpty()) "预付" else "预付${item.advanceRatio}%"
        helper.setText(R.id.tv_order_id, item.orderId).addOnClickListener(R.id.tv_copy)
            .setText(R.id.tv_origin, item.formatStartAddress())
            .setText(R.id.tv_end, item.formatEndAddress())
            .setText(R.id.tv_vehicle_info, item.goodsDescription)
            .setGone(R.id.tv_specify_carriers, item.specifyFlag == "1")
            .setText(R.id.tv_specify_carriers, "司机：${item.specifyCarriers}")
            .setGone(R.id.tv_card_1, isTrue(item.oilCardFlag) || isTrue(item.sdOilCardFlag))
            .setGone(R.id.tv_card_2, isTrue(item.receiptFlag))
            .setGone(R.id.tv_card_3, isTrue(item.advanceFlag))
            .setText(R.id.tv_card_3, prePayRatio)
        refreshState(helper, item)
        refreshModel(helper, item)
        refreshMoney(helper, item)
        refreshBtn(helper, item)
        refreshDownTime(helper, item)
        refreshPreset(helper, item)
    }

    private fun refreshPreset(helper: BaseViewHolder, item: DeliverMyOrderListData) {
        // The countdown length is the preset start minus now minus the minIntervalHour freeze
        // window. With a start three hours ahead and minIntervalHour "2": time = 10,800,000 −
        // 7,200,000 = 3,600,000 ms, a one-hour countdown. With "3", time is 0 and the preset
        // branch is skipped.
        val currentTimeMillis = CommServer.getCacheServer().systemTime
        val presetStartTime = item.presetPeriod.toLongOrNull() ?: 0L
        val freezeTime = (item.minIntervalHour.toIntOrNull() ?: 0) * 60 * 60 * 1000
        val time = presetStartTime - currentTimeMillis - freezeTime
        val down = helper.getView<CountdownView>(R.id.tv_count_down_preset)
        val tv_money_or = helper.getView<TextView>(R.id.tv_money_or)
        // Paint flags strike through tv_money_or, which shows the non-preset price next to the
        // preset one.
        tv_money_or.paint.flags = Paint.ANTI_ALIAS_FLAG or Paint.STRIKE_THRU_TEXT_FLAG
        // Both conditions are required: the order must carry the preset flag and the freeze window
        // must not have been reached yet.
        if (isTrue(item.orderPresetFlag) && time > 0) {
            helper.setGone(R.id.tv_card_4, true)
            helper.setGone(R.id.tv_money_preset, true)
            tv_money_or.setVisible(true)
            down.setVisible(true)
            down.refreshTimePreset(time)
            // freightType "0" compares whole-vehicle prices; any other value compares unit prices.
            if (item.freightType == "0") {
                helper.setText(
                    R.id.tv_money_or,
                    "${item.pbConsignorMoney.toDoubleRoundDownString()}元"
                )
                helper.setText(
                    R.id.tv_money,
                    getMoney(item.pbConsignorPresetDisplayMoney.toDoubleRoundDownString())
                )
            } else {
                helper.setText(
                    R.id.tv_money_or,
                    "${item.pbConsignorUnitMoney.toDoubleRoundDownString()}元"
                )
                helper.setText(
                    R.id.tv_money,
                    getMoney(item.pbConsignorPresetDisplayUnitMoney.toDoubleRoundDownString())
                )
            }
        } else {
            // Every preset-only view is hidden here because a recycled row may still show them
            // from an earlier binding.
            tv_money_or.setVisible(false)
            down.setVisible(false)
            helper.setGone(R.id.tv_money_preset, false)
            helper.setGone(R.id.tv_card_4, false)
        }
    }

    private fun refreshDownTime(helper: BaseViewHolder, item: DeliverMyOrderListData) {
        if (item.consignorState == "3") {
            helper.setGone(R.id.tv_count_down_head, true).setGone(R.id.tv_count_down, true)
            when (item.orderModel) {
                "1" -> {
                    // State "1" counts down to expectPeriod and state "2" to validityPeriod. An
                    // unparsable period becomes 0, which gives a negative remaining time.
                    if (item.orderCurrentStateId == "1") {
                        helper.setGone(R.id.tv_count_down_head, true)
                            .setGone(R.id.tv_count_down, true)
                        helper.getView<CountdownView>(R.id.tv_count_down).refreshTimeSource(
                            (item.expectPeriod.toLongOrNull() ?: 0L) - CommServer.getCacheServer()
                                .systemTime
                        )
                    } else if (item.orderCurrentStateId == "2") {
                        helper.setGone(R.id.tv_count_down_head, true)
                            .setGone(R.id.tv_count_down, true)
                        helper.getView<CountdownView>(R.id.tv_count_down).refreshTimeSource(
                            (item.validityPeriod.toLongOrNull() ?: 0L) - CommServer.getCacheServer()
                                .systemTime
                        )
                    } else {
                        helper.setGone(R.id.tv_count_down_head, false)
                            .setGone(R.id.tv_count_down, false)
                    }
                }
                "0" -> {
                    if (item.orderCurrentStateId == "2") {
                        helper.getView<CountdownView>(R.id.tv_count_down).refreshTimeSource(
                            (item.validityPeriod.toLongOrNull() ?: 0L) - CommServer.getCacheServer()
                                .systemTime
                        )
                    } else {
                        helper.setGone(R.id.tv_count_down_head, false)
                            .setGone(R.id.tv_count_down, false)
                    }
                }
                else -> {/*do nothing...*/
                }
            }
        } else {
            // Any consignorState other than "3" hides the countdown header and timer.
            helper.setGone(R.id.tv_count_down_head, false).setGone(R.id.tv_count_down, false)
        }
    }

    private fun refreshState(helper: BaseViewHolder, item: DeliverMyOrderListData) {
        // States "1" and "2" clear the status text. Clearing it matters because recycled rows
        // would otherwise keep a previous state label.
        if (item.orderCurrentStateId == "1" || item.orderCurrentStateId == "2") {
            helper.setText(R.id.tv_state, "")
        } else {
            helper.setText(R.id.tv_state, item.orderCurrentState)
        }
    }

    private fun refreshModel(helper: BaseViewHolder, item: DeliverMyOrderListData) {
        // The image is made visible first so that a row previously hidden by the else branch shows
        // its flag again.
        helper.setVisible(R.id.img_type, true)
        when (item.orderModel) {
            "0" -> helper.setImageResource(R.id.img_type, R.drawable.base_flag_1)
            "1" -> helper.setImageResource(R.id.img_type, R.drawable.base_flag_2)
            else -> helper.setVisible(R.id.img_type, false)
        }
    }

    private fun refreshBtn(helper: BaseViewHolder, item: DeliverMyOrderListData) {
        // Each button's visibility comes from its buttonDto flag, and every button is wired as a
        // child click whether it is shown or not.
        helper.setGone(R.id.btn_delete, item.buttonDto.delete).addOnClickListener(R.id.btn_delete)
        helper.setGone(R.id.btn_again, item.buttonDto.republish).addOnClickListener(R.id.btn_again)
        helper.setGone(R.id.btn_cancel, item.buttonDto.cancelRelease)
            .addOnClickListener(R.id.btn_cancel)
        helper.setGone(R.id.btn_choose, item.buttonDto.chooseCarrier).addOnClickListener(R.id.btn_choose)
        helper.setGone(R.id.btn_change, item.buttonDto.changeInfo).addOnClickListener(R.id.btn_change)
    }

    private fun refreshMoney(helper: BaseViewHolder, item: DeliverMyOrderListData) {
        // The price is shown only for orderModel "0" in states "1", "2" or "26". refreshPreset may
        // later replace this text.
        if (item.orderModel == "0" && (item.orderCurrentStateId == "1" || item.orderCurrentStateId == "2" || item.orderCurrentStateId == "26")) {
            helper.setGone(R.id.tv_money_hint, true).setGone(R.id.tv_money, true)
            if (item.freightType == "0") {
                helper.setText(R.id.tv_money_hint, "包车价")
                    .setText(R.id.tv_money, getMoney(item.pbConsignorMoney))
            } else {
                helper.setText(R.id.tv_money_hint, "单价")
                    .setText(R.id.tv_money, getMoney(item.pbConsignorUnitMoney))
            }
        } else {
            helper.setGone(R.id.tv_money_hint, false).setGone(R.id.tv_money, false)
        }
    }

    /**
     * Styles the whole amount dark, 17dp and bold, then appends "元". Because the spans end
     * exclusively, the appended "元" stays unstyled: "1200" becomes a large bold "1200" followed by
     * a plain "元".
     */
    private fun getMoney(money: String): SpannableStringBuilder {
        val spannableStringBuilder = SpannableStringBuilder()
        val ss1 = SpannableString(money)
        ss1.setSpan(
            ForegroundColorSpan(Color.parseColor("#333333")),
            0,
            ss1.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        ss1.setSpan(
            AbsoluteSizeSpan(17, true),
            0,
            ss1.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        ss1.setSpan(
            StyleSpan(Typeface.BOLD),
            0,
            ss1.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableStringBuilder.append(ss1)
        spannableStringBuilder.append("元")
        return spannableStringBuilder
    }
}
