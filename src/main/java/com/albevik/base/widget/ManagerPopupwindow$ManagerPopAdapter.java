/*
 * Recycler adapter that inflates item_simple_text2 for every row and starts with null data passed
 * to the base adapter. Binding looks up the row's text view and sets its background to color 0,
 * which is fully transparent in ARGB.
 */
package com.albevik.base.widget;

import android.widget.TextView;

import com.banzhi.lib.base.BaseRecyclerViewAdapter;
import com.banzhi.lib.base.BaseViewHolder;
import com.albevik.base.R$id;
import com.albevik.base.R$layout;

public class ManagerPopupwindow$ManagerPopAdapter<T> extends BaseRecyclerViewAdapter<T, BaseViewHolder> {

    protected ManagerPopupwindow$ManagerPopAdapter() {
        super(null);
    }

    @Override
    public int getLayoutId(int position) {
        return R$layout.item_simple_text2;
    }

    @Override
    public void bindView(BaseViewHolder holder, T item, int position) {
        TextView textView = (TextView) holder.getView(R$id.item_simple_textview);
        textView.setBackgroundColor(0);
        throw null;
    }
}
