/*
 * Builds the search bar in code as one horizontal row: an EditText that takes the free width, then
 * a plain TextView acting as the button. The button tap and the keyboard's search key both go
 * through search(), which reads getKeyword() and passes it to the listener set with
 * setOnSearchClickListener. With no listener set, a search does nothing.
 */
package com.albevik.base.widget;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Search box: a text field and a "搜索" button. The button, or the keyboard's search action,
 * hands the trimmed text to the search listener.
 */
public class SearchView extends LinearLayout {

    public interface OnSearchClickListener {
        void onSearch(String keyword);
    }

    private final EditText editText;
    private OnSearchClickListener onSearchClickListener;

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        editText = new EditText(context);
        editText.setHint("搜索");
        editText.setSingleLine(true);
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Only the search action is consumed; returning false for any other action leaves it to
        // the field's usual handling.
        editText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
                return true;
            }
            return false;
        });
        // Width 0 with weight 1 makes the field fill whatever width the button leaves.
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        TextView button = new TextView(context);
        button.setText("搜索");
        // 8 dp turned into pixels with the screen density, e.g. 16 px at density 2.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        button.setOnClickListener(v -> search());
        addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnSearchClickListener(OnSearchClickListener listener) {
        this.onSearchClickListener = listener;
    }

    public void setHint(CharSequence hint) {
        editText.setHint(hint);
    }

    /** Text size of the field, in sp. */
    public void setTextSize(float size) {
        editText.setTextSize(size);
    }

    /**
     * Surrounding spaces are dropped, so a field holding only spaces yields an empty keyword, and
     * search() still passes that on.
     */
    public String getKeyword() {
        return editText.getText().toString().trim();
    }

    private void search() {
        if (onSearchClickListener != null) {
            onSearchClickListener.onSearch(getKeyword());
        }
    }
}
