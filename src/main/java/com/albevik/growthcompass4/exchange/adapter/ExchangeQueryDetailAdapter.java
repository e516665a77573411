/*
 * Shows the queried exchanges, each with a checkbox, and tracks the checked ones as a set of
 * record ids rather than positions. toggleItem and selectAll change that set and redraw. notify
 * first drops ids that are missing from the new list, then passes the list on. bindView reads the
 * set to check each box. getSelectedItems returns the checked ids in list order.
 */
package com.albevik.growthcompass4.exchange.adapter;

import android.widget.CheckBox;

import com.albevik.growthcompass4.exchange.R;
import com.albevik.growthcompass4.exchange.bean.ExchangeQueryDetailBean;
import com.banzhi.lib.base.BaseRecyclerViewAdapter;
import com.banzhi.lib.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The queried article's exchanges, each checkable; the checked records' ids are handed over together. */
public class ExchangeQueryDetailAdapter extends BaseRecyclerViewAdapter<ExchangeQueryDetailBean, BaseViewHolder> {

    /**
     * Keyed by record id, so a selection follows its record when rows move; records sharing an id
     * share one selection.
     */
    private final Set<String> selectedIds = new HashSet<>();

    public ExchangeQueryDetailAdapter(List<ExchangeQueryDetailBean> datas) {
        super(datas);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_exchange_query_detail;
    }

    @Override
    public void bindView(BaseViewHolder holder, ExchangeQueryDetailBean data, int position) {
        holder.setText(R.id.tv_name, data.getStudentName());
        holder.setText(R.id.tv_class, data.getClazzName());
        ((CheckBox) holder.getView(R.id.cb_select)).setChecked(selectedIds.contains(data.getId()));
    }

    @Override
    public void notify(List<ExchangeQueryDetailBean> datas) {
        // Records no longer listed (handed over) are no longer selected.
        Set<String> listed = new HashSet<>();
        for (ExchangeQueryDetailBean bean : datas) {
            listed.add(bean.getId());
        }
        // For example, if "a" and "b" were selected and the new list holds only "b" and "c", just
        // "b" stays selected.
        selectedIds.retainAll(listed);
        super.notify(datas);
    }

    public void toggleItem(int position) {
        String id = getItem(position).getId();
        // remove returns false when the id was absent, so a single call clears a selected row or
        // selects an unselected one.
        if (!selectedIds.remove(id)) {
            selectedIds.add(id);
        }
        notifyItemChanged(position);
    }

    public boolean isAllSelected() {
        // An empty list reports false, not true. The size check relies on notify keeping only
        // listed ids in the set.
        return getItemCount() > 0 && selectedIds.size() == getItemCount();
    }

    /**
     * Passing false clears every selection; passing true selects every listed id.
     */
    public void selectAll(boolean selected) {
        selectedIds.clear();
        if (selected) {
            for (int i = 0; i < getItemCount(); i++) {
                selectedIds.add(getItem(i).getId());
            }
        }
        notifyDataSetChanged();
    }

    public List<String> getSelectedItems() {
        List<String> ids = new ArrayList<>();
        // Walking the list rather than the set returns ids in display order and skips any id no
        // longer listed.
        for (int i = 0; i < getItemCount(); i++) {
            String id = getItem(i).getId();
            if (selectedIds.contains(id)) {
                ids.add(id);
            }
        }
        return ids;
    }
}
