/*
 * Shows time pickers in three styles: a date picker with date-only labels, a month picker limited
 * to the last months up to now, and a two-step start/end picker. Each function first writes static
 * styling defaults on PickerView, BasePicker and DefaultCenterDecoration. It then builds a
 * TimePicker with a mode flag, attaches a custom top bar built on the picker's root layout, and
 * shows it. These static fields stay set after the call, so they also shape any picker created
 * later. Results reach the caller only through the lambda passed in.
 */
package com.zalravo.comm.widget.pickerview

import android.content.Context
import android.graphics.Color
import android.util.Log
import android.view.View
import android.view.ViewGroup

import com.zalravo.comm.utils.ex.DateUtil
import com.zalravo.comm.utils.json.JsonUtil
import com.zalravo.comm.widget.pickerview.picker.BasePicker
import com.zalravo.comm.widget.pickerview.picker.TimePicker
import com.zalravo.comm.widget.pickerview.widget.DefaultCenterDecoration
import com.zalravo.comm.widget.pickerview.widget.PickerView

import java.util.Calendar
import java.util.Date

object TimePickerUtil {



    fun showComm(context: Context,
                 title:String,
                 selectedDate:Long?,
                 onTimeSelect:(Date?)->Unit,
    ){
        // The styling statics are written before the builder runs, and they are not restored
        // afterwards.
        PickerView.sOutTextSize = 17
        PickerView.sCenterTextSize= 18
        PickerView.sCenterColor= Color.BLACK
        PickerView.sOutColor= Color.parseColor("#A3A3A3")
        PickerView.sDefaultVisibleItemCount= 5
        BasePicker.sDefaultPickerBackgroundColor= Color.WHITE
        DefaultCenterDecoration.sDefaultLineColor= Color.TRANSPARENT
        // A null selectedDate falls back to the current time in milliseconds.
        val mSelectedDate = if (selectedDate != null) selectedDate else Calendar.getInstance().timeInMillis
        val mTimePicker1 = TimePicker.Builder(context, 56,
                object : TimePicker.OnTimeSelectListener{
                    override fun onTimeSelect(picker: TimePicker?, date: Date?) {
                        Log.e("XXXX", JsonUtil.toJson(date))
                        // The chosen Date is passed straight to the caller, and the listener
                        // signature allows it to be null.
                        onTimeSelect.invoke(date)
                    }
                })
                .setRangDate(1526361240000, 1893563460000)
                .setSelectedDate(mSelectedDate)
                .setFormatter(object : TimePicker.DefaultFormatter() {
                    override fun format(picker: TimePicker, type: Int, position: Int, num: Long): CharSequence {
                        // For type 32 the wheel value num is read as epoch milliseconds and shown
                        // as yyyy-MM-dd. Every other type keeps the default label from
                        // DefaultFormatter.
                        when(type){
                            32->{
                                val calendar = Calendar.getInstance()
                                calendar.timeInMillis = num
                                return DateUtil.getFormatTime(calendar.time,"yyyy-MM-dd")
                            }
                            else -> {
                                return super.format(picker, type, position, num)
                            }
                        }
                    }
                }).create()
        // The root layout is cast to ViewGroup so the custom top bar can be built inside it, and
        // setTopBar then attaches that bar to this picker.
        val rootLayout = mTimePicker1.getRootLayout() as ViewGroup
        val topBar = CustomTopBar<TimePicker>(rootLayout)
        topBar.getTitleView().text = title
        topBar.setDividerHeight(0f).setDividerColor(Color.parseColor("#eeeeee"))
        mTimePicker1.setTopBar(topBar)
        mTimePicker1.show()
    }


    fun showMonth(context: Context,
                  title:String,
                  selectedDate:Long?,
                  onTimeSelect:(year:Int,month:Int)->Unit
    ){
        PickerView.sOutTextSize = 17
        PickerView.sCenterTextSize= 18
        PickerView.sCenterColor= Color.BLACK
        PickerView.sOutColor= Color.parseColor("#A3A3A3")
        PickerView.sDefaultVisibleItemCount= 5
        BasePicker.sDefaultPickerBackgroundColor= Color.WHITE
        DefaultCenterDecoration.sDefaultLineColor= Color.TRANSPARENT
        val mSelectedDate =if (selectedDate!= null  )selectedDate else Calendar.getInstance().timeInMillis
        // The range runs from eleven months before now up to now. For example, when called in
        // March, the earliest selectable month is April of the previous year.
        val timePicker = TimePicker.Builder(context, 3,
                object : TimePicker.OnTimeSelectListener{
                    override fun onTimeSelect(picker: TimePicker?, date: Date) {
                        val calendar = DateUtil.toCalendar(date)
                        // Calendar.MONTH is zero-based, so one is added: a March date gives MONTH
                        // 2 and the callback receives 3.
                        onTimeSelect.invoke(calendar[Calendar.YEAR],calendar[Calendar.MONTH]+1)
                    }
                })
                .setRangDate(Calendar.getInstance().also { it.add(Calendar.MONTH,-11) }.timeInMillis, Calendar.getInstance().timeInMillis)
                .setSelectedDate(mSelectedDate)
                .create()
        val rootLayout = timePicker.getRootLayout() as ViewGroup
        val topBar = CustomTopBar<TimePicker>(rootLayout)
        topBar.getTitleView().text = title
        topBar.setDividerHeight(0.5f).setDividerColor(Color.parseColor("#eeeeee"))
        timePicker.setTopBar(topBar)
        timePicker.show()
    }

    fun showStartEnd(context: Context,
                  selectedDate:Long?,
                  onTimeSelect:(start:Date?,end:Date?)->Unit,
    ){
        PickerView.sOutTextSize = 17
        PickerView.sCenterTextSize= 18
        PickerView.sCenterColor= Color.BLACK
        PickerView.sOutColor= Color.parseColor("#A3A3A3")
        PickerView.sDefaultVisibleItemCount= 5
        BasePicker.sDefaultPickerBackgroundColor= Color.WHITE
        DefaultCenterDecoration.sDefaultLineColor= Color.TRANSPARENT
        var mSelectedDate = if (selectedDate != null) selectedDate else Calendar.getInstance().timeInMillis
        // No range is set here, so the builder's own range applies. This listener does not call
        // onTimeSelect; the next-button handler below delivers the results instead.
        val mTimePicker1 = TimePicker.Builder(
                context,
                56,
                object : TimePicker.OnTimeSelectListener{
                    override fun onTimeSelect(picker: TimePicker?, date: Date?) {
                        Log.e("XXXX", JsonUtil.toJson(date))

                    }
                })
                .setSelectedDate(mSelectedDate)
                .setFormatter(object : TimePicker.DefaultFormatter() {
                    override fun format(picker: TimePicker, type: Int, position: Int, num: Long): CharSequence {
                        when(type){
                            32->{
                                val calendar = Calendar.getInstance()
                                calendar.timeInMillis = num
                                return DateUtil.getFormatTime(calendar.time,"yyyy-MM-dd")
                            }
                            else -> {
                                return super.format(picker, type, position, num)
                            }
                        }
                    }
                })
                .create()
        // Both dates are captured by the click handler below and kept across its presses. The
        // first branch fills the start date and the second fills the end date.
        var startSelectedDate:Date? = null
        var endSelectedDate:Date? = null
        val topBar = StartEndTopBar(
            mTimePicker1.getRootLayout() as ViewGroup
        )
        topBar.setDividerHeight(0f).setDividerColor(Color.parseColor("#eeeeee"))
        topBar.getBtnNext().setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                // While the start button is selected, a press records the start date and moves the
                // selection to the end button, so the next press takes the else branch.
                if (topBar.getBtnStart().isSelected) {
                    topBar.getBtnNext().text = "确定"
                    topBar.getBtnStart().isSelected = false
                    topBar.getBtnEnd().isSelected = true
                    startSelectedDate = mTimePicker1.selectedDates
                    // If the picker returns no date, the end step starts from the current time
                    // instead.
                    val calendar = if (startSelectedDate!= null) DateUtil.toCalendar(startSelectedDate!!) else Calendar.getInstance()
                    // The wheel is moved five hours past the start, so a 10:00 start preselects
                    // 15:00 for the end.
                    calendar.add(Calendar.HOUR,5)
                    mTimePicker1.setSelectedDate(calendar.timeInMillis)
                    val rangeCalendar = Calendar.getInstance()
                    rangeCalendar.add(Calendar.HOUR,1)
                } else {
                    // Start and end go to the caller together, and then onCancel closes the
                    // picker. The start date is still null if this branch runs before the first
                    // one.
                    endSelectedDate = mTimePicker1.selectedDates
                    onTimeSelect.invoke(startSelectedDate,endSelectedDate)
                    mTimePicker1.onCancel()
                }
            }
        })
        mTimePicker1.setTopBar(topBar)
        mTimePicker1.setOnPickerChooseListener(object : BasePicker.OnPickerChooseListener{
            override fun onCancel() {

            }

            override fun onConfirm(): Boolean {
                return false
            }
        })
        mTimePicker1.show()
    }

}
