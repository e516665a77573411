// Stand-in for Android-PickerView (com.contrarywind:Android-PickerView, not served): only the members the app calls.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.ArrayList;
import java.util.List;

/** A picker of one list of options, shown as a dialog list; tapping an option selects it. */
public class OptionsPickerView<T> {
    private final Context context;
    private final OnOptionsSelectListener listener;
    private final String title;
    private final String cancelText;
    private final List<T> options = new ArrayList<>();
    private AlertDialog dialog;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, String title, String cancelText, String submitText) {
        this.context = context;
        this.listener = listener;
        this.title = title;
        this.cancelText = cancelText;
    }

    public void setPicker(List<T> optionsItems) {
        options.clear();
        if (optionsItems != null) {
            options.addAll(optionsItems);
        }
    }

    public void show() {
        String[] items = new String[options.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = label(options.get(i));
        }
        dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(items, (d, which) -> {
                    if (listener != null) {
                        listener.onOptionsSelect(which, 0, 0, null);
                    }
                })
                .setNegativeButton(cancelText, null)
                .create();
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    /** The library shows an option by its getPickerViewText(), else by toString(). */
    private static String label(Object o) {
        if (o == null) {
            return "";
        }
        try {
            return String.valueOf(o.getClass().getMethod("getPickerViewText").invoke(o));
        } catch (Exception e) {
            return o.toString();
        }
    }
}
