// Stand-in for the com.contrarywind:Android-PickerView library (JitPack only, not on Maven Central): one list of options in a dialog; a tap picks one.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private final Context context;
    private final OnOptionsSelectListener listener;
    private final String title;
    private List<T> options = new ArrayList<>();

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, String title) {
        this.context = context;
        this.listener = listener;
        this.title = title;
    }

    public void setPicker(List<T> options) {
        this.options = options == null ? new ArrayList<>() : options;
    }

    @Override
    protected Dialog createDialog() {
        String[] labels = new String[options.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = label(options.get(i));
        }
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(labels, (d, which) -> {
                    if (listener != null) {
                        listener.onOptionsSelect(which, 0, 0, null);
                    }
                })
                .create();
    }

    /** The option's getPickerViewText() (the library's IPickerViewData), else its text. */
    private static String label(Object o) {
        if (o == null) {
            return "";
        }
        try {
            Method m = o.getClass().getMethod("getPickerViewText");
            return String.valueOf(m.invoke(o));
        } catch (Exception e) {
            return o.toString();
        }
    }
}
