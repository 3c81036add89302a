/*
 * Builds and shows the choice dialogs of a goods-publishing form: a date-and-time picker, a
 * date-only picker, a confirmation to give up publishing, a settlement-basis chooser and an
 * auto-deal rule chooser. Each helper takes the current value, builds its dialog and hands the
 * user's pick to a callback. The pick arrives as a formatted date string, a code from "1" to "3",
 * or the chosen rule object. cancelDialog is the one helper that only returns its builder, so the
 * caller shows it. The date-only picker writes static styling fields on the picker classes, so
 * that styling outlasts the call.
 */
package com.zalravo.zczy_hz_minsys.deliver.addorder.dialog

import android.content.Context
import android.graphics.Color
import android.support.v4.app.Fragment
import android.view.Gravity
import android.view.ViewGroup
import com.sfh.lib.ui.dialog.DialogBuilder
import com.zalravo.comm.utils.ex.DateUtil
import com.zalravo.comm.utils.ex.StringUtil
import com.zalravo.comm.widget.dialog.ChooseDialogV1
import com.zalravo.comm.widget.pickerview.CustomTopBar
import com.zalravo.comm.widget.pickerview.TimePickerUtil
import com.zalravo.comm.widget.pickerview.picker.BasePicker
import com.zalravo.comm.widget.pickerview.picker.TimePicker
import com.zalravo.comm.widget.pickerview.widget.DefaultCenterDecoration
import com.zalravo.comm.widget.pickerview.widget.PickerView
import com.zalravo.zczy_hz_minsys.deliver.R
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.comm.OrderCommonRuleItem
import java.util.Calendar

class DeliverNewGoodsNormalDialog {

    companion object {

        /**
         * 时间选择器（年月日 时分）
         */
        @JvmStatic
        fun chooseTimeDialog(context: Context?, title: String, data: Calendar, block: (String) -> Unit) {
            // With a null context the method returns at once, and neither a picker nor block runs.
            if (context == null) return

            // The Calendar goes in as epoch milliseconds, and the picked time comes back formatted
            // to the minute as "yyyy-MM-dd HH:mm".
            TimePickerUtil.showComm(context, title = title, selectedDate = data.timeInMillis) {
                block(DateUtil.getFormatTime(it, "yyyy-MM-dd HH:mm"))
            }

        }

        /**
         * 时间选择器（年月日）
         */
        @JvmStatic
        fun chooseTimeYMD(context: Context?, title: String, data: Calendar, block: (String) -> Unit) {
            if (context == null) return

            // These are static fields, so they apply to every picker built after this point in the
            // process, not just this one. They are set before the builder below runs.
            PickerView.sOutTextSize = 17
            PickerView.sCenterTextSize = 18
            PickerView.sCenterColor = Color.BLACK
            PickerView.sOutColor = Color.parseColor("#A3A3A3")
            PickerView.sDefaultVisibleItemCount = 5
            BasePicker.sDefaultPickerBackgroundColor = Color.WHITE
            DefaultCenterDecoration.sDefaultLineColor = Color.TRANSPARENT
            // The listener drops the time of day and hands the date to block as "yyyy-MM-dd".
            val onS = TimePicker.OnTimeSelectListener { _, d ->
                block(DateUtil.getFormatTime(d, "yyyy-MM-dd"))
            }
            // 7: year, month and day columns
            val mTimePicker = TimePicker.Builder(
                    context,
                    7, onS)
                    .setRangDate(1526361240000L, 1893563460000L)
                    .setSelectedDate(data.timeInMillis)
                    .setFormatter(object : TimePicker.DefaultFormatter() {
                        // For any column type other than 32, the library's own formatter produces
                        // the text.
                        override fun format(picker: TimePicker, type: Int, position: Int, num: Long): CharSequence {

                            return when (type) {
                                // 32: mixed date column, shown as a full date
                                32 -> {
                                   // Each call makes a fresh Calendar to turn num, read as epoch
                                   // milliseconds, into a Date for DateUtil.
                                   var  calendar = Calendar.getInstance()
                                    calendar.setTimeInMillis(num)
                                    DateUtil.getFormatTime(calendar.time, "yyyy-MM-dd")
                                }
                                else -> {
                                    super.format(picker, type, position, num)
                                }
                            }

                        }
                    })
                    .create()
            // The title bar is built over the picker's root layout and attached before show(), so
            // the title appears as soon as the picker opens.
            val rootLayout = mTimePicker.rootLayout as ViewGroup
            val topBar = CustomTopBar<TimePicker>(rootLayout)
            val titleView = topBar.titleView
            titleView.text = title
            topBar.setDividerHeight(0F).setDividerColor(Color.parseColor("#eeeeee"))
            mTimePicker.setTopBar(topBar)
            mTimePicker.show()
        }


        /**
         * 是否放弃发布
         */
        @JvmStatic
        fun cancelDialog(block: () -> Unit): DialogBuilder {
            // Nothing is shown here. The OK handler dismisses the dialog first and then runs
            // block, so block runs only on confirm.
            return DialogBuilder()
                    .setTitle("提示")
                    .setMessage("是否放弃发布？")
                    .setGravity(Gravity.CENTER)
                    .setOKTextColor("确定", R.color.text_blue)
                    .setOkListener { dialogInterface, _ ->
                        dialogInterface.dismiss()
                        block()
                    }

        }

        /**
         * 选择结算依据
         */
        @JvmStatic
        fun settleBasisTypeDialog(fragment: Fragment,
                                  settleBasisType: String,
                                  whetherShowSettleBasisChoise: String,
                                  supportReceiptSmallerFlag: String,
                                  block: (String) -> Unit) {

            // The index order fixes the codes: items[0] is "1", items[1] is "2" and items[2] is
            // "3".
            val items = listOf(
                    "按发货磅单结算",
                    "按收货磅单结算",
                    "按收发货磅单中较小吨位值结算"
            )

            // If supportReceiptSmallerFlag is true, only the smaller-tonnage option is offered.
            // Otherwise, if whetherShowSettleBasisChoise is true, the shipping and receiving
            // options are offered. With both false the list is empty.
            val valus = ArrayList<String>()
            if (StringUtil.isTrue(supportReceiptSmallerFlag) ){
                valus.add(items[2])
            }else{
                if (StringUtil.isTrue(whetherShowSettleBasisChoise)){
                    valus.add(items[0])
                    valus.add(items[1])
                }
            }
            // The current code picks the preselected label. For example, "1" selects items[0], and
            // any code outside "1" to "3" falls back to the receiving-weight label.
            val select = when (settleBasisType) {
                "1" -> items[0]
                "2" -> items[1]
                "3" -> items[2]
                else -> items[1]
            }

            // The click handler maps the chosen label back to its code by comparing it with items;
            // for example, picking items[1] calls block("2").
            ChooseDialogV1.instance(valus)
                    .setTitle("请选择结算依据")
                    .setChoose(select)
                    .setClick { s: String, _: Int ->

                        if (s == items[0]) {
                            block("1")
                        } else if (s == items[1]) {
                            block("2")
                        } else if (s == items[2]) {
                            block("3")
                        }

                    }
                    .show(fragment)
        }

        /**
         * 选择规则
         */
        @JvmStatic
        fun ruleDialog(fragment: Fragment, list: List<OrderCommonRuleItem>?,
                       rule: OrderCommonRuleItem,
                       block: (OrderCommonRuleItem) -> Unit) {
            // A null list shows an empty chooser. Each entry is shown by its ruleName, the
            // preselected rule is matched through OrderCommonRuleItem's equals, and block receives
            // the clicked item itself.
            ChooseDialogV1.instance(list ?: emptyList<OrderCommonRuleItem>())
                    .setTitle("自动成交规则")
                    .setChoose(rule)
                    .setFlatMap { it.ruleName }
                    .setFlatEquals { i1: OrderCommonRuleItem, i2: OrderCommonRuleItem ->
                        i1 == i2
                    }
                    .setClick { s: OrderCommonRuleItem, _: Int ->
                        block(s)
                    }.show(fragment)
        }
    }

}
