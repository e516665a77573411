/*
 * Keeps the row style in fields and reapplies it to every row through styleRows after each style
 * change, after setData rebuilds the rows and after each tap. styleRows finds the rows as the
 * first child of the ScrollView that the base class sets as its content view.
 */
package com.albevik.base.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * A {@link ListPopupWindow} with rounded corners whose rows take a text gravity, size and colour; the row
 * tapped last is drawn in the selected colour.
 */
public class RoundListPopupWindow<T> extends ListPopupWindow<T> {

    /**
     * -1 leaves each row with the base class's gravity; any other value replaces it.
     */
    private int textGravity = -1;
    private float textSize = 14f;
    private int textColor = Color.DKGRAY;
    private int selectedColor = Color.DKGRAY;
    /**
     * Position of the last tapped row, -1 for none; setData does not reset it, so the same
     * position stays highlighted in new data.
     */
    private int selected = -1;

    public RoundListPopupWindow(Context context, float width, int height) {
        super(context, width, height);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(8 * context.getResources().getDisplayMetrics().density);
        setBackgroundDrawable(background);
    }

    @Override
    public void setData(List<T> items) {
        super.setData(items);
        styleRows();
    }

    public void setTextGravity(int gravity) {
        textGravity = gravity;
        styleRows();
    }

    public void setTextSize(float size) {
        textSize = size;
        styleRows();
    }

    public void setTextColor(int color) {
        textColor = color;
        styleRows();
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
        styleRows();
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        // The tap is recorded and the rows recoloured before the caller's listener runs. The base
        // setItemClickListener calls this override too, so it wraps the listener the same way.
        super.setOnItemClickListener((view, position) -> {
            selected = position;
            styleRows();
            if (listener != null) listener.onItemClick(view, position);
        });
    }

    private void styleRows() {
        ViewGroup rows = (ViewGroup) ((ViewGroup) getContentView()).getChildAt(0);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView row = (TextView) rows.getChildAt(i);
            if (textGravity >= 0) row.setGravity(textGravity);
            row.setTextSize(textSize);
            row.setTextColor(i == selected ? selectedColor : textColor);
        }
    }
}
