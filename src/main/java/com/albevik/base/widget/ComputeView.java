/*
 * Score entry widget with minus and plus buttons around an EditText. A button press parses the
 * current text, steps it by interval, rounds it to two decimals, clamps it and writes it back. The
 * TextWatcher then reaches onTextChanged, which clamps again and reports the value to the
 * OnScoreChangeListener, so typed and button values both reach the listener through that one path.
 * Buttons turn the field's focusability off; touching the field or tapping frameClick turns it
 * back on. The define flag leaves the buttons with only that focus change.
 */
package com.albevik.base.widget;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.banzhi.lib.utils.ToastUtils;
import com.albevik.base.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import app.util.NumberUtils;

/**
 * 计分控件
 */
public class ComputeView extends LinearLayout implements View.OnClickListener, TextWatcher {


    public ImageButton subButton;
    public EditText editText;
    public ImageButton addButton;

    public FrameLayout frameClick;

    /**
     * Positive values are capped at maxNum, and negative ones by magnitude against minNum. With
     * the default range 0 to 0, any entry clamps to 0.
     */
    public double minNum = 0;
    public double maxNum = 0;

    public String hint = "";

    public OnScoreChangeListener scoreChangeListener;

    /**
     * Returns false so the EditText still handles the touch itself after focus is re-enabled.
     */
    public OnTouchListener touchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            editText.setFocusableInTouchMode(true);
            editText.setFocusable(true);
            editText.requestFocus();
            return false;
        }
    };
    public boolean define = false;
    /**
     * Step per button press. setInterval turns 0 into 1.
     */
    public double interval = 1;

    public ComputeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);

    }

    public ComputeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ComputeView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * The layout is inflated into this view, so the buttons, field and frameClick are found among
     * its children. The watcher is added last, so the setup steps before it report nothing.
     */
    public final void initView(Context context) {


        View view = LayoutInflater.from(context).inflate(R.layout.view_compute, this);
        subButton = view.findViewById(R.id.btn_sub);
        editText = view.findViewById(R.id.edit);
        addButton = view.findViewById(R.id.btn_add);
        frameClick = findViewById(R.id.fram_click);
        editText.setHint(hint + "");
        subButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        editText.setSelection(editText.getText().length());
        editText.setOnTouchListener(touchListener);

        frameClick.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.requestFocus();
                editText.setFocusableInTouchMode(true);
                editText.setFocusable(true);
            }
        });
        editText.addTextChangedListener(this);

    }

    /**
     * True unless the whole measured size is visible on screen, so a partly clipped or hidden view
     * counts as out. Used only in logging.
     */
    public boolean isOutOfView() {
        Rect rect = new Rect();
        boolean isVisible = getGlobalVisibleRect(rect);
        boolean totalViewVisible = false;
        if (isVisible) {
            if (rect.width() >= getMeasuredWidth() && rect.height() >= getMeasuredHeight()) {
                totalViewVisible = true;
            }
        }
        return !totalViewVisible;
    }

    /**
     * Empty or null input gives false.
     */
    public final boolean startsWithDot(String input) {
        if (!TextUtils.isEmpty(input)) {
            return input.startsWith(".");
        }
        return false;
    }

    /**
     * US symbols keep '.' as the decimal separator that Double.parseDouble needs. For example, 0.1
     * + 0.2 = 0.30000000000000004 is formatted as "0.30" and parsed back as 0.3.
     */
    public final Double formatScore(double number) {
        return Double.parseDouble(new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(number));
    }

    public void setRange(double min, double max) {
        minNum = min;
        maxNum = max;
    }

    public Editable getText() {
        return editText.getText();
    }

    /**
     * Empty or unparsable text counts as 0. Example with max 5 and interval 0.5: "4.5" plus gives
     * 5.0, and pressing plus again gives 5.5, clamped to 5.0. With min -2 and interval 1, "-2"
     * minus gives -3, whose magnitude exceeds 2, so it becomes -2.
     */
    @Override
    public void onClick(View v) {
        editText.setFocusableInTouchMode(false);
        editText.setFocusable(false);
        editText.requestFocus();
        if (define)
            return;
        String text = editText.getText().toString();
        double num;

        if (TextUtils.isEmpty(text)) num = 0;
        else {
            try {
                num = Double.parseDouble(text);
            } catch (NumberFormatException e) {
                num = 0;
            }
        }
        Log.e("SCORE====》", "139" + "$num==>" + num);
        if (v == subButton) {
            num = num - interval;
            Log.e("SCORE====》", "142" + "$num==>" + num);
        } else if (v == addButton) {
            num = num + interval;
            Log.e("SCORE====》", "145" + "$num==>" + num);
        }
        num = formatScore(num);
        Log.e("SCORE====》", "148" + "$num==>" + num);
        if (num < 0.0) {
            if (Math.abs(num) > Math.abs(minNum)) {
                num = minNum;
            }
        } else {
            if (num > maxNum) {
                num = maxNum;
            }
        }
        Log.e("SCORE====》", "154" + "$num==>" + num);
        // Setting the text fires onTextChanged, which notifies the listener of the button result.
        editText.setText(String.valueOf(num));
        editText.setSelection(editText.getText().length());

    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {


    }

    /**
     * Empty text is read as "0", and a leading dot gets a zero, so ".5" becomes "0.5". Input
     * ending in "." such as "3." is left alone until more digits arrive. A toast appears only when
     * the broken limit is non-zero, but clamping happens either way, and the listener always gets
     * the clamped value.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        if (getTag() != null) {
            if (1 == (int) getTag())
                Log.e("TAG", isOutOfView() + "input001=>" + s);
        }
        String InputString = s.toString();

        if (TextUtils.isEmpty(InputString)) {
            InputString = "0";
        }
        Log.e("TAG", "input1=>" + InputString);
        //如果第一个字符是"."，自动补0
        if (startsWithDot(InputString)) {
            InputString = "0" + InputString;
        }
        Log.e("TAG", "input2=>" + InputString);

        if (NumberUtils.isNumeric(InputString) && !InputString.endsWith(".")) {
            double InputResutl = Double.parseDouble(InputString);
            Log.e("TAG", "result==>" + InputResutl);
            Log.e("TAG", "maxNum==>" + maxNum);
            if (InputResutl > 0) {
                if ((InputResutl > maxNum) && maxNum != 0) {
                    Log.e("TAG", InputResutl + "分数不能超过最大分数==>" + maxNum);
                    ToastUtils.showShort("分数不能超过最大分数:" + maxNum + "分");
                }
                if (InputResutl > maxNum) {
                    InputResutl = maxNum;
                }
            } else {
                if (Math.abs(InputResutl) > Math.abs(minNum)) {
                    if (minNum !=0){
                        ToastUtils.showShort("分数不能超过最小分数:" + minNum + "分");
                    }
                }

                if (Math.abs(InputResutl) > Math.abs(minNum)) {
                    InputResutl = minNum;
                }
            }
            Log.e("TAG", "result2==>" + InputResutl);

            if (scoreChangeListener != null) {
                scoreChangeListener.onScoreChanged(InputResutl);
            }

            // Typing "7" with max 5 gives 5.0; "7" differs from "5.0" both as text and in
            // magnitude, so the text is rewritten to "5.0". That fires this method again, and
            // since "5.0" now matches, the loop ends. Typing "5" gives 5.0 with equal magnitude,
            // so "5" stays.
            if (NumberUtils.isNumeric(s.toString())) {
                if (!s.toString().equals(String.valueOf(InputResutl)) && Math.abs(Double.parseDouble(s.toString())) != Math.abs(InputResutl)) {
                    editText.setText(String.valueOf(InputResutl));
                    editText.setSelection(editText.getText().length());
                }
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    public interface OnScoreChangeListener {
        void onScoreChanged(double score);
    }

    public void setOnScoreChangeListener(OnScoreChangeListener listener) {
        this.scoreChangeListener = listener;
    }

    public void setDefine(boolean define) {
        this.define = define;
    }

    /**
     * Clearing the text goes through the watcher, so the listener is told 0.
     */
    public void setHint(String toString) {
        hint = toString + "";
        editText.setText("");
        editText.setHint(toString + "");
    }

    /**
     * The value is stored in hint and shown as text; it passes through the watcher, so it is
     * clamped and reported.
     */
    public void setText(String toString) {
        hint = toString + "";
        editText.setHint("");
        editText.setText(hint + "");
    }

    public void setTextColor(int color) {
        editText.setTextColor(color);
    }

    public void setInterval(double interval) {
        if (interval == 0) {
            interval = 1;
        }
        this.interval = interval;
    }
}
