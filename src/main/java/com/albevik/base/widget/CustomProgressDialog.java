/*
 * Loading dialog that cannot be cancelled, with a transparent window, an indeterminate progress
 * bar and a message line. In onCreate the message text and the bar tint are both set from
 * ThemeManager's theme color. The message can be set before or after the dialog is created.
 */
package com.albevik.base.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.albevik.base.R;

import app.util.ThemeManager;

/**
 * @desc 风格 Dialog
 */
public class CustomProgressDialog extends AlertDialog {

    public TextView messageView;
    /**
     * Shown when setMessageText is never called.
     */
    public String message = "数据加载中,请稍后...";

    public ProgressBar progressBar;

    public CustomProgressDialog(@NonNull Context context) {
        super(context);

    }

    /**
     * message is applied in onCreate; once messageView exists, a change is also shown at once.
     */
    public void setMessageText(String message) {
        this.message = message;
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    /**
     * The theme color is read here only, so a theme change does not recolor a dialog already
     * created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        setContentView(R.layout.layout_dialog_progress);
        progressBar = findViewById(R.id.progressBar);
        messageView = findViewById(R.id.tv_message);
        messageView.setText(message);
        messageView.setTextColor(ColorStateList.valueOf(ThemeManager.getInstance().getThemeColor()));
        progressBar.setIndeterminateTintList(ColorStateList.valueOf(ThemeManager.getInstance().getThemeColor()));
        // Neither the back key nor an outside tap closes the dialog, so the caller must dismiss
        // it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }



}
