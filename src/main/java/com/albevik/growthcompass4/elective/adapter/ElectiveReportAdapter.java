/*
 * Binds a list of evaluation records, one row each, showing the index icon, a title whose score
 * part is coloured, the evaluation time, an optional description and attached media. The data list
 * goes to the base adapter, which calls getLayoutId and then bindView for each visible row.
 */
package com.albevik.growthcompass4.elective.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.banzhi.lib.base.BaseRecyclerViewAdapter;
import com.banzhi.lib.base.BaseViewHolder;
import com.banzhi.lib.widget.view.CircleImageView;
import com.albevik.base.entity.Attachment;
import com.albevik.base.widget.MediaRecyclerView;
import com.albevik.growthcompass4.elective.R;
import com.albevik.growthcompass4.elective.bean.ElectiveReportRecordBean;

import java.util.List;

import image.ImageLoader;

public class ElectiveReportAdapter extends BaseRecyclerViewAdapter<ElectiveReportRecordBean, BaseViewHolder> {


    public ElectiveReportAdapter(List<ElectiveReportRecordBean> data) {
        super(data);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_elective_report;
    }

    @Override
    public void bindView(BaseViewHolder holder, ElectiveReportRecordBean item, int position) {
        CircleImageView ivHead = holder.getView(R.id.iv_head);
        ImageLoader.getInstance().loadImage(mContext,
                item.getIcon(),
                ivHead,
                com.albevik.growthcompass4.elective.R.drawable.icon_defaultindex);
        // The tab separates the name from the score, and the colour span starts there. For
        // "Reading" and score 5, the text is "Reading\t5": the tab is at index 7, so indices 7 to
        // 9 (tab and score) take the primary colour.
        String text = item.getIndexName() + "\t" + item.getScore();
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorPrimary)),
                text.indexOf("\t"),
                spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        TextView tvTitle = holder.getView(R.id.tv_title);
        tvTitle.setText(spannableString);
        holder.setText(R.id.tv_content, item.getEvaluationTime());

        String description = item.getDescription();
        List<Attachment> attachmentList = item.getAttachmentList();
        // Visibility is set on both branches because a recycled row may still show a description
        // left over from an earlier record.
        if(!TextUtils.isEmpty(description)){
            holder.setText(R.id.tv_description, description);
            holder.setVisible(R.id.tv_description, true);
        }else{
            holder.setVisible(R.id.tv_description, false);
        }

        /* 评价图片 */
        MediaRecyclerView photosView = holder.getView(R.id.photosView);
        // The media view is only tied to the lifecycle when the context is an AppCompatActivity.
        // Any other context skips this step.
        if(mContext instanceof AppCompatActivity)
            ((AppCompatActivity)mContext).getLifecycle().addObserver(photosView);
        photosView.setHasAdded(false);
        photosView.setAttachments(attachmentList);
    }
}
