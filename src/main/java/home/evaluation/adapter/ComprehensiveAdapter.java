/*
 * Adapts class evaluation count records to a scrolling table with a header, a top row of titles, a
 * left column of labels and a grid of count cells. ListRefreshable calls the create and bind
 * methods. This class inflates one layout per part and fills each holder from getTopItem,
 * getLeftItem or getCellItem. Top and left items are plain strings, and each cell shows its
 * record's count as text. Every bind method does nothing when the holder is of another type or the
 * item for that position is null.
 */
package home.evaluation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.albevik.grwothcompass4.home.R;
import com.albevik.grwothcompass4.home.bean.ClassEvaluationCountRecordBean;

import table.ListRefreshable;

public class ComprehensiveAdapter extends ListRefreshable<String, String, ClassEvaluationCountRecordBean> {

    /**
     * Kept because createHeaderView has no parent ViewGroup from which to take a context.
     */
    public Context context;


    public ComprehensiveAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View createHeaderView() {
        // The null parent means layout params declared on the layout's root element are not
        // applied when inflating.
        return LayoutInflater.from(context).inflate(R.layout.item_comprehensive_tl, null);
    }

    @Override
    public RecyclerView.ViewHolder createCellViewHolder(ViewGroup viewGroup, int viewType) {
        // Passing the parent with attachToRoot false lets its layout params apply, while
        // RecyclerView attaches the view itself.
        View contentView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_comprehensive_cell, viewGroup, false);
        return new CountCellHolder(contentView);
    }

    @Override
    public void bindCellViewHolder(RecyclerView.ViewHolder holder, int section, int position) {
        // section selects the row and position selects the cell within it.
        ClassEvaluationCountRecordBean countValueBean = getCellItem(section, position);
        if (holder != null && holder instanceof CountCellHolder && countValueBean != null) {
            CountCellHolder countCellHolder = (CountCellHolder) holder;
            countCellHolder.bindCount(countValueBean);
        }
    }

    @Override
    public void bindTopViewHolder(RecyclerView.ViewHolder holder, int section) {
        String weekTitle = getTopItem(section);
        if (holder != null && holder instanceof WeekHeaderHolder && weekTitle != null) {
            WeekHeaderHolder weekHeaderHolder = (WeekHeaderHolder) holder;
            weekHeaderHolder.titleView.setText(weekTitle);
        }
    }

    @Override
    public void bindLeftViewHolder(RecyclerView.ViewHolder holder, int section) {
        String leftTitle = getLeftItem(section);
        if (holder != null && holder instanceof LeftCountHolder && leftTitle != null) {
            LeftCountHolder leftCountHolder = (LeftCountHolder) holder;
            leftCountHolder.countLabel.setText(leftTitle);
        }
    }

    @Override
    public RecyclerView.ViewHolder createLeftViewHolder(ViewGroup viewGroup, int viewType) {
        View leftContentView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_comprehensive_left, viewGroup, false);
        return new LeftCountHolder(leftContentView);
    }

    @Override
    public RecyclerView.ViewHolder createTopViewHolder(ViewGroup viewGroup, int viewTpye) {
        View topView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_comprehensive_top, viewGroup, false);
        return new WeekHeaderHolder(topView);
    }

    /**
     * Holds the title text for one cell of the top row.
     */
    public class WeekHeaderHolder extends RecyclerView.ViewHolder {
        public TextView titleView;

        public WeekHeaderHolder(View contentView) {
            super(contentView);
            this.titleView = contentView.findViewById(R.id.item_week_name);
        }
    }

    /**
     * Holds the text view for one grid cell.
     */
    public class CountCellHolder extends RecyclerView.ViewHolder {
        public TextView countView;

        public CountCellHolder(View contentView) {
            super(contentView);
            this.countView = contentView.findViewById(R.id.item_count);
        }

        public void bindCount(ClassEvaluationCountRecordBean record) {
            // Concatenating with an empty string turns the count into a string before it is passed
            // to setText.
            this.countView.setText(record.getCount() + "");
        }
    }

    /**
     * Holds the label text for one row of the left column.
     */
    public class LeftCountHolder extends RecyclerView.ViewHolder {
        public TextView countLabel;

        public LeftCountHolder(View leftContentView) {
            super(leftContentView);
            this.countLabel = leftContentView.findViewById(R.id.item_left_count);
        }
    }
}
