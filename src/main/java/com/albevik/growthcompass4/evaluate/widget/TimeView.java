/*
 * A compound date field that inflates its layout into itself. A click on the time container or its
 * text hides the soft keyboard and opens a picker showing year, month and day. The picker is built
 * on first use and then reused. While it is shown, the status bar takes a themed tint through the
 * alpha variant, and the dismiss callback restores the plain tint. A chosen date with a negative
 * comparison against now is refused with a toast; otherwise it is formatted with timeFormat, sent
 * to the listener and written into the text.
 */
package com.albevik.growthcompass4.evaluate.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.banzhi.lib.utils.BarUtils;
import com.banzhi.lib.utils.KeyboardUtils;
import com.banzhi.lib.utils.TimeUtils;
import com.banzhi.lib.utils.ToastUtils;
import com.albevik.growthcompass4.evaluate.R;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import com.bigkoo.pickerview.view.TimePickerView;

import app.util.ThemeManager;

public class TimeView extends FrameLayout implements View.OnClickListener {
    public  TextView firstLabel;
    public TextView secondLabel;
    public  FrameLayout timeContainer;
    public  TextView timeText;

    public TimePickerView picker;
    /**
     * Default output pattern; setTimeFormat replaces it for later selections only, leaving text
     * already shown as it is.
     */
    public SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    /**
     * Every constructor calls this, and the views must be found before setListeners attaches
     * clicks to them.
     */
    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_time_select, this);
        firstLabel = (TextView) findViewById(R.id.tv1);
        secondLabel = (TextView) findViewById(R.id.tv2);
        timeContainer = (FrameLayout) findViewById(R.id.timeView);
        timeText = (TextView) findViewById(R.id.tvTime);
        setListeners();
    }

    public final void setListeners() {
        timeContainer.setOnClickListener(this);
        timeText.setOnClickListener(this);
    }

    public final void setStatusBarColor() {
        if (getContext() instanceof Activity) {
            BarUtils.setColorBar((Activity) getContext(), ThemeManager.getInstance().getThemeColor(), false);
        }
    }

    public final void setStatusBarColorWithAlpha() {
        if (getContext() instanceof Activity) {
            BarUtils.setColorBar((Activity) getContext(), ThemeManager.getInstance().getThemeColor(), 95, false);
        }
    }

    public final void showPicker() {
        // Built once per view; the flags enable the first three columns (year, month, day) and
        // hide hour, minute and second.
        if (picker == null) {
            picker = new TimePickerBuilder(getContext(), TimeView.this::applySelectedTime)
                    .setType(new boolean[]{true, true,true, false, false,false})
                    .build();
            picker.setOnDismissListener(TimeView.this::onPickerDismiss);
        }
        picker.show();
        setStatusBarColorWithAlpha();
    }

    private void onPickerDismiss(Object o) {
        setStatusBarColor();
    }

    private void applySelectedTime(Date date, View view) {
        // A negative comparison result rejects the date, so the text and the listener stay
        // untouched.
        long time = TimeUtils.compareTime(new Date(), date);
        if (time < 0) {
            ToastUtils.showShort("评价时间不能超过当前时间!");
            return;
        }
        String dateTime = TimeUtils.date2String(date, timeFormat);
        // The listener runs before the text is updated, so during the callback timeText still
        // shows the previous value.
        if (listener != null) {
            listener.onTimeSelect(dateTime);
        }
        timeText.setText(dateTime);
    }

    public void setLabelsVisible(boolean visible) {
        if (visible) {
            firstLabel.setVisibility(VISIBLE);
            secondLabel.setVisibility(VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the labels' space, so the layout does not shift.
            firstLabel.setVisibility(INVISIBLE);
            secondLabel.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        KeyboardUtils.hideSoftInput(this);
        showPicker();
    }

    /**
     * Writes the text directly, with no format check and no listener call; the picker's selection
     * is not changed.
     */
    public void setDefault(String dateStr) {
        timeText.setText(dateStr);
    }

    public TimeView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public TimeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TimeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public OnTimeSelectListener listener;

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    public interface  OnTimeSelectListener{
        void onTimeSelect(String time);
    }

    public void setTimeFormat(SimpleDateFormat timeFormat){
        this.timeFormat = timeFormat;
    }
}
