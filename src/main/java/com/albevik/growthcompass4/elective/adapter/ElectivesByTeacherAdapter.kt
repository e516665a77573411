/*
 * Binds elective cards with a logo, name, participation counts, managers, type, date range and
 * description, and keeps the status area hidden. The count format strings are read from resources
 * on the first bind and cached in the adapter for later rows. The two SimpleDateFormat fields turn
 * stored date-time text into plain dates.
 */
package com.albevik.growthcompass4.elective.adapter

import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import image.ImageLoader
import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.banzhi.lib.utils.TimeUtils
import com.albevik.base.entity.ElectiveBean
import com.albevik.growthcompass4.elective.R
import java.text.SimpleDateFormat
import java.util.Locale

class ElectivesByTeacherAdapter(datas: List<ElectiveBean>?) : BaseRecyclerViewAdapter<ElectiveBean, BaseViewHolder>(datas) {
    var dateTimeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
    var dateFormat = SimpleDateFormat("yyyy-MM-dd",Locale.CHINA)

    var joinNumFormat : String? = null
    var totalNumFormat : String? = null

    override fun bindView(holder: BaseViewHolder, electiveBean: ElectiveBean, position: Int) {

        // Each format string is read once on the first bind and reused by every later row.
        if (joinNumFormat==null){
            joinNumFormat = mContext.resources.getString(R.string.String_elective_join_num)
        }

        if (totalNumFormat==null){
            totalNumFormat = mContext.resources.getString(R.string.String_elective_total_num)
        }

        val iv_loco = holder.getView(R.id.iv_elective_loco) as ImageView
        ImageLoader.getInstance().loadImage(mContext, electiveBean.logo, iv_loco, R.drawable.img_nature_img)
        holder.setText(R.id.tv_elective_name, electiveBean.name)


        val joinNums = holder.getView(R.id.tv_join_num) as TextView
        val totalNums = holder.getView(R.id.tv_total_num) as TextView

        // A memberJoinType of 2 replaces the counts with the fixed "participate by class" text and
        // hides the total; INVISIBLE keeps the total's space in the layout.
        if (electiveBean.memberJoinType==2){
            joinNums.text = "按班级参与"
            totalNums.visibility = View.INVISIBLE
        }else{
            // The count is inserted into the resource format first, and the result is then parsed
            // as HTML so markup in the resource is rendered.
            joinNums.text = Html.fromHtml(String.format(joinNumFormat!!, electiveBean.currentCount))

            // Set to VISIBLE again because a recycled row may have been hidden by the branch
            // above.
            totalNums.visibility = View.VISIBLE
            totalNums.text = Html.fromHtml(String.format(totalNumFormat!!, electiveBean.totalCount))
        }




        holder.setText(R.id.tv_teacher, electiveBean.managers)

        holder.setText(R.id.tv_type, electiveBean.typeName)
        //时间
        val stime = TimeUtils.String2String(electiveBean.beginTime,dateTimeFormat,dateFormat)
        val etime = TimeUtils.String2String(electiveBean.endTime,dateTimeFormat,dateFormat)
        holder.setText(R.id.tv_time, "$stime~$etime")

        // A null description shows the placeholder text, while an empty one shows as empty.
        holder.setText(R.id.tv_content, electiveBean.description?:"无")

        // The status frame is hidden for every row in this list.
        holder.setVisible(R.id.fl_status,false)

    }



    override fun getLayoutId(viewType: Int): Int = R.layout.item_elective
}
