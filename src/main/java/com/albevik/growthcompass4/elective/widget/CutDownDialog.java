/*
 * Shows a dialog with two countdowns, one to a begin moment and one to an end moment, each held as
 * whole seconds. The constructor derives both spans from the passed info and the current clock.
 * onCreate inflates the layout, and bindViews looks up the text views, paints them once and starts
 * a one-second interval. Each tick decrements both spans, fires the finish listener once and
 * repaints. The spans are mutable state shared by the constructor, tick and the two update
 * methods, and cancelTimer is the path that both disposes the interval and dismisses the dialog.
 */
package com.albevik.growthcompass4.elective.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.banzhi.lib.utils.LogUtils;
import com.albevik.growthcompass4.elective.R;
import com.albevik.growthcompass4.elective.bean.SignUpDaTeSetInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;

import io.reactivex.disposables.Disposable;

import app.rx.SchedulerUtils;

public class CutDownDialog extends AlertDialog {
    public TextView beginDay;
    public TextView beginHour;
    public TextView beginMinute;
    public TextView beginSecond;

    public TextView endDay;
    public TextView endHour;
    public TextView endMinute;
    public TextView endSecond;

    public TextView sureButton;

    public SignUpDaTeSetInfo signUpInfo;

    /**
     * Remaining seconds; beginSpan stops decreasing at -1, while endSpan keeps decreasing and may
     * go negative.
     */
    public long beginSpan;
    public long endSpan;
    /**
     * Guards the finish callback so it fires at most once per dialog instance.
     */
    public boolean finished;

    public Disposable disposable;
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

    public CutDownDialog(@NonNull Context context, SignUpDaTeSetInfo signUpInfo) {
        super(context);
        this.signUpInfo = signUpInfo;

        long nowTime = System.currentTimeMillis();
        try {
            // The begin span is taken as given from the info, with the cast dropping any fraction.
            beginSpan = (long) signUpInfo.getSecondSpan();
            // With no end date, endSpan stays 0 and the end countdown shows all zeros. For
            // example, an end date one hour after now gives endSpan 3600.
            if (!TextUtils.isEmpty(signUpInfo.getEndDate())) {
                long endTime = dateFormat.parse(signUpInfo.getEndDate()).getTime();
                endSpan = (endTime - nowTime) / 1000;
            }
        } catch (ParseException e) {
            // A malformed end date is only printed; endSpan keeps 0 and the dialog still opens.
            e.printStackTrace();
        }
    }

    public void setOnFinishListener(OnFinishListener listener) {
        this.listener = listener;
    }

    public OnFinishListener listener;


    /**
     * The emitted counter value is ignored; state lives in the spans. For example, with beginSpan
     * 2 the ticks give 1, 0, then -1, and the third tick fires onFinish.
     */
    private void tick(Long l) throws Exception {
        if (beginSpan > -1) {
            beginSpan -= 1;
        }
        endSpan -= 1;
        // If listener is null when beginSpan turns negative, finished stays false, so a listener
        // set later fires on the next tick.
        if (listener != null && beginSpan < 0 && !finished) {
            finished = true;
            listener.onFinish();
        }
        LogUtils.e("startTime===>" + beginSpan);
        LogUtils.e("endTime===>" + endSpan);
        updateViews();
    }

    public final void bindListeners() {
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // hide() leaves the interval subscription running; only cancelTimer disposes it.
                hide();
            }
        });
    }

    public final void bindViews() {
        beginDay = findViewById(R.id.tv_begin_day);
        beginHour = findViewById(R.id.tv_begin_hour);
        beginMinute = findViewById(R.id.tv_begin_minute);
        beginSecond = findViewById(R.id.tv_begin_second);
        endDay = findViewById(R.id.tv_end_day);
        endHour = findViewById(R.id.tv_end_hour);
        endMinute = findViewById(R.id.tv_end_minute);
        endSecond = findViewById(R.id.tv_end_second);
        sureButton = findViewById(R.id.tv_sure);

        // Paints the starting values at once, because the interval's first emission comes only
        // after one second.
        updateViews();
        startTimer();
    }

    @SuppressLint({"CheckResult", "SetTextI18n"})
    public final void startTimer() {
        // Disposes any earlier subscription so two intervals never decrement the spans twice per
        // second.
        if (disposable != null) {
            disposable.dispose();
        }
        disposable = Observable.interval(1, 1, TimeUnit.SECONDS)
                .compose(SchedulerUtils.Companion.ioToMain())
                .subscribe(this::tick);

    }

    /**
     * 清除计时器并关闭弹窗
     */
    public void cancelTimer() {
        if (disposable != null) {
            disposable.dispose();
        }
        dismiss();
    }

    @SuppressLint("SetTextI18n")
    public final void updateBeginTime() {
        int day = 0;
        int hour = 0;
        int minute = 0;
        int second = 0;
        // At zero or below, all four fields show 00. For example, 90061 seconds gives 1 day, 1
        // hour, 1 minute and 1 second, shown as 01 01 01 01; 100 days or more show three digits.
        if (beginSpan > 0) {
            day = (int) (beginSpan / (60 * 60 * 24));
            hour = (int) (beginSpan / (60 * 60) % 24);
            minute = (int) (beginSpan / 60 % 60);
            second = (int) (beginSpan % 60);
        }
        beginDay.setText((day < 10 ? "0" : "") + day);
        beginHour.setText((hour < 10 ? "0" : "") + hour);
        beginMinute.setText((minute < 10 ? "0" : "") + minute);
        beginSecond.setText((second < 10 ? "0" : "") + second);
    }

    @SuppressLint("SetTextI18n")
    public final void updateEndTime() {
        // Clamping shows zeros once the end moment has passed, instead of negative parts.
        long span = Math.max(endSpan, 0);
        int day = (int) (span / (60 * 60 * 24));
        int hour = (int) (span / (60 * 60) % 24);
        int minute = (int) (span / 60 % 60);
        int second = (int) (span % 60);
        endDay.setText((day < 10 ? "0" : "") + day);
        endHour.setText((hour < 10 ? "0" : "") + hour);
        endMinute.setText((minute < 10 ? "0" : "") + minute);
        endSecond.setText((second < 10 ? "0" : "") + second);
    }

    public final void updateViews() {
        updateBeginTime();
        updateEndTime();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bindViews, whose lookups search this content view.
        setContentView(R.layout.dialog_cut_down);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);
        bindViews();
        bindListeners();
        getWindow().setAttributes(getWindow().getAttributes());
    }


    /**
     * 结束监听
     * */
    public interface OnFinishListener {
        void onFinish();
    }
}
