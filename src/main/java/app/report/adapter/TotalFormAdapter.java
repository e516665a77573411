/*
 * Feeds a ListRefreshable table where column and row headers are plain strings and each cell holds
 * a TotalFormBean. Cell text depends only on the column: the first shows a 1-based rank taken from
 * the row position, the second the bean's name, and the rest its df value with at most two
 * decimals. Cells have no click handling.
 */
package app.report.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.albevik.growthcompass4.report.R;
import com.albevik.growthcompass4.report.bean.TotalFormBean;

import java.text.DecimalFormat;

import table.ListRefreshable;

public class TotalFormAdapter extends ListRefreshable<String,String,TotalFormBean> {
    public Context context;

    public TotalFormAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View createHeaderView() {
        // Inflated with no parent, so the root layout attributes of item_total_form_tl are not
        // applied from a container.
        return LayoutInflater.from(context).inflate(R.layout.item_total_form_tl,null);
    }

    @Override
    public RecyclerView.ViewHolder createCellViewHolder(ViewGroup parent, int cellViewType) {
        // attachToRoot is false because RecyclerView attaches the holder's view itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_total_form_cell, parent, false);
        return new CellViewHolder(view);
    }

    @Override
    public void bindCellViewHolder(RecyclerView.ViewHolder cellViewHolder, int leftPosition, int topPosition) {
        TotalFormBean item = getCellItem(leftPosition, topPosition);
        // Null items are skipped, leaving a recycled holder's previous text in place.
        if (null != cellViewHolder && cellViewHolder instanceof CellViewHolder && item != null) {
            ((CellViewHolder) cellViewHolder).bind(item, leftPosition, topPosition);
        }
    }

    @Override
    public void bindTopViewHolder(RecyclerView.ViewHolder topViewHolder, int topPosition) {
        String item = getTopItem(topPosition);
        if (null != topViewHolder && topViewHolder instanceof TopViewHolder && item != null) {
            ((TopViewHolder) topViewHolder).weekName.setText(item);
        }
    }

    @Override
    public void bindLeftViewHolder(RecyclerView.ViewHolder leftViewHolder, int leftPosition) {
        // Row labels are shown as given, and a null label leaves the old text.
        String item = getLeftItem(leftPosition);
        if (null != leftViewHolder && leftViewHolder instanceof LeftViewHolder && item != null) {
            ((LeftViewHolder) leftViewHolder).leftCount.setText(item);
        }
    }

    @Override
    public RecyclerView.ViewHolder createLeftViewHolder(ViewGroup parent, int leftViewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_total_form_left, parent, false);
        return new LeftViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder createTopViewHolder(ViewGroup parent, int topViewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_total_form_top, parent, false);
        return new TopViewHolder(view);
    }

    public class CellViewHolder extends RecyclerView.ViewHolder {
        public TextView countView;

        public CellViewHolder(View itemView) {
            super(itemView);
            countView = itemView.findViewById(R.id.item_count);
        }

        //设置固定格式
        public void bind(TotalFormBean bean, int leftPosition, int topPosition) {
            // Rank comes from the row index rather than the bean, so it follows the order the rows
            // were supplied in: row 0 shows "1" and row 9 shows "10".
            if(topPosition == 0){
                countView.setText((leftPosition+1)+"");
            }else if(topPosition ==1){
                countView.setText(bean.getName());
            }else{
                // "#.##" keeps at most two decimals and drops trailing zeros, so 4.5 shows "4.5"
                // and 80.0 shows "80".
                countView.setText(new DecimalFormat("#.##").format(bean.getDf()));
            }
        }
    }

    public class TopViewHolder extends RecyclerView.ViewHolder {
        public TextView weekName;
        public TopViewHolder(View itemView) {
            super(itemView);
            weekName = itemView.findViewById(R.id.item_week_name);
        }

    }

    public class LeftViewHolder extends RecyclerView.ViewHolder {

         public TextView leftCount;

        public LeftViewHolder(View itemView) {
            super(itemView);
            leftCount = itemView.findViewById(R.id.item_left_count);
        }

    }
}
