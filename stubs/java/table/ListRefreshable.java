// Stand-in for the excel-panel table library's adapter (an outside library no registry serves): holds the top (column)
// items, the left (row) items and the cells, makes and binds their views through the subclass, and lets its panel
// (cn.zhouchaoyuan.excelpanel.ExcelPanel) lay them out again whenever the data changes.
package table;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class ListRefreshable<T, L, C> {

    /** Told when the data changes (the panel lays the table out again). */
    public interface OnDataChangedListener {
        void onDataChanged();
    }

    protected final Context mContext;
    protected List<T> topItems = new ArrayList<>();
    protected List<L> leftItems = new ArrayList<>();
    protected List<List<C>> cellItems = new ArrayList<>();
    private OnDataChangedListener dataChangedListener;

    public ListRefreshable(Context context) {
        this.mContext = context;
    }

    /** The corner view above the left column. */
    public abstract View createHeaderView();

    public abstract RecyclerView.ViewHolder createCellViewHolder(ViewGroup parent, int cellViewType);

    public abstract void bindCellViewHolder(RecyclerView.ViewHolder cellViewHolder, int leftPosition, int topPosition);

    public abstract RecyclerView.ViewHolder createTopViewHolder(ViewGroup parent, int topViewType);

    public abstract void bindTopViewHolder(RecyclerView.ViewHolder topViewHolder, int topPosition);

    public abstract RecyclerView.ViewHolder createLeftViewHolder(ViewGroup parent, int leftViewType);

    public abstract void bindLeftViewHolder(RecyclerView.ViewHolder leftViewHolder, int leftPosition);

    /** Sets rows (left), columns (top) and cells (one list a row); null stands for none. */
    public void setData(List<L> lefts, List<T> tops, List<List<C>> grids) {
        leftItems = lefts == null ? new ArrayList<>() : new ArrayList<>(lefts);
        topItems = tops == null ? new ArrayList<>() : new ArrayList<>(tops);
        cellItems = grids == null ? new ArrayList<>() : new ArrayList<>(grids);
        notifyDataChanged();
    }

    public void setAllData(List<L> lefts, List<T> tops, List<List<C>> grids) {
        setData(lefts, tops, grids);
    }

    public void refresh(List<L> lefts, List<T> tops, List<List<C>> grids) {
        setData(lefts, tops, grids);
    }

    public T getTopItem(int topPosition) {
        return topPosition >= 0 && topPosition < topItems.size() ? topItems.get(topPosition) : null;
    }

    public L getLeftItem(int leftPosition) {
        return leftPosition >= 0 && leftPosition < leftItems.size() ? leftItems.get(leftPosition) : null;
    }

    public C getCellItem(int leftPosition, int topPosition) {
        if (leftPosition < 0 || leftPosition >= cellItems.size()) return null;
        List<C> row = cellItems.get(leftPosition);
        return row != null && topPosition >= 0 && topPosition < row.size() ? row.get(topPosition) : null;
    }

    public int getTopCount() {
        return topItems.size();
    }

    /** Rows: the left items, or the cell rows where there are no left items. */
    public int getLeftCount() {
        return Math.max(leftItems.size(), cellItems.size());
    }

    public boolean hasLeftItems() {
        return !leftItems.isEmpty();
    }

    public void setOnDataChangedListener(OnDataChangedListener listener) {
        this.dataChangedListener = listener;
    }

    public void notifyDataChanged() {
        if (dataChangedListener != null) dataChangedListener.onDataChanged();
    }
}
