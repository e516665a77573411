/*
 * Binds open electives to sign-up cards showing the logo, name, joined and total counts, managers,
 * type, time range and description, plus a sign-up button. One adapter-wide flag, enterEnabled,
 * set through updateData, decides together with each item's isSignUp whether the button looks
 * active and gets a click listener. Callers should refresh through updateData so that the flag and
 * the data change together before the rows are rebound.
 */
package com.albevik.growthcompass4.elective.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.banzhi.lib.base.BaseRecyclerViewAdapter;
import com.banzhi.lib.base.BaseViewHolder;
import com.albevik.base.entity.ElectiveBean;
import com.albevik.growthcompass4.elective.R;

import java.text.SimpleDateFormat;
import java.util.List;

import app.util.DateUtils;

import image.ImageLoader;

public class ElectivesSigningAdapter extends BaseRecyclerViewAdapter<ElectiveBean, BaseViewHolder> {

    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Applies to every row. It is only changed by updateData.
     */
    public boolean enterEnabled;
    public String joinNumFormat, totalNumFormat, titleText, subtitleText;

    public ElectivesSigningAdapter(List<ElectiveBean> data, String title, String subtitle) {
        super(data);
        titleText = title;
        subtitleText = subtitle;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_elective;
    }

    @Override
    public void bindView(BaseViewHolder holder, ElectiveBean item, int position) {
        // Both format strings are read from resources on the first bind and then reused for every
        // later row.
        if(joinNumFormat == null){
            joinNumFormat = mContext.getResources()
                    .getString(R.string.String_elective_join_num);
        }
        if(totalNumFormat == null){
            totalNumFormat = mContext.getResources()
                    .getString(R.string.String_elective_total_num);
        }
        ImageView ivLogo = holder.getView(R.id.iv_elective_loco);
        ImageLoader.getInstance()
                .loadImage(mContext,
                        item.getLogo(),
                        ivLogo,
                        R.drawable.img_nature_img);

        holder.setText(R.id.tv_elective_name, item.getName());

        TextView tvCurrentCount = holder.getView(R.id.tv_join_num);
        // The resource format is filled with the count and then parsed as HTML, so the string
        // resource can carry markup around its placeholder.
        tvCurrentCount.setText(Html.fromHtml(String.format(joinNumFormat, item.getCurrentCount())));
        TextView tvTotalCount = holder.getView(R.id.tv_total_num);
        tvTotalCount.setText(Html.fromHtml(String.format(totalNumFormat, item.getTotalCount())));
        holder.setText(R.id.tv_teacher,item.getManagers() );
        holder.setText(R.id.tv_type, item.getTypeName());
        holder.setText(R.id.tv_time,DateUtils.toDateString(item.getBeginTime())+"~"+DateUtils.toDateString(item.getEndTime()) );
        // An empty or null description is replaced by fixed placeholder text.
        holder.setText(R.id.tv_content, TextUtils.isEmpty(item.getDescription()) ? "该活动没有描述信息" : item.getDescription());
        holder.setVisible(R.id.fl_status, false);

        int enterId = R.id.tv_enter;
        TextView tvEnter = holder.getView(enterId);
        holder.setText(enterId, "我要报名");
        // A row is styled as inactive when sign-up is globally off or the user has already signed
        // up. Only the active branch registers the click listener, so inactive buttons get no
        // listener added here.
        if (!enterEnabled || item.isSignUp()) {
            tvEnter.setTextColor(mContext.getResources().getColor(R.color.textColorLight));
            tvEnter.setBackgroundResource(R.drawable.shape_elective_sign);
        } else {
            holder.addClickListener(enterId);
            tvEnter.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
            tvEnter.setBackgroundResource(R.drawable.shape_elective_enter);
        }
    }

    public void updateData(@NonNull List<ElectiveBean> data, boolean enterEnabled) {
        // The flag is set before notify, so the rows rebound by notify already see the new value.
        this.enterEnabled = enterEnabled;
        super.notify(data);
    }

}
