// Stand-in for Android-PickerView's TimePickerView (JitPack/JCenter only, not served): a dialog with a number field
// (android id "edit") and its unit (年 月 日 时 分 秒) for each column the type asks for, the date's values in them;
// OK passes the date with the fields typed in to the select listener, closing calls the dismiss listener.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnDismissListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY,
            Calendar.MINUTE, Calendar.SECOND};
    private static final String[] UNITS = {"年", "月", "日", "时", "分", "秒"};
    private final Context context;
    private final OnTimeSelectListener listener;
    private final boolean[] type;
    private final Calendar startDate, endDate;
    private Calendar date = Calendar.getInstance();
    private OnDismissListener dismissListener;
    private AlertDialog dialog;
    private String title;

    public TimePickerView(Context context, OnTimeSelectListener listener, boolean[] type, Calendar startDate, Calendar endDate) {
        this.context = context;
        this.listener = listener;
        this.type = type;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public void setTitleText(String title) {
        this.title = title;
    }

    public void setDate(Calendar date) {
        if (date != null) this.date = (Calendar) date.clone();
    }

    public TimePickerView setOnDismissListener(OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
        return this;
    }

    public void show() {
        LinearLayout row = new LinearLayout(context);
        EditText[] fields = new EditText[FIELDS.length];
        for (int i = 0; i < FIELDS.length; i++) {
            if (!type[i]) continue;
            LinearLayout column = new LinearLayout(context); // a field with its unit, so "edit@时" names the hour
            fields[i] = new EditText(context);
            fields[i].setId(android.R.id.edit);
            fields[i].setInputType(InputType.TYPE_CLASS_NUMBER);
            fields[i].setText(String.valueOf(date.get(FIELDS[i]) + (i == 1 ? 1 : 0)));
            TextView unit = new TextView(context);
            unit.setText(UNITS[i]);
            column.addView(fields[i]);
            column.addView(unit);
            row.addView(column);
        }
        dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(row)
                .setPositiveButton("确定", (d, w) -> {
                    // a column not shown keeps the date's year, month or day; a time of day not shown is 0
                    Calendar picked = Calendar.getInstance();
                    picked.clear();
                    for (int i = 0; i < FIELDS.length; i++) {
                        int value = i < 3 || type[i] ? date.get(FIELDS[i]) : 0;
                        try {
                            if (fields[i] != null) {
                                value = Integer.parseInt(fields[i].getText().toString().trim()) - (i == 1 ? 1 : 0);
                            }
                        } catch (NumberFormatException e) {
                            // what is no number keeps the value shown before
                        }
                        int max = picked.getActualMaximum(FIELDS[i]); // the days of the year and month set before
                        picked.set(FIELDS[i], Math.max(picked.getActualMinimum(FIELDS[i]), Math.min(value, max)));
                    }
                    if (startDate != null && picked.before(startDate)) picked = (Calendar) startDate.clone();
                    if (endDate != null && picked.after(endDate)) picked = (Calendar) endDate.clone();
                    date = picked;
                    if (listener != null) listener.onTimeSelect(picked.getTime(), row);
                })
                .setNegativeButton("取消", null)
                .setOnDismissListener(d -> {
                    if (dismissListener != null) dismissListener.onDismiss(this);
                })
                .create();
        dialog.show();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }
}
