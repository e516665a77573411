package adapter;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Adapter of a FlexLayout: makes one view per item, and restyles an item's view when it becomes the
 * selected one (bindSelected) or stops being it (bindUnselected).
 */
public abstract class SelectAdapter<T> {
    protected final List<T> datas;

    public SelectAdapter(List<T> datas) {
        this.datas = datas;
    }

    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    public abstract View createItemView(ViewGroup parent, int position, T item);

    public void bindSelected(ViewGroup parent, View view, int position) {
    }

    public void bindUnselected(ViewGroup parent, View view, int position) {
    }
}
