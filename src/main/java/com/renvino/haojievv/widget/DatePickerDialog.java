/*
 * Builds a dialog with year, month and day NumberPickers. The Builder collects a listener and an
 * initial date. create inflates the layout and sets ranges and starting values. It keeps the day
 * range matched to the chosen month and wires OK and Cancel to the listener before dismissing. The
 * listener must be set before either button is tapped.
 */
package com.renvino.haojievv.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.renvino.haojievv.R;

import java.util.Calendar;

/**
 * 年月日选择对话框
 */
public class DatePickerDialog {

    public interface OnDateSelectedListener {
        /**
         * dates: {年, 月(1-12), 日}
         */
        void onDateSelected(int[] dates);

        void onCancel();
    }

    public static class Builder {
        private Context context;
        private OnDateSelectedListener listener;
        // 传入的是减一后的值，打开时各加一
        private int selectYear;
        private int selectMonth;
        private int selectDay;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOnDateSelectedListener(OnDateSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setSelectYear(int year) {
            this.selectYear = year;
            return this;
        }

        public Builder setSelectMonth(int month) {
            this.selectMonth = month;
            return this;
        }

        public Builder setSelectDay(int day) {
            this.selectDay = day;
            return this;
        }

        public Dialog create(String title) {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View view = LayoutInflater.from(context).inflate(R.layout.layout_datepicker, null);
            TextView tv_date_title = (TextView) view.findViewById(R.id.tv_date_title);
            tv_date_title.setText(title);
            final NumberPicker np_year = (NumberPicker) view.findViewById(R.id.np_year);
            final NumberPicker np_month = (NumberPicker) view.findViewById(R.id.np_month);
            final NumberPicker np_day = (NumberPicker) view.findViewById(R.id.np_day);
            // Years are limited to 1900 through 2100.
            np_year.setMinValue(1900);
            np_year.setMaxValue(2100);
            np_year.setValue(selectYear + 1);
            np_month.setMinValue(1);
            np_month.setMaxValue(12);
            np_month.setValue(selectMonth + 1);
            np_day.setMinValue(1);
            // The day maximum comes from the year and month already set, so this must follow those
            // two setValue calls.
            np_day.setMaxValue(getDays(np_year.getValue(), np_month.getValue()));
            np_day.setValue(selectDay + 1);
            // 年或月变了，日的范围跟着当月天数变
            NumberPicker.OnValueChangeListener changeListener = new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    // Lowering the maximum below the current day makes NumberPicker pull the day
                    // down, e.g. day 31 becomes 30 on moving to a 30-day month.
                    np_day.setMaxValue(getDays(np_year.getValue(), np_month.getValue()));
                }
            };
            np_year.setOnValueChangedListener(changeListener);
            np_month.setOnValueChangedListener(changeListener);
            view.findViewById(R.id.tv_date_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onCancel();
                    dialog.dismiss();
                }
            });
            view.findViewById(R.id.tv_date_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The month is reported 1-12, as the picker shows it, without subtracting one.
                    listener.onDateSelected(new int[]{np_year.getValue(), np_month.getValue(), np_day.getValue()});
                    dialog.dismiss();
                }
            });
            dialog.setContentView(view);
            return dialog;
        }

        /**
         * Clears the calendar so no time fields carry over, then reads the month's real length:
         * year 2000 month 2 gives 29, year 1900 month 2 gives 28.
         */
        private int getDays(int year, int month) {
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            calendar.set(year, month - 1, 1);
            return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        }
    }
}
