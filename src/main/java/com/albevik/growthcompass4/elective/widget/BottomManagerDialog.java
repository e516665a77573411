/*
 * Builds a bottom-anchored dialog whose rows are plain text views created in code from a list of
 * items. setItems replaces the stored items and rebuilds every row, and a click on row i reports
 * position i, which getItem maps back to the same item. The listener is read when a row is
 * clicked, so it may be set before or after the rows are built.
 */
package com.albevik.growthcompass4.elective.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Management sheet at the bottom of the members screen: section rows (type 1) with the actions
 * of each section under them, each with its icon.
 */
public class BottomManagerDialog extends AppCompatDialog {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * One row's data. The name is its text, and the icon is a drawable resource drawn to the left
     * of rows that are not sections. The key is only stored and returned. Type 1 marks a section
     * row.
     */
    public static class ManagerItem {
        private final String name;
        private final int icon;
        private final String key;
        private final int type;

        public ManagerItem(String name, int icon, String key, int type) {
            this.name = name;
            this.icon = icon;
            this.key = key;
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public int getIcon() {
            return icon;
        }

        public String getKey() {
            return key;
        }

        public int getType() {
            return type;
        }
    }

    private final List<ManagerItem> items = new ArrayList<>();
    private final LinearLayout column;
    private OnItemClickListener listener;

    public BottomManagerDialog(@NonNull Context context) {
        super(context);
        // Must come before setContentView, because window features cannot be requested after
        // content is set.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setBackgroundColor(Color.WHITE);
        setContentView(column);
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
        }
    }

    public void setItems(List<ManagerItem> items) {
        // Copies the given list, so later changes to the caller's list do not change what getItem
        // returns. A null list throws here.
        this.items.clear();
        this.items.addAll(items);
        column.removeAllViews();
        float density = getContext().getResources().getDisplayMetrics().density;
        for (int i = 0; i < items.size(); i++) {
            ManagerItem item = items.get(i);
            TextView row = new TextView(getContext());
            row.setText(item.getName());
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding((int) (16 * density), 0, (int) (16 * density), 0);
            // Section rows are at least 32dp tall and the others 48dp. At density 2.0 that is 64
            // and 96 pixels, and the 16dp side padding is 32 pixels.
            row.setMinHeight((int) ((item.getType() == 1 ? 32 : 48) * density));
            if (item.getType() == 1) {
                row.setTextColor(Color.GRAY);
            } else {
                row.setTextColor(Color.parseColor("#333333"));
                row.setCompoundDrawablesWithIntrinsicBounds(item.getIcon(), 0, 0, 0);
                row.setCompoundDrawablePadding((int) (12 * density));
            }
            // Section rows get a click handler too, so the listener also receives their positions.
            final int position = i;
            row.setOnClickListener(v -> {
                if (listener != null) listener.onItemClick(v, position);
            });
            column.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    public ManagerItem getItem(int position) {
        return items.get(position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
