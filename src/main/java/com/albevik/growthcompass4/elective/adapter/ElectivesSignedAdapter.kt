/*
 * Binds a user's signed-up elective cards with a logo, name, counts, managers, type, date range
 * and description, plus a status line and an action button. The status and button are chosen from
 * sigUpResult and, when the result is 1, from auditStatus. Each bind first labels the button as
 * cancel and registers it for clicks; the branches then hide it or relabel it for re-registration.
 * statusTexts supplies the fixed messages and is indexed directly by sigUpResult for 0 and for 2
 * through 5.
 */
package com.albevik.growthcompass4.elective.adapter

import android.text.Html
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import image.ImageLoader
import app.util.DateUtils
import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.banzhi.lib.utils.ResHelper
import com.albevik.base.entity.ElectiveBean
import com.albevik.growthcompass4.elective.R
import java.text.SimpleDateFormat
import java.util.Locale

class ElectivesSignedAdapter(datas: List<ElectiveBean>?) : BaseRecyclerViewAdapter<ElectiveBean, BaseViewHolder>(datas) {

    var dateTimeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)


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
        // The count is inserted into the resource format, and the result is parsed as HTML.
        joinNums.text = Html.fromHtml(String.format(joinNumFormat!!, electiveBean.currentCount))

        val totalNums = holder.getView(R.id.tv_total_num) as TextView
        totalNums.text = Html.fromHtml(String.format(totalNumFormat!!, electiveBean.totalCount))

        holder.setText(R.id.tv_teacher, electiveBean.managers)

        holder.setText(R.id.tv_type, electiveBean.typeName)
        //时间
        holder.setText(R.id.tv_time, "${DateUtils.toDateString(electiveBean.beginTime)}~${DateUtils.toDateString(electiveBean.endTime)}")

        // Both a null and an empty description show the no-description message.
        holder.setText(R.id.tv_content, if (TextUtils.isEmpty(electiveBean.description))"该活动没有描述信息" else electiveBean.description)

        // This one view id is used for the label, the click registration and the visibility in
        // every branch below.
        val fl_enter = R.id.tv_enter
        // The cancel label is set on every bind so that a recycled row that showed "re-register"
        // gets it back. Results 2 to 5, the fallback branch and audit status 3 overwrite it.
        holder.setText(fl_enter,"取消报名")
        // Registers the button with the holder's click handling, so taps reach the adapter's
        // child-click callback rather than the row click.
        holder.addClickListener(fl_enter)

        val textStatus = holder.getView(R.id.tv_status) as TextView

        when (electiveBean.sigUpResult) {
            // While processing is in progress the button is hidden, so no cancel or re-register
            // action is offered.
            0 -> {
                textStatus.text = statusTexts[electiveBean.sigUpResult]
                holder.setVisible(fl_enter, false)
                textStatus.setCompoundDrawables(ResHelper.getDrawable(mContext, R.drawable.icon_sma_time), null, null, null)
                textStatus.setTextColor(mContext.resources.getColor(R.color.color_elective_ffa517))
            }
            1 -> {
                // Audit statuses 1 and 2 keep the cancel label. Status 3 switches the button to
                // re-register and appends auditDecription when it is not empty.
                if (electiveBean.auditStatus == 1) {
                    holder.setVisible(fl_enter, true)
                    textStatus.text = "已报名，等待审核"
                    textStatus.setCompoundDrawables(ResHelper.getDrawable(mContext, R.drawable.icon_sma_time), null, null, null)
                    textStatus.setTextColor(mContext.resources.getColor(R.color.color_elective_ffa517))
                }else if (electiveBean.auditStatus == 2) {
                    holder.setVisible(fl_enter, true)
                    textStatus.text = "已报名，审核通过"
                    textStatus.setCompoundDrawables(ResHelper.getDrawable(mContext, R.drawable.icon_g_adopt), null, null, null)
                    textStatus.setTextColor(mContext.resources.getColor(R.color.colorPrimary))
                }else if (electiveBean.auditStatus == 3){
                    // With an empty auditDecription the message ends with the comma.
                    textStatus.text = "已报名，审核不通过,"+(if(TextUtils.isEmpty(electiveBean.auditDecription))"" else electiveBean.auditDecription)
                    holder.setVisible(fl_enter, true)
                    holder.setText(fl_enter,"重新报名")
                    textStatus.setCompoundDrawables(ResHelper.getDrawable(mContext, R.drawable.icon_r_noadopt),null, null, null)
                    textStatus.setTextColor(mContext.resources.getColor(R.color.color_elective_fc663d))
                }
            }
            2 ->{
                holder.setVisible(fl_enter,true)
                holder.setText(fl_enter,"重新报名")

                val text = statusTexts[electiveBean.sigUpResult]
                // statusTexts[2] holds a "?" placeholder that is replaced with typeName, so a
                // typeName of "Art" names Art as the full category. The contains check still shows
                // the text unchanged if the placeholder is missing.
                if (text.contains("?")){
                    textStatus.text = text.replace("?",electiveBean.typeName)
                }else{
                    textStatus.text = text
                }

                textStatus.setCompoundDrawables(ResHelper.getDrawable(mContext,R.drawable.icon_r_noadopt),null, null, null)
                textStatus.setTextColor(mContext.resources.getColor(R.color.color_elective_fc663d))
            }
            // These results index statusTexts directly, so the array must keep at least six
            // entries in this order.
            3, 4 ,5->{
                holder.setVisible(fl_enter,true)
                holder.setText(fl_enter,"重新报名")
                textStatus.text = statusTexts[electiveBean.sigUpResult]
                textStatus.setCompoundDrawables(ResHelper.getDrawable(mContext, R.drawable.icon_r_noadopt),null, null, null)
                textStatus.setTextColor(mContext.resources.getColor(R.color.color_elective_fc663d))
            }

            else -> {
                holder.setVisible(fl_enter,true)
                holder.setText(fl_enter,"重新报名")
                textStatus.text = "报名失败!状态未知!"
                textStatus.setCompoundDrawables(ResHelper.getDrawable(mContext, R.drawable.icon_r_noadopt),null, null, null)
                textStatus.setTextColor(mContext.resources.getColor(R.color.color_elective_fc663d))
            }
        }

    }

    /**
     * The index order follows sigUpResult: 0 in progress, 1 success, 2 category limit with "?" for
     * the type name, 3 personal limit, 4 activity full, 5 grade full.
     */
    var statusTexts:Array<String> = arrayOf("报名处理中","报名成功","报名失败，你在?类别已报名数已达到上限","报名失败,你的已报名数已达到上线","报名失败,此活动人数已满","报名失败,该年级可报名人数已满")


    override fun getLayoutId(viewType: Int): Int = R.layout.item_elective
}
