/*
 * A date and time picker whose wheels are chosen by OR-ing the TYPE_ bits. The Builder fixes the
 * range, creates the columns once, then sets the first selection. The selected Calendar is the
 * single state every wheel reads and writes. A scroll on any column changes one field of it and
 * calls refresh. refresh clamps it into the range and recomputes each column's min, max and
 * position from it, so one column's choice narrows the others. Confirming reports the selection
 * with unused fields reset.
 */
package com.zalravo.comm.widget.pickerview.picker;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zalravo.comm.widget.pickerview.widget.PickerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 时间选择器。type 为各列的组合（按位或）：
 * 1 年，2 月，4 日，8 时，16 分，32 日期混合列（一列显示整天，num 为当天零点的毫秒数，设置后忽略年月日列）
 * 例如 3 = 年月，7 = 年月日，56 = 日期 时 分
 */
public class TimePicker extends BasePicker {

    public static final int TYPE_YEAR = 1;
    public static final int TYPE_MONTH = 2;
    public static final int TYPE_DAY = 4;
    public static final int TYPE_HOUR = 8;
    public static final int TYPE_MINUTE = 16;
    public static final int TYPE_MIXED_DATE = 32;

    /**
     * Milliseconds in a 24-hour day, used to count days between midnights.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    public interface OnTimeSelectListener {
        void onTimeSelect(TimePicker picker, Date date);
    }

    public interface Formatter {
        /**
         * position is the wheel index and num is the column's value at it: a year, a 1-based
         * month, a day, an hour, a minute, or a midnight time in milliseconds for the mixed
         * column.
         */
        CharSequence format(TimePicker picker, int type, int position, long num);
    }

    /** 默认显示：2020年 05月 06日 08时 30分，混合列：05月06日 周三 */
    public static class DefaultFormatter implements Formatter {

        @Override
        public CharSequence format(TimePicker picker, int type, int position, long num) {
            switch (type) {
                case TYPE_YEAR:
                    return num + "年";
                case TYPE_MONTH:
                    // The month value is already 1-based, so it prints as 01 to 12.
                    return String.format(Locale.CHINA, "%02d月", num);
                case TYPE_DAY:
                    return String.format(Locale.CHINA, "%02d日", num);
                case TYPE_HOUR:
                    return String.format(Locale.CHINA, "%02d时", num);
                case TYPE_MINUTE:
                    return String.format(Locale.CHINA, "%02d分", num);
                case TYPE_MIXED_DATE:
                    return new SimpleDateFormat("MM月dd日 E", Locale.CHINA).format(new Date(num));
                default:
                    return String.valueOf(num);
            }
        }
    }

    public static class Builder {
        private final Context context;
        private final int type;
        private final OnTimeSelectListener listener;
        private long start = -1;
        private long end = -1;
        private long selected = -1;
        private Formatter formatter;

        public Builder(Context context, int type, OnTimeSelectListener listener) {
            this.context = context;
            this.type = type;
            this.listener = listener;
        }

        /** 可选时间范围 */
        public Builder setRangDate(long startMillis, long endMillis) {
            this.start = startMillis;
            this.end = endMillis;
            return this;
        }

        public Builder setSelectedDate(long millis) {
            this.selected = millis;
            return this;
        }

        public Builder setFormatter(Formatter formatter) {
            this.formatter = formatter;
            return this;
        }

        public TimePicker create() {
            TimePicker picker = new TimePicker(context, type, listener);
            picker.mFormatter = formatter == null ? new DefaultFormatter() : formatter;
            Calendar now = Calendar.getInstance();
            // A missing start or an end before the start falls back to January 1, ten years back,
            // through December 31, ten years ahead.
            if (start < 0 || end < start) {
                // 未设置范围：前后十年
                Calendar s = Calendar.getInstance();
                s.set(now.get(Calendar.YEAR) - 10, Calendar.JANUARY, 1, 0, 0, 0);
                Calendar e = Calendar.getInstance();
                e.set(now.get(Calendar.YEAR) + 10, Calendar.DECEMBER, 31, 23, 59, 59);
                start = s.getTimeInMillis();
                end = e.getTimeInMillis();
            }
            // The order matters: the range must be set before the columns exist, and the columns
            // before setSelectedDate, whose refresh fills them in.
            picker.mStart.setTimeInMillis(start);
            picker.mEnd.setTimeInMillis(end);
            picker.initColumns();
            // With no selection given, the picker starts at the current time, clamped into the
            // range by refresh.
            picker.setSelectedDate(selected < 0 ? now.getTimeInMillis() : selected);
            return picker;
        }
    }

    /** 一列：type + 滚轮 + 当前可选范围 */
    private class Column implements PickerView.Adapter, PickerView.OnSelectedListener {
        final int type;
        final PickerView view;
        int min;
        int max;

        Column(int type) {
            this.type = type;
            this.view = new PickerView(mContext);
            view.setOnSelectedListener(this);
        }

        /**
         * The mixed column counts days from the start's midnight; the others count up from min.
         * For example, a year column with min 2015 gives 2018 at position 3.
         */
        long valueAt(int position) {
            if (type == TYPE_MIXED_DATE) {
                Calendar c = dayStart(mStart);
                c.add(Calendar.DAY_OF_MONTH, position);
                return c.getTimeInMillis();
            }
            return min + position;
        }

        @Override
        public int getItemCount() {
            return max - min + 1;
        }

        @Override
        public CharSequence getText(int position) {
            return mFormatter.format(TimePicker.this, type, position, valueAt(position));
        }

        @Override
        public void onSelected(PickerView pickerView, int position) {
            long value = valueAt(position);
            int day = mSelected.get(Calendar.DAY_OF_MONTH);
            switch (type) {
                case TYPE_YEAR:
                case TYPE_MONTH:
                    // The day is moved to 1 before the year or month changes, so a day such as the
                    // 31st cannot spill over into the next month. Afterwards the old day is
                    // restored, capped at the new month's length: March 31 changed to February
                    // 2021 becomes February 28.
                    mSelected.set(Calendar.DAY_OF_MONTH, 1);
                    // The wheel shows months 1 to 12, while Calendar counts from 0.
                    mSelected.set(type == TYPE_YEAR ? Calendar.YEAR : Calendar.MONTH, type == TYPE_YEAR ? (int) value : (int) value - 1);
                    mSelected.set(Calendar.DAY_OF_MONTH, Math.min(day, mSelected.getActualMaximum(Calendar.DAY_OF_MONTH)));
                    break;
                case TYPE_DAY:
                    mSelected.set(Calendar.DAY_OF_MONTH, (int) value);
                    break;
                case TYPE_MIXED_DATE:
                    Calendar c = Calendar.getInstance();
                    c.setTimeInMillis(value);
                    // Only the date moves here; the hour and minute already selected are kept.
                    mSelected.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                    break;
                case TYPE_HOUR:
                    mSelected.set(Calendar.HOUR_OF_DAY, (int) value);
                    break;
                default:
                    mSelected.set(Calendar.MINUTE, (int) value);
                    break;
            }
            // refresh runs after every change, because the new value can change the ranges of the
            // other columns.
            refresh();
        }
    }

    private final int mType;
    private final OnTimeSelectListener mOnTimeSelectListener;
    private final List<Column> mColumns = new ArrayList<>();
    private final Calendar mStart = Calendar.getInstance();
    private final Calendar mEnd = Calendar.getInstance();
    private final Calendar mSelected = Calendar.getInstance();
    private Formatter mFormatter;

    private TimePicker(Context context, int type, OnTimeSelectListener listener) {
        super(context);
        mType = type;
        mOnTimeSelectListener = listener;
    }

    private boolean has(int type) {
        // This tests one bit; for example, type 56 (32|8|16) has the mixed, hour and minute
        // columns.
        return (mType & type) != 0;
    }

    private void initColumns() {
        // A mixed column replaces the separate year, month and day columns even if their bits are
        // also set.
        if (has(TYPE_MIXED_DATE)) {
            mColumns.add(new Column(TYPE_MIXED_DATE));
        } else {
            for (int t : new int[]{TYPE_YEAR, TYPE_MONTH, TYPE_DAY}) {
                if (has(t)) {
                    mColumns.add(new Column(t));
                }
            }
        }
        for (int t : new int[]{TYPE_HOUR, TYPE_MINUTE}) {
            if (has(t)) {
                mColumns.add(new Column(t));
            }
        }
        for (Column column : mColumns) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT,
                    column.type == TYPE_MIXED_DATE ? 2 : 1);
            mPickerContainer.addView(column.view, lp);
        }
    }

    public void setSelectedDate(long millis) {
        mSelected.setTimeInMillis(millis);
        refresh();
    }

    /** 当前选中的时间（没有的列归零） */
    public Date getSelectedDates() {
        Calendar c = (Calendar) mSelected.clone();
        // Fields without a column are reset: the day becomes 1 and the hour, minute, second and
        // millisecond become 0. For example, type 3 with a selection of 2020-05-06 08:30 reports
        // 2020-05-01 00:00:00.000.
        if (!has(TYPE_DAY) && !has(TYPE_MIXED_DATE)) {
            c.set(Calendar.DAY_OF_MONTH, 1);
        }
        if (!has(TYPE_HOUR)) {
            c.set(Calendar.HOUR_OF_DAY, 0);
        }
        if (!has(TYPE_MINUTE)) {
            c.set(Calendar.MINUTE, 0);
        }
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    @Override
    protected void onConfirmSelected() {
        if (mOnTimeSelectListener != null) {
            mOnTimeSelectListener.onTimeSelect(this, getSelectedDates());
        }
    }

    /** 选中时间限制在范围内，重算每列的可选范围和选中位置 */
    private void refresh() {
        // The selection is clamped first so every column range below contains it.
        if (mSelected.before(mStart)) {
            mSelected.setTimeInMillis(mStart.getTimeInMillis());
        } else if (mSelected.after(mEnd)) {
            mSelected.setTimeInMillis(mEnd.getTimeInMillis());
        }
        for (Column column : mColumns) {
            int selected;
            switch (column.type) {
                case TYPE_YEAR:
                    column.min = mStart.get(Calendar.YEAR);
                    column.max = mEnd.get(Calendar.YEAR);
                    selected = mSelected.get(Calendar.YEAR);
                    break;
                case TYPE_MONTH:
                    // A column's range is narrowed only while the selection shares every larger
                    // unit with the start or end. For example, a start of 2020-03-15 makes the
                    // month column begin at 3 while the year is 2020, and the day column begin at
                    // 15 only while the month is also March.
                    column.min = same(Calendar.YEAR, mStart) ? mStart.get(Calendar.MONTH) + 1 : 1;
                    column.max = same(Calendar.YEAR, mEnd) ? mEnd.get(Calendar.MONTH) + 1 : 12;
                    selected = mSelected.get(Calendar.MONTH) + 1;
                    break;
                case TYPE_DAY:
                    column.min = same(Calendar.MONTH, mStart) ? mStart.get(Calendar.DAY_OF_MONTH) : 1;
                    column.max = same(Calendar.MONTH, mEnd) ? mEnd.get(Calendar.DAY_OF_MONTH)
                            : mSelected.getActualMaximum(Calendar.DAY_OF_MONTH);
                    selected = mSelected.get(Calendar.DAY_OF_MONTH);
                    break;
                case TYPE_MIXED_DATE:
                    column.min = 0;
                    column.max = daysBetween(mStart, mEnd);
                    // Positions in the mixed column are whole days from the start's date to the
                    // selected date.
                    selected = daysBetween(mStart, mSelected);
                    break;
                case TYPE_HOUR:
                    column.min = same(Calendar.DAY_OF_MONTH, mStart) ? mStart.get(Calendar.HOUR_OF_DAY) : 0;
                    column.max = same(Calendar.DAY_OF_MONTH, mEnd) ? mEnd.get(Calendar.HOUR_OF_DAY) : 23;
                    selected = mSelected.get(Calendar.HOUR_OF_DAY);
                    break;
                default:
                    column.min = same(Calendar.HOUR_OF_DAY, mStart) ? mStart.get(Calendar.MINUTE) : 0;
                    column.max = same(Calendar.HOUR_OF_DAY, mEnd) ? mEnd.get(Calendar.MINUTE) : 59;
                    selected = mSelected.get(Calendar.MINUTE);
                    break;
            }
            // The adapter is set again on every refresh so the wheel picks up the new item count.
            // The position is the selected value's offset from the new min.
            column.view.setAdapter(column);
            column.view.setSelectedPosition(selected - column.min);
        }
    }

    /** 选中时间与 c 在 field 及更大的单位上都相同 */
    private boolean same(int field, Calendar c) {
        // Fields are compared from the year downward. The method returns false at the first
        // difference and true once the given field has matched.
        int[] fields = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY};
        for (int f : fields) {
            if (mSelected.get(f) != c.get(f)) {
                return false;
            }
            if (f == field) {
                return true;
            }
        }
        return true;
    }

    private static Calendar dayStart(Calendar c) {
        Calendar day = Calendar.getInstance();
        // clear zeroes the time fields, so the result is local midnight with zero milliseconds.
        day.clear();
        day.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        return day;
    }

    private static int daysBetween(Calendar from, Calendar to) {
        // The difference is rounded because a daylight-saving day can be 23 or 25 hours long, and
        // plain division would then lose a day.
        return (int) Math.round((dayStart(to).getTimeInMillis() - dayStart(from).getTimeInMillis()) / (double) DAY);
    }
}
