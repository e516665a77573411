package com.albevik.base.widget;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * The dialog telling that an evaluation was stored: popType 2 for points given, 1 for points taken
 * off. onDismiss runs when it is closed.
 */
public final class ScoreResultDialog {

    private ScoreResultDialog() {
    }

    /** parent is the screen the dialog shows over. */
    public static void show(Activity activity, View parent, int popType, Runnable onDismiss) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("评价成功")
                .setMessage(popType == 1 ? "已扣分，继续加油!" : "已加分，继续保持!")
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
