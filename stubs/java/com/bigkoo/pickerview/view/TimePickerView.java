// Stand-in for Android-PickerView's TimePickerView (JitPack/JCenter only, not served): a date dialog; OK passes the picked date to the select listener, closing calls the dismiss listener.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.DatePicker;

import com.bigkoo.pickerview.listener.OnDismissListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {
    private final Context context;
    private final OnTimeSelectListener listener;
    private final Calendar startDate, endDate;
    private Calendar date = Calendar.getInstance();
    private OnDismissListener dismissListener;
    private AlertDialog dialog;
    private String title;

    public TimePickerView(Context context, OnTimeSelectListener listener, boolean[] type, Calendar startDate, Calendar endDate) {
        this.context = context;
        this.listener = listener;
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
        DatePicker picker = new DatePicker(context);
        if (startDate != null) picker.setMinDate(startDate.getTimeInMillis());
        if (endDate != null) picker.setMaxDate(endDate.getTimeInMillis());
        picker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(picker)
                .setPositiveButton("确定", (d, w) -> {
                    Calendar picked = Calendar.getInstance();
                    picked.clear();
                    picked.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
                    date = picked;
                    if (listener != null) listener.onTimeSelect(picked.getTime(), picker);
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
