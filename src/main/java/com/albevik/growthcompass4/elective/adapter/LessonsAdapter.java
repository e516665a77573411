/*
 * Shows a grid or list of indexes with name, icon and signed score, and marks at most one position
 * as selected. A placeholder item with an empty id is drawn as an add entry without a score. The
 * selection lives in selectedIndex, which setSelectedIndex changes before redrawing the whole
 * list.
 */
package com.albevik.growthcompass4.elective.adapter;

import android.view.View;
import android.widget.TextView;

import com.banzhi.lib.base.BaseRecyclerViewAdapter;
import com.banzhi.lib.base.BaseViewHolder;
import com.banzhi.lib.utils.StringUtils;
import com.banzhi.lib.widget.view.CircleImageView;
import com.albevik.growthcompass4.elective.R;
import com.albevik.growthcompass4.elective.bean.IndexBean;

import java.util.List;

import image.ImageLoader;

public class LessonsAdapter extends BaseRecyclerViewAdapter<IndexBean, BaseViewHolder> {

    /**
     * A value of -1 means nothing is selected, because no position matches it.
     */
    public int selectedIndex = -1;

    public LessonsAdapter(List<IndexBean> data) {
        super(data);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_lessons;
    }

    @Override
    public void bindView(BaseViewHolder holder, IndexBean item, int position) {
        holder.setText(R.id.item_lessons_name, item.getZBMC());
        String markValue = "";
        // Mark type 1 gives a "+" prefix and type 2 gives "-". Any other type shows the score
        // unsigned. For example, type 2 with score 3 shows "-3" in red.
        if (item.getMarkType() == 1) {
            markValue = "+";
        } else if (item.getMarkType() == 2) {
            markValue = "-";
        }

        TextView tvCount = holder.getView(R.id.item_lessons_count);
        tvCount.setTextColor(mContext.getResources()
                .getColor(item.getMarkType() == 2 ? R.color.red : R.color.colorPrimary));

        holder.setText(R.id.item_lessons_count, markValue + item.getScore());
        CircleImageView ivIcon = holder.getView(R.id.item_lessons_logo);
        if (StringUtils.isEmpty(item.getId())) {
            ivIcon.setImageResource(R.drawable.icon_prize_add);
            // INVISIBLE hides the count but keeps its space, so the icons stay aligned.
            holder.getView(R.id.item_lessons_count).setVisibility(View.INVISIBLE);
        } else {
            ImageLoader.getInstance()
                    .loadImage(mContext, item.getPictureUrl(), ivIcon, R.drawable.icon_defaultindex);
            holder.setVisible(R.id.item_lessons_count, true);
        }

        holder.setVisible(R.id.item_check, selectedIndex == position);
    }

    public void setSelectedIndex(int position) {
        selectedIndex = position;
        // The whole list is refreshed so that both the previously checked row and the newly
        // checked row get redrawn.
        notifyDataSetChanged();
    }

}
