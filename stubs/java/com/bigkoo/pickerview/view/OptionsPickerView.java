// Stand-in for Android-PickerView (com.contrarywind, not served by any registry): a list dialog per level
// (level 1, then the picked item's level 2 and level 3 lists); the listener gets the picked indexes.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;

import com.bigkoo.pickerview.listener.OnDismissListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.lang.reflect.Method;
import java.util.List;

public class OptionsPickerView<T> {
    private final Context context;
    private final OnOptionsSelectListener listener;
    private final String title;
    private final String cancelText;
    private final boolean cancelable;
    private List<T> options1;
    private List<List<T>> options2;
    private List<List<List<T>>> options3;
    private OnDismissListener onDismissListener;
    private AlertDialog dialog;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, String title, String cancelText, boolean cancelable) {
        this.context = context;
        this.listener = listener;
        this.title = title;
        this.cancelText = cancelText;
        this.cancelable = cancelable;
    }

    public void setPicker(List<T> options1) {
        setPicker(options1, null, null);
    }

    public void setPicker(List<T> options1, List<List<T>> options2) {
        setPicker(options1, options2, null);
    }

    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        this.options1 = options1;
        this.options2 = options2;
        this.options3 = options3;
    }

    /** The items first in view; the list dialog shows every item, so nothing is preselected. */
    public void setSelectOptions(int option1, int option2, int option3) {
    }

    public void setOnDismissListener(OnDismissListener listener) {
        this.onDismissListener = listener;
    }

    /**
     * The library shows linked wheels for every level at once and reports the indexes from its
     * submit button. This stub instead opens one list dialog per level in turn and reports on the
     * tap in the last level that has items. Unlike the library's class, this one does not extend
     * BasePickerView.
     */
    public void show() {
        if (options1 == null) return;
        pick(options1, i1 -> {
            List<T> second = options2 == null || i1 >= options2.size() ? null : options2.get(i1);
            if (second == null || second.isEmpty()) {
                listener.onOptionsSelect(i1, 0, 0, null);
                return;
            }
            pick(second, i2 -> {
                List<T> third = options3 == null || i1 >= options3.size() || options3.get(i1) == null
                        || i2 >= options3.get(i1).size() ? null : options3.get(i1).get(i2);
                if (third == null || third.isEmpty()) {
                    listener.onOptionsSelect(i1, i2, 0, null);
                    return;
                }
                pick(third, i3 -> listener.onOptionsSelect(i1, i2, i3, null));
            });
        });
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }

    private interface Picked {
        void on(int index);
    }

    private void pick(List<T> items, Picked picked) {
        android.widget.LinearLayout column = new android.widget.LinearLayout(context);
        column.setOrientation(android.widget.LinearLayout.VERTICAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        AlertDialog[] shown = new AlertDialog[1];
        for (int i = 0; i < items.size(); i++) {
            int index = i;
            android.widget.TextView row = new android.widget.TextView(context);
            row.setText(textOf(items.get(i)));
            row.setPadding(pad, pad / 2, pad, pad / 2);
            row.setTextSize(18);
            row.setOnClickListener(v -> {
                shown[0].dismiss();
                picked.on(index);
            });
            column.addView(row);
        }
        android.widget.ScrollView scroll = new android.widget.ScrollView(context);
        scroll.addView(column);
        dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(scroll)
                .setNegativeButton(cancelText, null)
                .setCancelable(cancelable)
                .create();
        shown[0] = dialog;
        dialog.setOnDismissListener(d -> {
            if (onDismissListener != null) onDismissListener.onDismiss(this);
        });
        dialog.show();
    }

    /** What the library shows for an item: its getPickerViewText(), else toString(). */
    static String textOf(Object item) {
        if (item == null) return "";
        try {
            Method m = item.getClass().getMethod("getPickerViewText");
            Object text = m.invoke(item);
            return text == null ? "" : text.toString();
        } catch (ReflectiveOperationException e) {
            return item.toString();
        }
    }
}
