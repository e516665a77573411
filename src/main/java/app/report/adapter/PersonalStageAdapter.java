/*
 * Feeds a scrollable table built on ListRefreshable, where column headers come from
 * EvalutionIndexInfo names, row headers are plain strings and each cell holds a
 * PersonalListByStageBean. The first column shows the student name, and every other column shows
 * the bean's df value with at most two decimals. Tapping a cell hands its bean to the registered
 * OnItemClickListener. That listener is called directly, so it has to be set before any cell can
 * be clicked.
 */
package app.report.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.albevik.base.entity.evaluate.EvalutionIndexInfo;
import com.albevik.growthcompass4.report.R;
import com.albevik.growthcompass4.report.bean.PersonalListByStageBean;

import java.text.DecimalFormat;

import table.ListRefreshable;

public class PersonalStageAdapter extends ListRefreshable<EvalutionIndexInfo,String, PersonalListByStageBean> {
  public Context context;
  public OnItemClickListener itemClickListener;

  public PersonalStageAdapter(Context context) {
    super(context);
    this.context = context;
  }

  private void onCellClick(PersonalListByStageBean item, View view) {
    itemClickListener.onItemClick(item);
  }

  @Override
  public View createHeaderView() {
    // Inflated with no parent, so layout attributes on the root of item_total_form_tl are not
    // applied from a container here.
    return LayoutInflater.from(context).inflate(R.layout.item_total_form_tl, null);
  }

  @Override
  public RecyclerView.ViewHolder createCellViewHolder(ViewGroup parent, int cellViewType) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_total_form_cell_by_stage, parent, false);
    return new CellViewHolder(view);
  }

  @Override
  public void bindCellViewHolder(RecyclerView.ViewHolder cellViewHolder, int leftPosition, int topPosition) {
    // leftPosition selects the row and topPosition the column of the cell grid.
    PersonalListByStageBean item = getCellItem(leftPosition, topPosition);
    // When the item is null, the holder keeps whatever text and click listener it had from an
    // earlier binding.
    if (null != cellViewHolder && cellViewHolder instanceof CellViewHolder && item != null) {
      // The listener is set on every bind so that a recycled holder reports the bean at its
      // current position, not one it showed before.
      cellViewHolder.itemView.setOnClickListener(view -> onCellClick(item,view));
      ((CellViewHolder) cellViewHolder).bind(item, leftPosition, topPosition);
    }
  }

  @Override
  public void bindTopViewHolder(RecyclerView.ViewHolder topViewHolder, int topPosition) {
    EvalutionIndexInfo item = getTopItem(topPosition);
    if (null != topViewHolder && topViewHolder instanceof TopViewHolder && item != null) {
      ((TopViewHolder) topViewHolder).weekName.setText(item.getName());
    }
  }

  @Override
  public void bindLeftViewHolder(RecyclerView.ViewHolder leftViewHolder, int leftPosition) {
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
        .inflate(R.layout.item_total_form_top_by_stage, parent, false);
    return new TopViewHolder(view);
  }

  public class CellViewHolder extends RecyclerView.ViewHolder {
    public TextView countView;

    public CellViewHolder(View itemView) {
      super(itemView);
      countView = itemView.findViewById(R.id.item_count);
    }

    /**
     * 设置固定格式
     */
    public void bind(PersonalListByStageBean bean, int leftPosition, int topPosition) {
      // Column 0 is the name column. For the rest, "#.##" drops trailing zeros and rounds to two
      // places: df 3.456 shows "3.46" and 80.0 shows "80".
      if (topPosition == 0) {
        countView.setText(bean.getStudentName());
      } else {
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
  // Adapter添加list-item点击事件
  public void setOnItemClickListener(PersonalStageAdapter.OnItemClickListener itemClickListener) {
    this.itemClickListener = itemClickListener;
  }
  // Adapter添加list-item点击事件接口
  public interface OnItemClickListener {
    /**
     * Receives the bean of the tapped cell.
     */
    void onItemClick(PersonalListByStageBean evalutionList);
  }
}
