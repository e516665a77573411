/*
 * Binds each evaluation index item into a grid cell: its name, a signed and coloured score, and a
 * round logo loaded through ImageLoader with the default index icon passed alongside the picture.
 * Every view type uses the same item layout.
 */
package com.albevik.growthcompass4.index.adapter;

import android.widget.TextView;

import com.banzhi.lib.base.BaseRecyclerViewAdapter;
import com.banzhi.lib.base.BaseViewHolder;
import com.banzhi.lib.widget.view.CircleImageView;
import com.albevik.base.entity.evaluate.EvalutionIndexInfo;
import com.albevik.growthcompass4.index.R;

import java.util.List;

import image.ImageLoader;

public class IndexManagerAdapter extends BaseRecyclerViewAdapter<EvalutionIndexInfo, BaseViewHolder> {
    public IndexManagerAdapter(List<EvalutionIndexInfo> datas) {
        super(datas);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_index_item;
    }

    @Override
    public void bindView(BaseViewHolder holder, EvalutionIndexInfo item, int position) {
        holder.setText(R.id.item_lessons_name, item.getName());

        //设置得分
        String prefix = "";
        // Type 1 gets a plus sign, type 2 a minus sign and any other type none; e.g. type 2 with
        // score 5 shows -5.
        if (item.getIndexType() == 1) {
            prefix = "+";
        } else if (item.getIndexType() == 2) {
            prefix = "-";
        }
        ((TextView) holder.getView(R.id.item_lessons_count)).setTextColor(mContext.getResources().getColor(item.getIndexType() == 2 ? R.color.red : R.color.colorPrimary));
        holder.setText(R.id.item_lessons_count, prefix+ item.getScore());
        //设置Logo
        CircleImageView logo = (CircleImageView) holder.getView(R.id.item_lessons_logo);
        ImageLoader.getInstance().loadImage(mContext, item.getPicture(), logo,
                R.drawable.icon_defaultindex);
        holder.setVisible(R.id.item_lessons_count, true);

    }
}
