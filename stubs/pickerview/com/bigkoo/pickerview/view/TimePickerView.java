// Stand-in for Android-PickerView's TimePickerView: a Dialog with one NumberPicker per field chosen
// by setType (year, month, day, hour, minute, second), starting at now; the confirm button hands
// the chosen Date to OnTimeSelectListener, cancel calls the cancel listener.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};

    private final TimePickerBuilder builder;
    private final Dialog dialog;
    private final LinearLayout container;
    private final NumberPicker[] pickers = new NumberPicker[6];
    private final Calendar calendar = Calendar.getInstance();

    public TimePickerView(TimePickerBuilder b) {
        builder = b;
        calendar.set(Calendar.MILLISECOND, 0);
        for (int i = 3; i < 6; i++) {
            // hidden time fields count as zero
            if (b.type == null || i >= b.type.length || !b.type[i]) calendar.set(FIELDS[i], 0);
        }
        dialog = new Dialog(b.context);
        FrameLayout root = new FrameLayout(b.context);
        container = new LinearLayout(b.context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(0xFFFFFFFF);

        LinearLayout bar = new LinearLayout(b.context);
        Button cancel = new Button(b.context);
        cancel.setText("取消");
        Button submit = new Button(b.context);
        submit.setText("确定");
        View space = new View(b.context);
        bar.addView(cancel);
        bar.addView(space, new LinearLayout.LayoutParams(0, 1, 1f));
        bar.addView(submit);
        container.addView(bar);

        LinearLayout wheels = new LinearLayout(b.context);
        wheels.setGravity(Gravity.CENTER);
        for (int i = 0; i < 6; i++) {
            if (b.type == null || i >= b.type.length || !b.type[i]) continue;
            NumberPicker p = new NumberPicker(b.context);
            pickers[i] = p;
            wheels.addView(p);
            TextView label = new TextView(b.context);
            label.setText(LABELS[i]);
            wheels.addView(label);
            p.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    calendar.setTime(current());
                    updateRanges();
                    if (builder.timeSelectChangeListener != null) {
                        builder.timeSelectChangeListener.onTimeSelectChanged(calendar.getTime());
                    }
                }
            });
        }
        container.addView(wheels);
        updateRanges();

        root.addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        dialog.setContentView(root);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (builder.cancelListener != null) builder.cancelListener.onClick(v);
                dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (builder.timeSelectListener != null) {
                    // The view argument is always null here, unlike the library, which passes the
                    // view that was clicked.
                    builder.timeSelectListener.onTimeSelect(current(), null);
                }
                dismiss();
            }
        });
    }

    private void updateRanges() {
        int[][] ranges = {{1900, 2100}, {1, 12}, {1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)},
                {0, 23}, {0, 59}, {0, 59}};
        for (int i = 0; i < 6; i++) {
            NumberPicker p = pickers[i];
            if (p == null) continue;
            p.setMinValue(ranges[i][0]);
            p.setMaxValue(ranges[i][1]);
            int value = calendar.get(FIELDS[i]);
            p.setValue(FIELDS[i] == Calendar.MONTH ? value + 1 : value);
        }
    }

    /** The time the wheels show now (a day past the month's end is cut to its last day). */
    private Date current() {
        Calendar c = (Calendar) calendar.clone();
        c.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < 6; i++) {
            if (pickers[i] == null || i == 2) continue;
            c.set(FIELDS[i], i == 1 ? pickers[i].getValue() - 1 : pickers[i].getValue());
        }
        int day = pickers[2] != null ? pickers[2].getValue() : calendar.get(Calendar.DAY_OF_MONTH);
        c.set(Calendar.DAY_OF_MONTH, Math.min(day, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        return c.getTime();
    }

    public Dialog getDialog() {
        return dialog;
    }

    /** The picker's panel; its parent is a FrameLayout filling the dialog. */
    public ViewGroup getDialogContainerLayout() {
        return container;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
