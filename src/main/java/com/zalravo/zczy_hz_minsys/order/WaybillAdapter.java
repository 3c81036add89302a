/*
 * Binds each EWaybill to a list row. convert first resets and fills the parts every row shares,
 * then hands the row to one state binder chosen by the item's query type, with the completed
 * layout taking every other code. The state binders decide which of the five shared action buttons
 * appear, with what label, colour and background, and how the price line reads. Only the
 * pending-shipment binder starts countdowns, measured against CommServer's cached system time; the
 * attach and detach hooks rebind and stop them, so a row's timers run only while its view is on
 * screen.
 */
package com.zalravo.zczy_hz_minsys.order;

import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalravo.comm.CommServer;
import com.zalravo.zczy_hz_minsys.libcomm.utils.SourceOrderUtilKt;
import com.zalravo.zczy_hz_minsys.order.entity.EWaybill;

public class WaybillAdapter extends BaseQuickAdapter<EWaybill, BaseViewHolder> {

    /**
     * Text colour for the outlined (stroke-background) buttons; every solid-background button here
     * uses white instead.
     */
    final int mBlueColor;

    public WaybillAdapter() {
        super(R.layout.order_waybill_list_adapter);
        mBlueColor = Color.parseColor("#ff3d85ff");
    }

    @Override
    protected void convert(BaseViewHolder helper, EWaybill item) {
        // Must run before the state binders: it hides the countdown, old price, all five action
        // buttons, the distance block and the warning block, so a recycled holder keeps none of
        // the previous item's extras and each binder turns on only what its state needs.
        showCommUI(helper, item);
        // TextUtils.equals is null-safe, so a null query type, the all-tab code "1" and the
        // completed code "6" all fall through to showComplete.
        if (TextUtils.equals(TabWaybill.delivermine().tab, item.getOrderQueryType())) {
            showDelivermine(helper, item);
        } else if (TextUtils.equals(TabWaybill.delayshipment().tab, item.getOrderQueryType())) {
            showDelayShipmentUI(helper, item);
        } else if (TextUtils.equals(TabWaybill.unload().tab, item.getOrderQueryType())) {
            showUnloadUI(helper, item);
        } else {
            showComplete(helper, item);
        }
    }

    private void showCommUI(BaseViewHolder helper, EWaybill data) {
        helper.setGone(R.id.cl_order_time, false)
                .setGone(R.id.tv_price_time, false)
                .setGone(R.id.tv_price_old, false)
                .setGone(R.id.tv_one, false)
                .setGone(R.id.tv_twon, false)
                .setGone(R.id.tv_three, false)
                .setGone(R.id.tv_four, false)
                .setGone(R.id.tv_fire, false)
                .setGone(R.id.ll_jl, false)
                .setGone(R.id.cl_warning, false);

        // In this adapter library setGone(id, visible) makes the view VISIBLE when the flag is
        // true and GONE when false, despite the name; every setGone call below follows that
        // meaning.
        helper.setGone(R.id.iv_paly_oil, data.oil())
                .setGone(R.id.tv_paly_prepay, data.advance())
                .setGone(R.id.iv_paly_receipt, data.receipt());

        //抢单标签样式
        helper.setGone(R.id.iv_paly_orderPreset, data.orderPresetFlagIcon())
                .setImageResource(R.id.iv_paly_orderPreset, data.getOrderPresetFlagIcon())
                .setGone(R.id.iv_risk, data.risk());

        // These ids are the shared action buttons and their meaning changes per state (tv_one is
        // isDelete in the pending-shipment layout and isChangeInfo in the others), so the
        // child-click handler must check the item's state as well as the view id.
        helper.addOnClickListener(R.id.tv_one)
                .addOnClickListener(R.id.tv_twon)
                .addOnClickListener(R.id.tv_three)
                .addOnClickListener(R.id.tv_four)
                .addOnClickListener(R.id.tv_fire)
        ;
        helper.setText(R.id.tv_order, data.getOrderId())
                .setText(R.id.tv_toast, data.getOrderCurrentState())
                .addOnClickListener(R.id.tv_toast);
        //始发地目的地
        helper.setText(R.id.tv_start, data.getAddressSatrt());
        helper.setText(R.id.tv_end, data.getAddressEnd());

        helper.setText(R.id.tv_vehicle_info, data.getGoodsDescription());

        //运单类型
        helper.setImageResource(R.id.iv_type, data.biddingType() ? R.drawable.order_waybill_jj : R.drawable.order_waybill_qd);

        helper.setGone(R.id.tv_pick_person, data.isPick()).setText(R.id.tv_pick_person, data.getPickInfo());

        helper.setText(R.id.tv_paly_prepay, data.advanceText()); //垫付款
        helper.setText(R.id.tv_money_title, data.getPriceTypeContent());

        helper.addOnClickListener(R.id.tv_copy).addOnClickListener(R.id.tv_order);

        helper.setText(R.id.tv_entity, data.getConsignorSubsidiaryName()); //货主主体

        //添加 异常单label
        if (data.getExceptionInfo() != null) {
            // The handle button is registered for clicks but shown only when the exception info's
            // isShow() is true.
            helper.setGone(R.id.cl_exception, true)
                    .setText(R.id.tv_exception, data.getExceptionInfo().getExceptionName())
                    //继续处理异常，如果不需要显示说明待发货不是带发起状态
                    .addOnClickListener(R.id.tv_handle_exception)
                    .setGone(R.id.tv_handle_exception, data.getExceptionInfo().isShow());
        } else {
            // Hidden explicitly because a recycled holder may still show the previous item's
            // exception block.
            helper.setGone(R.id.cl_exception, false);
        }
    }

    /**
     * 待发货状态
     *
     * @param helper
     * @param data
     */
    private void showDelivermine(BaseViewHolder helper, EWaybill data) {
        // getButtons() is dereferenced with no null check in every state binder, so each item must
        // carry a buttons object; each flag toggles one button and its label, colour and
        // background are reapplied on every bind.
        setBackgoundTextColor(data.getButtons().isDelete(), helper, R.id.tv_one, "\u5220\u9664", Color.WHITE, R.drawable.order_btn_blue_solid_5radius_shape);
        setBackgoundTextColor(data.getButtons().isRepublish(), helper, R.id.tv_twon, "\u91cd\u65b0\u53d1\u5e03", mBlueColor, R.drawable.order_btn_blue_stroke_5radius_shape);
        setBackgoundTextColor(data.getButtons().isCancelRelease(), helper, R.id.tv_three, "\u53d6\u6d88\u53d1\u5e03", Color.WHITE, R.drawable.order_btn_blue_solid_5radius_shape);
        setBackgoundTextColor(data.getButtons().isChooseCarrier(), helper, R.id.tv_four, "\u9009\u62e9\u627f\u8fd0\u65b9", mBlueColor, R.drawable.order_btn_blue_stroke_5radius_shape);
        setBackgoundTextColor(data.getButtons().isChangeInfo(), helper, R.id.tv_fire, "\u53d8\u66f4\u4fe1\u606f", mBlueColor, R.drawable.order_btn_blue_stroke_5radius_shape);

        // Countdowns only run for consignor state "3": model "0" in state "2" counts to the
        // validity period, model "1" in state "1" to the expected period, and model "1" in states
        // "2", "26" or "37" to the validity period; any other combination leaves cl_order_time
        // hidden by showCommUI.
        if (TextUtils.equals("3", data.getConsignorState())) {
            if (TextUtils.equals("0", data.getOrderModel()) && TextUtils.equals("2", data.getOrderCurrentStateId())) {//委托
                helper.setGone(R.id.cl_order_time, true);
                CountdownView rxTimeTextView = helper.getView(R.id.tv_order_time);
                // Remaining milliseconds = period minus the cached system time, with an empty or
                // non-digit period (isDigitsOnly rejects "-" and ".") taken as 0. Example: period
                // "90000" at system time 30000 gives 60000, while an empty period gives -30000. A
                // digit string beyond the long range still makes Long.valueOf throw
                // NumberFormatException.
                long time = ((!TextUtils.isEmpty(data.getValidityPeriod()) && TextUtils.isDigitsOnly(data.getValidityPeriod()) ? Long.valueOf(data.getValidityPeriod()) : 0L) - CommServer.getCacheServer().getSystemTime());
                SourceOrderUtilKt.refreshTimeSource(rxTimeTextView, time);
            } else if (TextUtils.equals("1", data.getOrderModel())) { //竞价
                if (TextUtils.equals("1", data.getOrderCurrentStateId())) { //刚开始的时候，起点
                    helper.setGone(R.id.cl_order_time, true);
                    CountdownView rxTimeTextView = helper.getView(R.id.tv_order_time);
                    long time = ((!TextUtils.isEmpty(data.getExpectPeriod()) && TextUtils.isDigitsOnly(data.getExpectPeriod()) ? Long.valueOf(data.getExpectPeriod()) : 0L) - CommServer.getCacheServer().getSystemTime());
                    SourceOrderUtilKt.refreshTimeSource(rxTimeTextView, time);
                } else if (TextUtils.equals("2", data.getOrderCurrentStateId())
                        || TextUtils.equals("26", data.getOrderCurrentStateId())
                        || TextUtils.equals("37", data.getOrderCurrentStateId())
                ) { //等待接单的时候
                    helper.setGone(R.id.cl_order_time, true);
                    CountdownView rxTimeTextView = helper.getView(R.id.tv_order_time);
                    long time = ((!TextUtils.isEmpty(data.getValidityPeriod()) && TextUtils.isDigitsOnly(data.getValidityPeriod()) ? Long.valueOf(data.getValidityPeriod()) : 0L) - CommServer.getCacheServer().getSystemTime());
                    SourceOrderUtilKt.refreshTimeSource(rxTimeTextView, time);
                }
            }
        }

        // Bidding rows never show the old price, and the price view stays hidden unless a block
        // money string is present.
        if (data.biddingType()) {
            helper.setGone(R.id.tv_price, false);
            helper.setGone(R.id.tv_price_old, false);
            String blockMoney = data.getBlockMoney();
            if (blockMoney != null && !blockMoney.isEmpty()) {
                helper.setGone(R.id.tv_price, true);
                SpannableStringBuilder sb = new SpannableStringBuilder();
                SpannableString target = new SpannableString("\u62e6\u6807\u4ef7");
                // The span covers only the label's characters and uses dip units (the true flag),
                // so the label renders at 9dp while the amount keeps the view's own size; block
                // money "1200" yields the small label, a space, 1200 and the fixed suffix.
                target.setSpan(new AbsoluteSizeSpan(9, true), 0, target.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                sb.append(target).append(" ").append(blockMoney).append("\u5143");
                helper.setText(R.id.tv_price, sb);
            }
        } else {
            if (data.orderPresetFlag()) {
                long systemTime = CommServer.getCacheServer().getSystemTime();
                // Preset countdown = preset period minus system time minus minIntervalHour in
                // milliseconds. Example: preset period 20000000, system time 5000000 and
                // minIntervalHour "2" (7200000 ms) leave 7800000, so the countdown and
                // struck-through price show. Any result at or below 0 takes the else branch.
                long presetPeriod = !TextUtils.isEmpty(data.getPresetPeriod()) && TextUtils.isDigitsOnly(data.getPresetPeriod()) ? Long.valueOf(data.getPresetPeriod()) : 0L;
                long hour = (!TextUtils.isEmpty(data.getMinIntervalHour()) && TextUtils.isDigitsOnly(data.getMinIntervalHour()) ? Long.valueOf(data.getMinIntervalHour()) : 0L) * 60L * 60L * 1000L;

                long time = presetPeriod - systemTime - hour;
                if (time > 0) {
                    CountdownView rxTimeTextView = helper.getView(R.id.tv_price_time);
                    rxTimeTextView.setVisibility(View.VISIBLE);
                    SourceOrderUtilKt.refreshTimePreset(rxTimeTextView, time);

                    TextView mTextView = helper.getView(R.id.tv_price_old);
                    mTextView.setVisibility(View.VISIBLE);
                    // Paint.setFlags replaces the whole flag set, which would drop anti-aliasing,
                    // so it is re-enabled on the next line.
                    mTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    mTextView.getPaint().setAntiAlias(true);
                    mTextView.setText(String.format("%s\u5143", data.getDisplayMoney()));

                    // Freight type "1" shows the per-unit preset money, any other value the total
                    // preset money; the struck-through view above keeps the plain display money.
                    helper.setText(R.id.tv_price, String.format("\u9884\u6302\u4ef7%s\u5143", TextUtils.equals("1", data.getFreightType()) ? data.getPbConsignorPresetDisplayUnitMoney() : data.getPbConsignorPresetDisplayMoney()));
                } else {
                    // Once the preset window has passed, the row shows the plain price and swaps
                    // the label icon set in showCommUI for order_list_comm_item_label_5; the price
                    // countdown stays hidden from the reset.
                    helper.setGone(R.id.tv_price_old, false);
                    helper.setText(R.id.tv_price, String.format("%s\u5143", data.getDisplayMoney()));

                    //标签从抢单变成即时
                    helper.setImageResource(R.id.iv_paly_orderPreset, R.drawable.order_list_comm_item_label_5);
                }
            } else {
                helper.setGone(R.id.tv_price_old, false);
                helper.setText(R.id.tv_price, String.format("%s\u5143", data.getDisplayMoney()));
            }
        }
    }

    /**
     * 待见面状态
     *
     * @param helper
     * @param data
     */
    private void showDelayShipmentUI(BaseViewHolder helper, EWaybill data) {
        // Three buttons only; tv_four and tv_fire stay hidden from showCommUI's reset.
        setBackgoundTextColor(data.getButtons().isChangeInfo(), helper, R.id.tv_one, "\u53d8\u66f4\u4fe1\u606f", mBlueColor, R.drawable.order_btn_blue_stroke_5radius_shape);
        setBackgoundTextColor(data.getButtons().isBreachApply(), helper, R.id.tv_twon, "\u8fdd\u7ea6\u7533\u8bf7", Color.WHITE, R.drawable.order_btn_blue_solid_5radius_shape);
        setBackgoundTextColor(data.getButtons().isContactDriver(), helper, R.id.tv_three, "\u8054\u7cfb\u53f8\u673a", Color.WHITE, R.drawable.order_btn_blue_solid_5radius_shape);

        showMoneyRecords(helper, data);
    }


    private void showUnloadUI(BaseViewHolder helper, EWaybill data) {
        // Only the in-transit layout shows the distance block; distance, arrival time and plate
        // number are inserted as given, without formatting.
        helper.setGone(R.id.ll_jl, true);
        helper.setText(R.id.tv_jl, String.format("\u8ddd\u76ee\u7684\u5730\u7ea6%skm", data.getDistance())); //距离
        helper.setText(R.id.tv_day, String.format("\u9884\u8ba1%s\u5929\u540e\u5230\u8fbe", data.getEstimatedArrivalTime())); //到达时间
        //车牌号
        helper.setText(R.id.tv_car_number, data.getPlateNumber() + " \u6b63\u5728\u8fd0\u8f93\u4e2d");
        setBackgoundTextColor(data.getButtons().isChangeInfo(), helper, R.id.tv_one, "\u53d8\u66f4\u4fe1\u606f", mBlueColor, R.drawable.order_btn_blue_stroke_5radius_shape);
        setBackgoundTextColor(data.getButtons().isContactDriver(), helper, R.id.tv_twon, "\u8054\u7cfb\u53f8\u673a", mBlueColor, R.drawable.order_btn_blue_stroke_5radius_shape);
        setBackgoundTextColor(data.getButtons().isBreachApply(), helper, R.id.tv_three, "\u8fdd\u7ea6\u7533\u8bf7", mBlueColor, R.drawable.order_btn_blue_stroke_5radius_shape);
        setBackgoundTextColor(data.getButtons().isTrack(), helper, R.id.tv_four, "\u5728\u9014\u8ddf\u8e2a", Color.WHITE, R.drawable.order_btn_blue_solid_5radius_shape);

        showMoneyRecords(helper, data);
    }

    /**
     * // 已完成
     *
     * @param helper
     * @param data
     */
    private void showComplete(BaseViewHolder helper, EWaybill data) {
        setBackgoundTextColor(data.getButtons().isChangeInfo(), helper, R.id.tv_one, "\u53d8\u66f4\u4fe1\u606f", mBlueColor, R.drawable.order_btn_blue_stroke_5radius_shape);
        setBackgoundTextColor(data.getButtons().isBreachApply(), helper, R.id.tv_twon, "\u8fdd\u7ea6\u7533\u8bf7", Color.WHITE, R.drawable.order_btn_blue_solid_5radius_shape);
        {
            // The third button offers evaluation or viewing it, with isEvaluate() winning when
            // both flags are true; when neither is set the button is hidden, and tv_fire is never
            // shown in this layout.
            boolean isEvaluate = data.getButtons().isEvaluate() || data.getButtons().isLookEvaluation();
            if (isEvaluate) {
                String title = data.getButtons().isEvaluate() ? "\u8bc4\u4ef7" : "\u67e5\u770b\u8bc4\u4ef7";
                setBackgoundTextColor(isEvaluate, helper, R.id.tv_three, title, mBlueColor, R.drawable.order_btn_blue_stroke_5radius_shape);
            } else {
                helper.setGone(R.id.tv_three, isEvaluate);
            }
        }
        setBackgoundTextColor(data.getButtons().isContactDriver(), helper, R.id.tv_four, "\u8054\u7cfb\u53f8\u673a", mBlueColor, R.drawable.order_btn_blue_stroke_5radius_shape);

        showMoneyRecords(helper, data);
    }

    /**
     * 展示货运流水
     *
     * @param helper
     */
    private void showMoneyRecords(BaseViewHolder helper, EWaybill data) {
        // Unlike the pending-shipment price, no time window is checked: any preset order shows the
        // record money struck through (per-unit when freight type is "1", total otherwise) and
        // prefixes the display money with the preset label.
        if (data.orderPresetFlag()) {
            TextView mTextView = helper.getView(R.id.tv_price_old);
            mTextView.setVisibility(View.VISIBLE);
            mTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            mTextView.getPaint().setAntiAlias(true);
            mTextView.setText(String.format("%s\u5143", TextUtils.equals("1", data.getFreightType()) ?
                    data.getPbConsignorDisplayUnitMoneyRecords() : data.getPbConsignorDisplayMoneyRecords()));
            helper.setText(R.id.tv_price, String.format("\u9884\u6302\u4ef7%s\u5143", data.getDisplayMoney()));

        } else {
            helper.setGone(R.id.tv_price_old, false);
            helper.setText(R.id.tv_price, String.format("%s\u5143", data.getDisplayMoney()));
        }
    }

    private void setBackgoundTextColor(boolean visable,
                                       BaseViewHolder helper,
                                       @IdRes int viewId,
                                       String text,
                                       @ColorInt int textColor,
                                       @DrawableRes int backgroundRes) {
        // Text, background and colour are written even when the flag hides the button, so a hidden
        // button keeps the label of its last layout.
        helper.setGone(viewId, visable).setText(viewId, text).setBackgroundRes(viewId, backgroundRes).setTextColor(viewId, textColor);
    }

    /**
     * 复用倒计时问题
     *
     * @param holder
     */
    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the holder's position is
        // unknown, such as after a removal before layout; the bounds check keeps getItem from
        // failing on that or on a shrunk list.
        int pos = holder.getAdapterPosition();
        if (pos < 0 || pos >= getData().size()) {
            return;
        }
        EWaybill item = getItem(pos);
        if (TextUtils.equals(TabWaybill.delivermine().tab, item.getOrderQueryType())) {
            // Rebinding a pending-shipment row on reattach recomputes its countdowns from the
            // current system time, since detach stopped them.
            showDelivermine(holder, item);
        }
    }

    /**
     * 复用倒计时问题
     *
     * @param holder
     */
    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        int pos = holder.getAdapterPosition();
        if (pos < 0 || pos >= getData().size()) {
            return;
        }

        EWaybill item = getItem(pos);
        //待发货的订单，停止倒计时
        if (TextUtils.equals(TabWaybill.delivermine().tab, item.getOrderQueryType())) {
            CountdownView rxTimeTextView = holder.getView(R.id.tv_order_time);
            // 防崩
            {
                // getView returns null when the layout lacks the id, and only a countdown
                // currently shown is stopped; one left GONE by showCommUI is skipped.
                if ((rxTimeTextView != null) && rxTimeTextView.isShown()) {
                    rxTimeTextView.stop();
                }
            }

            CountdownView countdownPreset = holder.getView(R.id.tv_price_time);
            //防崩
            {
                if ((countdownPreset != null) && countdownPreset.isShown()) {
                    countdownPreset.stop();
                }
            }
        }
    }
}
