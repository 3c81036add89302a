/*
 * Reacts to a finished order-form validation by marking each failed field and pointing the user at
 * only one of them. The caller passes a map from AddOrderNormalCheckMenu keys to messages. A when
 * block matches each key to its widget under requireView() and, if needRed is set, turns on that
 * widget's warning. A local lambda, scroll, is passed a shared state flag at every matched entry,
 * so only the first matched entry in the map's iteration order scrolls the form and opens a
 * message dialog. The Boolean result says whether the map held no failures at all.
 */
package com.zalravo.zczy_hz_minsys.deliver.addorder.ui.normal

import android.support.v4.widget.NestedScrollView
import android.view.View

import com.sfh.lib.ui.dialog.DialogBuilder
import com.zalravo.comm.widget.inputv2.InputViewCheckV3
import com.zalravo.comm.widget.inputv2.InputViewClick
import com.zalravo.comm.widget.inputv2.InputViewEdit
import com.zalravo.zczy_hz_minsys.deliver.R
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.normal.ex2.AddOrderNormalCheckMenu
import com.zalravo.zczy_hz_minsys.deliver.addorder.ui.DeliverAddOrderNormalView
import com.zalravo.zczy_hz_minsys.deliver.addorder.widget.AddOrderAddressView
import com.zalravo.zczy_hz_minsys.deliver.addorder.widget.AddOrderCargoMoneyView
import com.zalravo.zczy_hz_minsys.deliver.addorder.widget.AddOrderPolicyView
import com.zalravo.zczy_hz_minsys.deliver.addorder.widget.AddOrderTimeView
import com.zalravo.zczy_hz_minsys.deliver.addorder.widget.AddOrderTotalAmountView
import com.zalravo.zczy_hz_minsys.deliver.addorder.widget.InputViewEditV2
import com.zalravo.zczy_hz_minsys.deliver.addorder.widget.OilCardView

//发单数据校验结果处理，只对第一项滚动定位并弹窗提示
fun DeliverAddOrderNormalView<*>.handleCheckResult(
    map: Map<AddOrderNormalCheckMenu, String>,
    needScroll: Boolean = true,
    needRed: Boolean = true//是否给校验失败项加提醒标记
): Boolean {
    // Shared flag meaning no matched entry has been scrolled to yet. It starts true, and each
    // matched branch overwrites it with the lambda's result, which is always false. So it flips
    // after the first matched entry and stays false.
    var state = true
    // Takes the current flag, the widget to reveal and the message, and returns the new flag. Both
    // branches return false, so the returned value only records that a matched entry has been
    // seen. The scroll and the dialog happen only when the incoming flag is still true and
    // needScroll is set.
    val scroll: (b: Boolean, view: View, msg: String) -> Boolean = { b, view, msg ->
        val result: Boolean
        if (b && needScroll) {
            // The scroll container is looked up again on every call by the id scroll_view, so the
            // layout must contain a NestedScrollView with that id.
            val scrollView: NestedScrollView =
                this@handleCheckResult.requireView().findViewById(R.id.scroll_view)
            val firstView: View = view
            // Scrolls vertically to the widget's top coordinate and leaves the horizontal position
            // at 0.
            scrollView.scrollTo(0, firstView.top)
            // The dialog hides its cancel button and shows only this entry's message, so the user
            // sees just the first failure's text even when the map holds several.
            val builder = DialogBuilder()
                .setTitle("提示")
                .setHideCancel(true)
                .setMessage(msg)
            showDialog(builder)
            // Returning false marks that the first failure has been shown. This keeps later
            // entries from scrolling again or stacking more dialogs.
            result = false
        } else {
            // Also false: once the flag is false, or when scrolling is off, later entries only get
            // their warning marks.
            result = false
        }
        result
    }
    // Entries are visited in the map's own iteration order, so which failure counts as first
    // depends on how the caller built the map. For a LinkedHashMap that is insertion order.
    val iterator = map.iterator()
    while (iterator.hasNext()) {
        val entry = iterator.next()
        val key = entry.key
        val value = entry.value
        // Each branch repeats the same two steps: optionally mark the widget, then pass it to
        // scroll. Keys with no branch fall to else and leave state untouched, so a later matched
        // key can still become the scrolled one. Example: with entries 普_到货时间 to m1, then 普_紧急联系人
        // to m2, and both flags true, input_receive_time is marked, scrolled to and m1 is shown.
        // Then edit_contact_name is only marked, and the call returns false.
        when (key) {
            // 普_从 and 普_到 share address_view. This key marks its start part through
            // setStartWarning, and 普_到 marks its end part through setEndWarning.
            AddOrderNormalCheckMenu.普_从 -> {
                if (needRed) {
                    val view = requireView().findViewById<AddOrderAddressView>(R.id.address_view)
                    view.setStartWarning(true)
                }
                // The widget is looked up a second time rather than reusing view, because view
                // only exists inside the needRed block.
                state = scroll.invoke(
                    state, requireView().findViewById<AddOrderAddressView>(R.id.address_view), value
                )
            }

            // Same address_view as 普_从, so if both fail the widget gets both warnings. The scroll
            // and dialog follow whichever of the two keys comes first.
            AddOrderNormalCheckMenu.普_到 -> {
                if (needRed) {
                    val view = requireView().findViewById<AddOrderAddressView>(R.id.address_view)
                    view.setEndWarning(true)
                }
                state = scroll.invoke(
                    state, requireView().findViewById<AddOrderAddressView>(R.id.address_view), value
                )
            }

            AddOrderNormalCheckMenu.普_货物明细 -> {
                if (needRed) {
                    val view = requireView().findViewById<InputViewClick>(R.id.input_goods_detail)
                    view.setWarning(true)
                }
                state = scroll.invoke(
                    state,
                    requireView().findViewById<InputViewClick>(R.id.input_goods_detail),
                    value
                )
            }


            AddOrderNormalCheckMenu.普_车长车型 -> {
                if (needRed) {
                    val view = requireView().findViewById<InputViewClick>(R.id.input_vehicle_type)
                    view.setWarning(true)
                }
                state = scroll.invoke(
                    state,
                    requireView().findViewById<InputViewClick>(R.id.input_vehicle_type),
                    value
                )
            }

            // Two keys share this branch, so either failure marks and reveals add_order_time_view.
            AddOrderNormalCheckMenu.普_装货时间, AddOrderNormalCheckMenu.普_装货时间_校验 -> {
                if (needRed) {
                    val view = requireView().findViewById<AddOrderTimeView>(R.id.add_order_time_view)
                    view.setWarning(true)
                }
                state = scroll.invoke(
                    state,
                    requireView().findViewById<AddOrderTimeView>(R.id.add_order_time_view),
                    value
                )
            }

            // Both keys here go to input_receive_time, in the same way as the loading-time pair
            // above.
            AddOrderNormalCheckMenu.普_到货时间, AddOrderNormalCheckMenu.普_到货时间_校验 -> {
                if (needRed) {
                    val view = requireView().findViewById<InputViewClick>(R.id.input_receive_time)
                    view.setWarning(true)
                }
                state = scroll.invoke(
                    state,
                    requireView().findViewById<InputViewClick>(R.id.input_receive_time),
                    value
                )
            }


            AddOrderNormalCheckMenu.普_定价模式 -> {
                if (needRed) {
                    val view = requireView().findViewById<InputViewCheckV3>(R.id.check_order_mode)
                    view.setWarning(true)
                }
                state = scroll.invoke(
                    state,
                    requireView().findViewById<InputViewCheckV3>(R.id.check_order_mode),
                    value
                )
            }

            AddOrderNormalCheckMenu.普_拦标价 -> {
                if (needRed) {
                    val view = requireView().findViewById<InputViewEditV2>(R.id.input_lanbiaojia)
                    view.setWarning(true)
                }
                state = scroll.invoke(
                    state,
                    requireView().findViewById<InputViewEditV2>(R.id.input_lanbiaojia),
                    value
                )
            }

            AddOrderNormalCheckMenu.普_运费计算模式 -> {
                if (needRed) {
                    val view = requireView().findViewById<InputViewCheckV3>(R.id.check_freight_type)
                    view.setWarning(true)

                }
                state = scroll.invoke(
                    state,
                    requireView().findViewById<InputViewCheckV3>(R.id.check_freight_type),
                    value
                )
            }

            AddOrderNormalCheckMenu.普_运费报价 -> {
                if (needRed) {
                    val view =
                        requireView().findViewById<AddOrderTotalAmountView>(R.id.order_total_amount_view)
                    view.setWarning(true)
                }
                state = scroll.invoke(
                    state,
                    requireView().findViewById<AddOrderTotalAmountView>(R.id.order_total_amount_view),
                    value
                )
            }


            // Both keys point at input_offer_time_end, so either one marks and can reveal it.
            AddOrderNormalCheckMenu.普_报价结束时间, AddOrderNormalCheckMenu.普_报价时间_校验 -> {
                if (needRed) {
                    val view = requireView().findViewById<InputViewClick>(R.id.input_offer_time_end)
                    view.setWarning(true)
                }
                state = scroll.invoke(
                    state,
                    requireView().findViewById<InputViewClick>(R.id.input_offer_time_end),
                    value
                )
            }

            AddOrderNormalCheckMenu.普_整车货值 -> {
                if (needRed) {
                    val view =
                        requireView().findViewById<AddOrderCargoMoneyView>(R.id.order_cargo_money_view)
                    view.setWarning(true)
                }
                state = scroll.invoke(
                    state,
                    requireView().findViewById<AddOrderCargoMoneyView>(R.id.order_cargo_money_view),
                    value
                )
            }


            // This key and 普_购买货物保障服务_条约 have separate branches with identical bodies. Both mark
            // add_order_policy_view with setWarning.
            AddOrderNormalCheckMenu.普_购买货物保障服务 -> {
                if (needRed) {
                    val view = requireView().findViewById<AddOrderPolicyView>(R.id.add_order_policy_view)
                    view.setWarning(true)
                }
                state = scroll.invoke(
                    state,
                    requireView().findViewById<AddOrderPolicyView>(R.id.add_order_policy_view),
                    value
                )
            }
            AddOrderNormalCheckMenu.普_购买货物保障服务_条约 -> {
                if (needRed) {
                    val view = requireView().findViewById<AddOrderPolicyView>(R.id.add_order_policy_view)
                    view.setWarning(true)
                }
                state = scroll.invoke(
                    state,
                    requireView().findViewById<AddOrderPolicyView>(R.id.add_order_policy_view),
                    value
                )
            }
            // This oil key and the three after it all call setWarning1(true) on the same
            // oilCardView. Only the first of them in map order can scroll to it.
            AddOrderNormalCheckMenu.普_是否包含油品 -> {
                if (needRed) {
                    val view = requireView().findViewById<OilCardView>(R.id.oilCardView)
                    view.setWarning1(true)
                }
                state = scroll.invoke(
                    state, requireView().findViewById<OilCardView>(R.id.oilCardView), value
                )
            }
            AddOrderNormalCheckMenu.普_油品计算方式 -> {
                if (needRed) {
                    val view = requireView().findViewById<OilCardView>(R.id.oilCardView)
                    view.setWarning1(true)
                }
                state = scroll.invoke(
                    state, requireView().findViewById<OilCardView>(R.id.oilCardView), value
                )
            }
            AddOrderNormalCheckMenu.普_油品比例 -> {
                if (needRed) {
                    val view = requireView().findViewById<OilCardView>(R.id.oilCardView)
                    view.setWarning1(true)
                }
                state = scroll.invoke(
                    state, requireView().findViewById<OilCardView>(R.id.oilCardView), value
                )
            }
            AddOrderNormalCheckMenu.普_油品固定额度 -> {
                if (needRed) {
                    val view = requireView().findViewById<OilCardView>(R.id.oilCardView)
                    view.setWarning1(true)
                }
                state = scroll.invoke(
                    state, requireView().findViewById<OilCardView>(R.id.oilCardView), value
                )
            }
            // The two contact keys go to separate fields: edit_contact_name here and
            // edit_contact_phone in the next branch.
            AddOrderNormalCheckMenu.普_紧急联系人 -> {
                if (needRed) {
                    val view = requireView().findViewById<InputViewEdit>(R.id.edit_contact_name)
                    view.setWarning(true)
                }
                state = scroll.invoke(
                    state,
                    requireView().findViewById<InputViewEdit>(R.id.edit_contact_name),
                    value
                )
            }

            AddOrderNormalCheckMenu.普_紧急联系人手机 -> {
                if (needRed) {
                    val view = requireView().findViewById<InputViewEdit>(R.id.edit_contact_phone)
                    view.setWarning(true)
                }
                state = scroll.invoke(
                    state,
                    requireView().findViewById<InputViewEdit>(R.id.edit_contact_phone),
                    value
                )
            }

            else -> {
            }
        }
    }
    // The result depends only on whether the map is empty, not on state. Any entry, even one with
    // no branch, makes it false, and an empty map returns true without touching the view.
    return map.isEmpty()
}
