// Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview.TimePickerView), which Maven Central does not serve:
// the Builder calls the app makes and show(), a plain dialog with the platform DatePicker/TimePicker (and a
// seconds NumberPicker) for the fields setType asks for; "确定" calls onTimeSelect with the chosen date.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private final Builder b;
    private Dialog dialog;

    private TimePickerView(Builder builder) {
        b = builder;
    }

    public void show() {
        final Calendar cal = Calendar.getInstance();
        if (b.date != null) {
            cal.setTimeInMillis(b.date.getTimeInMillis());
        }
        clamp(cal);
        Context ctx = b.context;
        LinearLayout root = new LinearLayout(ctx);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(ctx);
        Button cancel = new Button(ctx);
        cancel.setText("取消");
        TextView title = new TextView(ctx);
        title.setText(b.title);
        Button submit = new Button(ctx);
        submit.setText("确定");
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        root.addView(bar);

        final boolean[] t = b.type;
        final DatePicker datePicker = new DatePicker(ctx);
        if (b.start != null) {
            datePicker.setMinDate(b.start.getTimeInMillis());
        }
        if (b.end != null) {
            datePicker.setMaxDate(b.end.getTimeInMillis());
        }
        datePicker.updateDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
        final TimePicker timePicker = new TimePicker(ctx);
        timePicker.setIs24HourView(true);
        timePicker.setHour(cal.get(Calendar.HOUR_OF_DAY));
        timePicker.setMinute(cal.get(Calendar.MINUTE));
        final NumberPicker secondPicker = new NumberPicker(ctx);
        secondPicker.setMinValue(0);
        secondPicker.setMaxValue(59);
        secondPicker.setValue(cal.get(Calendar.SECOND));
        if (t[0] || t[1] || t[2]) {
            root.addView(datePicker);
        }
        if (t[3] || t[4]) {
            root.addView(timePicker);
        }
        if (t[5]) {
            root.addView(secondPicker);
        }

        dialog = new Dialog(ctx);
        dialog.setContentView(root);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fields not shown keep the starting date's values, as the wheels of the library do.
                if (t[0]) cal.set(Calendar.YEAR, datePicker.getYear());
                if (t[1]) cal.set(Calendar.MONTH, datePicker.getMonth());
                if (t[2]) cal.set(Calendar.DAY_OF_MONTH, datePicker.getDayOfMonth());
                if (t[3]) cal.set(Calendar.HOUR_OF_DAY, timePicker.getHour());
                if (t[4]) cal.set(Calendar.MINUTE, timePicker.getMinute());
                if (t[5]) cal.set(Calendar.SECOND, secondPicker.getValue());
                cal.set(Calendar.MILLISECOND, 0);
                clamp(cal);
                b.listener.onTimeSelect(cal.getTime(), v);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void clamp(Calendar cal) {
        if (b.start != null && cal.before(b.start)) {
            cal.setTimeInMillis(b.start.getTimeInMillis());
        }
        if (b.end != null && cal.after(b.end)) {
            cal.setTimeInMillis(b.end.getTimeInMillis());
        }
    }

    /** Style setters are accepted and ignored. */
    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private String title = "";
        private boolean[] type = {true, true, true, true, true, true};
        private Calendar date, start, end;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String text) {
            title = text;
            return this;
        }

        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            start = startDate;
            end = endDate;
            return this;
        }

        public Builder setCancelColor(int color) {
            return this;
        }

        public Builder setTitleColor(int color) {
            return this;
        }

        public Builder setSubmitColor(int color) {
            return this;
        }

        /**
         * The unit labels are dropped: the library shows them beside its wheels, while the stub's
         * platform pickers show none.
         */
        public Builder setLabel(String y, String m, String d, String h, String min, String s) {
            return this;
        }

        public Builder isCenterLabel(boolean center) {
            return this;
        }

        public Builder setDividerColor(int color) {
            return this;
        }

        public Builder setTextColorCenter(int color) {
            return this;
        }

        public Builder setTextColorOut(int color) {
            return this;
        }

        public Builder setContentSize(int size) {
            return this;
        }

        public Builder setLineSpacingMultiplier(float multiplier) {
            return this;
        }

        public Builder setTextXOffset(int y, int m, int d, int h, int min, int s) {
            return this;
        }

        /**
         * The view is ignored: the library adds its picker to this parent, while the stub always
         * opens its own Dialog.
         */
        public Builder setDecorView(ViewGroup decorView) {
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
