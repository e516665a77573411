package com.albevik.base.widget;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * The result shown after an evaluation is submitted: type 1 for a deduction, 2 for a praise.
 * Closing it runs onDismiss (the screen goes back or stays for the next evaluation).
 */
public class ScoreResultDialog {

    public static void show(Activity activity, View parent, int type, Runnable onDismiss) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("评价成功")
                .setMessage(type == 1 ? "继续努力，争取进步!" : "表现很棒，继续保持!")
                .setPositiveButton("确定", null)
                .create();
        dialog.setOnDismissListener(d -> {
            if (onDismiss != null) {
                onDismiss.run();
            }
        });
        dialog.show();
    }
}
