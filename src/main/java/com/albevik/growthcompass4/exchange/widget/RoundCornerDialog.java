/*
 * Holds its title, message, gravity and listeners in fields and applies them to the views once,
 * when the dialog is first created. Setters called after the first show therefore do not change
 * the visible text. Each button closes the dialog first and then calls its listener, if one is
 * set.
 */
package com.albevik.growthcompass4.exchange.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.albevik.growthcompass4.exchange.R;

/** The exchange's confirm dialog: a title, a message, and cancel/confirm buttons; either button closes it. */
public class RoundCornerDialog extends Dialog {

    private CharSequence titleText;
    private CharSequence content;
    /**
     * The value -1 means "keep the layout's gravity". Any other value, set through
     * setContentGravity, replaces the gravity in onCreate.
     */
    private int contentGravity = -1;
    private View.OnClickListener onConfirmClickListener;
    private View.OnClickListener onCancleClickListener;

    public RoundCornerDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title, content and gravity are read here, once. This is why the setters must run
        // before the dialog is first shown.
        setContentView(R.layout.dialog_round_corner);
        ((TextView) findViewById(R.id.tv_dialog_title)).setText(titleText);
        TextView tvContent = findViewById(R.id.tv_dialog_content);
        tvContent.setText(content);
        if (contentGravity != -1) {
            tvContent.setGravity(contentGravity);
        }
        // dismiss runs before the listener. A listener that shows another dialog therefore does so
        // after this one has started to close.
        findViewById(R.id.tv_dialog_cancel).setOnClickListener(v -> {
            dismiss();
            if (onCancleClickListener != null) {
                onCancleClickListener.onClick(v);
            }
        });
        findViewById(R.id.tv_dialog_confirm).setOnClickListener(v -> {
            dismiss();
            if (onConfirmClickListener != null) {
                onConfirmClickListener.onClick(v);
            }
        });
    }

    public void setTitleText(CharSequence titleText) {
        this.titleText = titleText;
    }

    public void setContent(CharSequence content) {
        this.content = content;
    }

    /**
     * setMessage and setSpannableContent both store into the same field as setContent, so
     * whichever of the three is called last wins.
     */
    public void setMessage(CharSequence message) {
        setContent(message);
    }

    public void setSpannableContent(CharSequence content) {
        setContent(content);
    }

    public void setContentGravity(int gravity) {
        this.contentGravity = gravity;
    }

    public void setOnConfirmClickListener(View.OnClickListener listener) {
        this.onConfirmClickListener = listener;
    }

    public void setOnCancleClickListener(View.OnClickListener listener) {
        this.onCancleClickListener = listener;
    }
}
