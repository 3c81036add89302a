/*
 * Hosts an embedded wheel date picker that lets the user choose either a single month or a
 * start/end day range, and returns the choice to the caller as an RxDateSelect under the extra
 * "selectDate". Two string flags drive all of it: currentDateType picks month or day mode, and
 * currentDayType picks which end of the range the wheels are editing. onClick switches the mode or
 * the target and rebuilds or repositions the picker. onTimeSelectChanged copies each wheel
 * movement into the matching Date field and label. The toolbar's right button makes the picker
 * report back; that report lands in onTimeSelect, which sets RESULT_OK and finishes.
 */
package com.zalravo.plugin.wisdom.date;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.sfh.lib.ui.AbstractLifecycleActivity;
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.plugin.wisdom.R;
import com.zalravo.plugin.wisdom.util.WisdomUtils;

import java.util.Calendar;
import java.util.Date;

public class WisdomSelectDateActivity extends AbstractLifecycleActivity implements OnTimeSelectChangeListener, CustomListener, OnTimeSelectListener, View.OnClickListener {

    private AppToolber appToolber;

    private LinearLayout llDateSwitch;

    private TextView tvSelectDate;

    private TextView tvSelectStartDate;

    private View lineStartDate;

    private TextView tvSelectEndDate;

    private View lineEndDate;

    private LinearLayout llDaySelect;

    private FrameLayout flContent;

    private ImageView ivClear;

    private View lineMonthDate;

    private TextView tvSelectType;

    //selectMonth dateType是1的时候 表示当前选择的月份 dateType是2的时候 dayStart表示开始天   dayEnd表示结束天
    //默认是1  当前按月选择
    private String currentDateType = "1";

    //默认是1  当前选择开始时间
    private String currentDayType = "1";

    //时间选择器
    private TimePickerView timePickerMonth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.wisdom_select_date_activity);
        initView();
        initData();

        // Pre-fills and highlights the month label to match the month picker that initData has
        // just shown. The start label is pre-filled too, but currentDateSelectDayStart stays null
        // until a day-mode action sets it.
        String currentMonth = WisdomUtils.INSTANCE.getCurrentMonth();
        tvSelectDate.setText(currentMonth);
        setSelectMonthBg(true);

        String currentDay = WisdomUtils.INSTANCE.getCurrentDay();
        tvSelectStartDate.setText(currentDay);
        setSelectStartBg(true);

    }


    /**
     * The last month picked in month mode. It starts at the current time, and the clear button
     * sets it back to null; the click handlers then default it to now again.
     */
    private Date currentDateSelectMonth = new Date(System.currentTimeMillis());

    /**
     * The start of the day range. It stays null until a day-mode click or wheel change sets it,
     * and the clear button resets it to null.
     */
    private Date currentDateSelectDayStart;

    /**
     * The end of the day range. It gets its value only from the end label's click handler or from
     * wheel changes while the end is the target.
     */
    private Date currentDateSelectDayEnd;


    /**
     * Paints the month label and its underline together, using color_5086fc when active and
     * color_666666 when inactive, so the two always match. The two methods below do the same for
     * the start and end labels.
     */
    private void setSelectMonthBg(boolean isSelectMont) {
        if (isSelectMont) {
            tvSelectDate.setTextColor(ContextCompat.getColor(this, R.color.color_5086fc));
            lineMonthDate.setBackgroundColor(ContextCompat.getColor(this, R.color.color_5086fc));
        } else {
            tvSelectDate.setTextColor(ContextCompat.getColor(this, R.color.color_666666));
            lineMonthDate.setBackgroundColor(ContextCompat.getColor(this, R.color.color_666666));
        }
    }

    private void setSelectStartBg(boolean isSelectStartBg) {
        if (isSelectStartBg) {
            tvSelectStartDate.setTextColor(ContextCompat.getColor(this, R.color.color_5086fc));
            lineStartDate.setBackgroundColor(ContextCompat.getColor(this, R.color.color_5086fc));
        } else {
            tvSelectStartDate.setTextColor(ContextCompat.getColor(this, R.color.color_666666));
            lineStartDate.setBackgroundColor(ContextCompat.getColor(this, R.color.color_666666));
        }
    }

    private void setSelectEndBg(boolean isSelectEndBg) {
        if (isSelectEndBg) {
            tvSelectEndDate.setTextColor(ContextCompat.getColor(this, R.color.color_5086fc));
            lineEndDate.setBackgroundColor(ContextCompat.getColor(this, R.color.color_5086fc));
        } else {
            tvSelectEndDate.setTextColor(ContextCompat.getColor(this, R.color.color_666666));
            lineEndDate.setBackgroundColor(ContextCompat.getColor(this, R.color.color_666666));
        }
    }

    /**
     * Must run after initView, because the picker is attached to flContent. The screen opens in
     * month mode with the wheels on the current time.
     */
    private void initData() {
        setTimePickerType("1");
        setTimeDate(null);
    }

    private void initView() {
        appToolber = findViewById(R.id.appToolber);

        llDateSwitch = findViewById(R.id.ll_date_switch);
        tvSelectDate = findViewById(R.id.tv_select_date);
        ivClear = findViewById(R.id.iv_clear);
        llDateSwitch.setOnClickListener(this);
        tvSelectDate.setOnClickListener(this);

        tvSelectStartDate = findViewById(R.id.tv_select_start_date);
        tvSelectStartDate.setOnClickListener(this);
        lineStartDate = findViewById(R.id.line_start_date);

        tvSelectEndDate = findViewById(R.id.tv_select_end_date);
        tvSelectEndDate.setOnClickListener(this);
        lineEndDate = findViewById(R.id.line_end_date);

        llDaySelect = findViewById(R.id.ll_day_select);
        ivClear.setOnClickListener(this);

        flContent = findViewById(R.id.fl_content);
        lineMonthDate = findViewById(R.id.line_month_date);

        // The picker was built with this activity as its OnTimeSelectListener, so returnData
        // delivers the wheels' current date to onTimeSelect, which sets the result and finishes.
        appToolber.setRightOnClickListener(view -> {
            timePickerMonth.returnData();
        });

        appToolber.setLeftOnClickListener(view -> {
            timePickerMonth = null;
            finish();
        });

        tvSelectType = findViewById(R.id.tv_select_type);
    }


    /**
     * Shared builder for both modes; the caller adds labels and visible columns before build().
     * The selectable range runs from the start date up to the moment this method runs, and that
     * moment is also the initial wheel position.
     */
    private TimePickerBuilder createDayTimePicker() {
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so this is 23 February 2014, the earliest date the
        // wheels allow.
        startDate.set(2014, 1, 23);
        return new TimePickerBuilder(this, this)
                .setLayoutRes(R.layout.wisdom_select_date_layout, this)
                .setDividerColor(Color.parseColor("#999999"))
                .setTimeSelectChangeListener(this)
                .setContentTextSize(20)
                .setDate(selectedDate)
                .setTextColorCenter(Color.parseColor("#333333"))
                .isCenterLabel(true)
                .setLineSpacingMultiplier(2.0f)
                .setTextXOffset(0, 0, 0, 0, 0, 0)
                .setRangDate(startDate, selectedDate)
                .setDecorView(flContent)
                .setBgColor(ContextCompat.getColor(this, R.color.color_ffffff))
                .isDialog(false)
                .setOutSideCancelable(false);
    }

    //type 1:年月 2:年月日
    private void setTimePickerType(String type) {
        // Each call builds a brand-new picker and replaces the old reference, which is how a mode
        // switch changes which columns exist. The boolean array turns on year, month, day, hour,
        // minute and second, in that order.
        if (TextUtils.equals("1", type)) {
            timePickerMonth = createDayTimePicker().setLabel("年     ", "月       ", "", "", "", "")
                    .setType(new boolean[]{true, true, false, false, false, false})
                    .build();
        } else {
            timePickerMonth = createDayTimePicker().setLabel("年 ", "月   ", "日   ", "", "", "")
                    .setType(new boolean[]{true, true, true, false, false, false})
                    .build();
        }
    }

    /**
     * A null date falls back to now. The picker is then positioned on that date and shown inside
     * flContent, with back-key cancelling turned off.
     */
    private void setTimeDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        if (date == null) {
            date = new Date(System.currentTimeMillis());
        }
        calendar.setTime(date);
        timePickerMonth.setDate(calendar);
        timePickerMonth.setKeyBackCancelable(false);
        timePickerMonth.show(false);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        timePickerMonth = null;
    }

    @Override
    public void onTimeSelectChanged(Date date) {
        if (TextUtils.equals("1", currentDateType)) {
            currentDateSelectMonth = date;
            String monthTime = WisdomUtils.INSTANCE.getMonthTime(date);
            tvSelectDate.setText(monthTime);
            setSelectMonthBg(true);
        }
        if (TextUtils.equals("2", currentDateType) && TextUtils.equals("1", currentDayType)) {
            currentDateSelectDayStart = date;
            String startTime = WisdomUtils.INSTANCE.getDayTime(date);
            tvSelectStartDate.setText(startTime);
            setSelectStartBg(true);
        }
        if (TextUtils.equals("2", currentDateType) && TextUtils.equals("2", currentDayType)) {
            currentDateSelectDayEnd = date;
            String endTime = WisdomUtils.INSTANCE.getDayTime(date);
            tvSelectEndDate.setText(endTime);
            setSelectEndBg(true);
        }
    }

    @Override
    public void customLayout(View v) {
    }

    @Override
    public void onTimeSelect(Date date, View v) {
        RxDateSelect rxDateSelect = new RxDateSelect();
        if (TextUtils.equals("1", currentDateType)) {
            String selectDate = tvSelectDate.getText().toString().trim();
            String currentMonth = WisdomUtils.INSTANCE.getCurrentMonth();
            // After a clear, the label still shows the placeholder text, so the current month is
            // sent instead.
            rxDateSelect.setSelectMonth(TextUtils.equals(selectDate, "选择月份") ? currentMonth : selectDate);
        }

        if (TextUtils.equals("2", currentDateType)) {
            String selectDateStart = tvSelectStartDate.getText().toString().trim();
            String currentDay = WisdomUtils.INSTANCE.getCurrentDay();
            // A cleared start falls back to today, but a cleared end becomes an empty string, so a
            // caller can receive a start with no end.
            rxDateSelect.setSelectDayStart(TextUtils.equals("开始时间", selectDateStart) ? currentDay : selectDateStart);
            String selectDateEnd = tvSelectEndDate.getText().toString().trim();
            rxDateSelect.setSelectDayEnd(TextUtils.equals("结束时间", selectDateEnd) ? "" : selectDateEnd);
        }
        Intent intent = new Intent();
        intent.putExtra("selectDate", rxDateSelect);
        setResult(RESULT_OK, intent);
        finish();
    }


    @Override
    public void onClick(View v) {
        // Toggling the mode rebuilds the picker with the other column set and places it on the new
        // mode's stored date, defaulting that date to now. showMonthView then swaps which labels
        // are visible.
        if (v.getId() == R.id.ll_date_switch) {

            if (TextUtils.equals("1", currentDateType)) {
                currentDateType = "2";
                tvSelectType.setText("按日选择");
                setTimePickerType("2");
                if (currentDateSelectDayStart == null) {
                    currentDateSelectDayStart = new Date(System.currentTimeMillis());
                }
                setTimeDate(currentDateSelectDayStart);
            } else {
                currentDateType = "1";
                tvSelectType.setText("按月选择");
                setTimePickerType("1");
                if (currentDateSelectMonth == null) {
                    currentDateSelectMonth = new Date(System.currentTimeMillis());
                }
                setTimeDate(currentDateSelectMonth);
            }


            showMonthView();
            return;
        }

        // Only repaints the highlights and re-centres the wheels on the stored month. The picker
        // is not rebuilt, because tapping this label does not change the mode.
        if (v.getId() == R.id.tv_select_date) {
            setSelectMonthBg(true);
            setSelectStartBg(false);
            setSelectEndBg(false);

            if (currentDateSelectMonth == null) {
                currentDateSelectMonth = new Date(System.currentTimeMillis());
            }
            tvSelectDate.setText(WisdomUtils.INSTANCE.getMonthTime(currentDateSelectMonth));
            setTimeDate(currentDateSelectMonth);
            return;
        }

        // Makes the start the wheel target. A missing start is copied from the end when an end
        // exists. For example, if the user sets the end first and then taps start, both begin on
        // the same day; with neither set, the start begins today.
        if (v.getId() == R.id.tv_select_start_date) {
            currentDayType = "1";
            setSelectMonthBg(false);
            setSelectStartBg(true);
            setSelectEndBg(false);

            if (currentDateSelectDayStart == null && currentDateSelectDayEnd == null) {
                currentDateSelectDayStart = new Date(System.currentTimeMillis());
            } else if (currentDateSelectDayStart == null) {
                currentDateSelectDayStart = currentDateSelectDayEnd;
            }

            tvSelectStartDate.setText(WisdomUtils.INSTANCE.getDayTime(currentDateSelectDayStart));
            setTimeDate(currentDateSelectDayStart);
            return;
        }
        // Mirror of the start case: the end copies the start when only the start is set, so a
        // fresh range begins as a single day.
        if (v.getId() == R.id.tv_select_end_date) {
            setSelectMonthBg(false);
            setSelectStartBg(false);
            setSelectEndBg(true);
            currentDayType = "2";

            if (currentDateSelectDayEnd == null && currentDateSelectDayStart == null) {
                currentDateSelectDayEnd = new Date(System.currentTimeMillis());
            } else if (currentDateSelectDayEnd == null) {
                currentDateSelectDayEnd = currentDateSelectDayStart;
            }

            tvSelectEndDate.setText(WisdomUtils.INSTANCE.getDayTime(currentDateSelectDayEnd));
            setTimeDate(currentDateSelectDayEnd);
            return;
        }

        // Clears only the active mode's Dates and restores the placeholder texts that onTimeSelect
        // recognises. The wheels keep their position until the next tap or scroll.
        if (v.getId() == R.id.iv_clear) {
            if (TextUtils.equals("1", currentDateType)) {
                currentDateSelectMonth = null;
                tvSelectDate.setText("选择月份");
                setSelectMonthBg(false);
            } else if (TextUtils.equals("2", currentDateType)) {
                currentDateSelectDayStart = null;
                tvSelectStartDate.setText("开始时间");
                setSelectStartBg(false);
                currentDateSelectDayEnd = null;
                tvSelectEndDate.setText("结束时间");
                setSelectEndBg(false);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity directly, and the event is still passed to the superclass
        // afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Month mode shows only the month label and its line. Day mode shows the start/end row and
     * highlights whichever end currentDayType targets.
     */
    private void showMonthView() {
        if (TextUtils.equals("1", currentDateType)) {
            tvSelectDate.setVisibility(View.VISIBLE);
            llDaySelect.setVisibility(View.GONE);
            lineMonthDate.setVisibility(View.VISIBLE);
            setSelectMonthBg(true);
            setSelectStartBg(false);
            setSelectEndBg(false);
        }

        if (TextUtils.equals("2", currentDateType) && TextUtils.equals("1", currentDayType)) {
            tvSelectDate.setVisibility(View.GONE);
            lineMonthDate.setVisibility(View.GONE);
            llDaySelect.setVisibility(View.VISIBLE);
            setSelectMonthBg(false);
            setSelectStartBg(true);
            setSelectEndBg(false);
        }

        if (TextUtils.equals("2", currentDateType) && TextUtils.equals("2", currentDayType)) {
            tvSelectDate.setVisibility(View.GONE);
            lineMonthDate.setVisibility(View.GONE);
            llDaySelect.setVisibility(View.VISIBLE);
            setSelectMonthBg(false);
            setSelectStartBg(false);
            setSelectEndBg(true);
        }

    }


}
