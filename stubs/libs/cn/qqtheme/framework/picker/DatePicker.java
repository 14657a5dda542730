// Stand-in for AndroidPicker (cn.qqtheme.framework), written for this project.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

public class DatePicker extends WheelPicker {

    private int startYear;
    private int startMonth;
    private int startDay;
    private int endYear;
    private int endMonth;
    private int endDay;
    private int selectedYear;
    private int selectedMonth;
    private int selectedDay;
    private String yearLabel;
    private String monthLabel;
    private String dayLabel;
    private OnYearMonthDayPickListener listener;
    private NumberPicker year;
    private NumberPicker month;
    private NumberPicker day;

    public DatePicker(Activity activity) {
        super(activity);
    }

    // The wheels always share the width equally.
    public void setUseWeight(boolean useWeight) {
    }

    public void setLabel(String yearLabel, String monthLabel, String dayLabel) {
        this.yearLabel = yearLabel;
        this.monthLabel = monthLabel;
        this.dayLabel = dayLabel;
    }

    public void setRangeStart(int year, int month, int day) {
        startYear = year;
        startMonth = month;
        startDay = day;
    }

    public void setRangeEnd(int year, int month, int day) {
        endYear = year;
        endMonth = month;
        endDay = day;
    }

    /** Without it the picker opens at the start of the range. */
    public void setSelectedItem(int year, int month, int day) {
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
    }

    // Month and day keep their values while the year turns, limited to the range.
    public void setResetWhileWheel(boolean reset) {
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void makeWheels(LinearLayout row) {
        year = wheel(row, yearLabel);
        month = wheel(row, monthLabel);
        day = wheel(row, dayLabel);
        bounds(year, startYear, endYear);
        year.setValue(selectedYear);
        limit();
        month.setValue(selectedMonth);
        limit();
        day.setValue(selectedDay);
        NumberPicker.OnValueChangeListener onChange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                limit();
            }
        };
        year.setOnValueChangedListener(onChange);
        month.setOnValueChangedListener(onChange);
    }

    // Fits the month and day wheels to the chosen year and month and to the range.
    private void limit() {
        int y = year.getValue();
        bounds(month, y == startYear ? startMonth : 1, y == endYear ? endMonth : 12);
        int m = month.getValue();
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(y, m - 1, 1);
        bounds(day, y == startYear && m == startMonth ? startDay : 1,
                y == endYear && m == endMonth ? endDay : calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    @Override
    protected void onSubmit() {
        // Here a missing listener makes confirming throw a NullPointerException; AndroidPicker
        // checks for null and skips the call.
        listener.onDatePicked(String.valueOf(year.getValue()), twoDigits(month.getValue()), twoDigits(day.getValue()));
    }

    private static String twoDigits(int value) {
        return (value < 10 ? "0" : "") + value;
    }

    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }
}
