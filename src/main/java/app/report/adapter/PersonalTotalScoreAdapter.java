/*
 * Feeds a ListRefreshable table of total scores, where column headers are EvalutionIndexInfo
 * names, rows are string labels and cells are TotalScoreBean values. setData first works out one
 * shared column width. The top and cell view holders take that width as fixed layout params when
 * they are created, so the columns line up. Only the last column header shows the order icon and
 * forwards its clicks to OnTopItemClickListener. Any cell click reports its row, column and bean
 * to OnItemClickListener, and both listeners may be left unset.
 */
package app.report.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.banzhi.lib.utils.ScreenUtils;
import com.banzhi.lib.utils.SizeUtils;
import com.albevik.base.entity.evaluate.EvalutionIndexInfo;
import com.albevik.growthcompass4.report.R;
import com.albevik.growthcompass4.report.bean.TotalScoreBean;

import java.text.DecimalFormat;
import java.util.List;

import table.ListRefreshable;

public class PersonalTotalScoreAdapter extends ListRefreshable<EvalutionIndexInfo, String, TotalScoreBean> {

  public final Context context;
  public OnTopItemClickListener topItemClickListener;
  /**
   * Pixel width shared by top and cell views; it is 0 until setData runs.
   */
  public int itemWidth = 0;
  public OnItemClickListener itemClickListener;

  public PersonalTotalScoreAdapter(Context context) {
    super(context);
    this.context = context;
  }

  /**
   * 单元格点击事件
   */
  private void onCellClick(int leftIndex, int topIndex, TotalScoreBean item, View view) {
    if(itemClickListener != null){
      // Passes the grid row and column indices along with the bean.
      itemClickListener.onItemClick(leftIndex,topIndex,item);
    }
  }

  /**
   * 头部点击事件
   */
  private void onTopClick(boolean isLast, int topIndex, RecyclerView.ViewHolder topViewHolder, View view) {
    // Clicks on any header other than the last are ignored.
    if(topItemClickListener != null && isLast){
      topItemClickListener.onClick(topIndex,topViewHolder.itemView);
    }
  }

  @Override
  public View createHeaderView() {
    return LayoutInflater.from(context).inflate(R.layout.item_personal_total_score_tl, null);
  }

  @Override
  public RecyclerView.ViewHolder createCellViewHolder(ViewGroup parent, int cellViewType) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_personal_total_score_cell, parent, false);
    // Each cell is itemWidth wide and 48dp high. The width is fixed when the holder is created, so
    // holders built before a later setData keep the older width.
    view.setLayoutParams(new ViewGroup.LayoutParams(itemWidth, SizeUtils.dp2px(48)));
    return new CellViewHolder(view);
  }

  @Override
  public void bindCellViewHolder(RecyclerView.ViewHolder cellViewHolder, int leftPosition, int topPosition) {
    TotalScoreBean item = getCellItem(leftPosition, topPosition);
    // A null item leaves the recycled holder with its previous text and click listener.
    if (cellViewHolder instanceof CellViewHolder && null != item) {
      ((CellViewHolder) cellViewHolder).bind(item);
      cellViewHolder.itemView.setOnClickListener(v -> onCellClick(leftPosition, topPosition,item,v));
    }
  }

  @Override
  public void bindTopViewHolder(RecyclerView.ViewHolder topViewHolder, int topPosition) {
    EvalutionIndexInfo item = getTopItem(topPosition);
    if (topViewHolder instanceof TopViewHolder && null != item) {
      TopViewHolder holder = ((TopViewHolder) topViewHolder);
      holder.topText.setText(item.getName());
      // Compares against the size of the whole top list, so only the final column counts as last.
      boolean isLast = topItems.size() - 1 == topPosition;
      if (isLast) {
        holder.orderIcon.setVisibility(View.VISIBLE);
      } else {
        holder.orderIcon.setVisibility(View.GONE);
      }
      // isLast is captured at bind time and checked again in onTopClick.
      topViewHolder.itemView.setOnClickListener(v -> onTopClick(isLast,topPosition,topViewHolder,v));
    }
  }

  @Override
  public void bindLeftViewHolder(RecyclerView.ViewHolder leftViewHolder, int leftPosition) {
    String item = getLeftItem(leftPosition);
    if (!(leftViewHolder instanceof LeftViewHolder)) {
      return;
    }
    ((LeftViewHolder) leftViewHolder).leftText.setText(item);
  }

  @Override
  public RecyclerView.ViewHolder createLeftViewHolder(ViewGroup parent, int leftViewType) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_personal_total_score_left, parent, false);
    return new LeftViewHolder(view);
  }

  @Override
  public RecyclerView.ViewHolder createTopViewHolder(ViewGroup parent, int topViewType) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_personal_total_score_top, parent, false);
    view.setLayoutParams(new ViewGroup.LayoutParams(itemWidth, SizeUtils.dp2px(48)));
    return new TopViewHolder(view);
  }

  @Override
  public void setData(List<String> lefts, List<EvalutionIndexInfo> tops, List<List<TotalScoreBean>> grids) {
    if (tops.size() > 4) {//当科目多于4个时，每个单元格宽度固定为96dp
      itemWidth = SizeUtils.dp2px(96);
    } else {
      // Otherwise the screen width minus 72dp is split evenly and rounded to the nearest pixel.
      // For example, a 1080px screen at 3x density with three columns gives (1080 - 216) / 3 + 0.5
      // = 288.5, so 288px.
      itemWidth = (int) ((ScreenUtils.getScreenWidth() * 1.f - SizeUtils.dp2px(72)) / tops.size() + 0.5);
    }
    // The width is set before super.setData so that it is in place before the table data changes.
    super.setData(lefts, tops, grids);
  }

  public static class CellViewHolder extends RecyclerView.ViewHolder {
    public TextView cellText;

    public CellViewHolder(View itemView) {
      super(itemView);
      cellText = itemView.findViewById(R.id.tvCell);
    }

    /**
     * 设置字段显示格式
     */
    public void bind(TotalScoreBean item) {
      // Name cells show the user name. Score cells use "#.##", so 92.5 shows "92.5" and 90.0 shows
      // "90".
      if(item.isName()){
        cellText.setText(item.getUserName());
      }else{
        cellText.setText(new DecimalFormat("#.##").format(item.getScore()));
      }
    }
  }

  public static class TopViewHolder extends RecyclerView.ViewHolder {
    public TextView topText;
    public ImageView orderIcon;

    public TopViewHolder(View itemView) {
      super(itemView);
      topText = itemView.findViewById(R.id.tvTop);
      orderIcon = itemView.findViewById(R.id.ivOrder);
    }
  }

  public static class LeftViewHolder extends RecyclerView.ViewHolder {
    public TextView leftText;

    public LeftViewHolder(View itemView) {
      super(itemView);
      leftText = itemView.findViewById(R.id.tvLeft);
    }
  }

  public interface OnItemClickListener{
    void onItemClick(int leftIndex, int topIndex, TotalScoreBean item);
  }

  public void setOnitemClickListener(OnItemClickListener itemClickListener){
    this.itemClickListener = itemClickListener;
  }

  public interface OnTopItemClickListener{
    void onClick(int topIndex, View v);
  }

  public void setOnTopItemClickListener(OnTopItemClickListener listener){
    this.topItemClickListener = listener;
  }
}
