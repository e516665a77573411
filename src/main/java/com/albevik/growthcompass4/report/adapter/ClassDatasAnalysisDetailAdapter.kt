/*
 * Binds ClassAnalysisDetailBean evaluation records into item_class_analysis_detail rows. Each row
 * shows index names, a signed score badge, the evaluator and date, a remark and media attachments.
 * limitPermission is fixed at construction and decides whether the evaluator's name appears beside
 * the date. Each bind also registers the row's MediaRecyclerView as a lifecycle observer of the
 * hosting AppCompatActivity before giving it the attachments.
 */
package com.albevik.growthcompass4.report.adapter

import android.annotation.SuppressLint
import android.text.TextUtils
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.albevik.base.widget.MediaRecyclerView
import com.albevik.growthcompass4.report.R
import com.albevik.growthcompass4.report.bean.ClassAnalysisDetailBean
import app.util.DateUtils

class ClassDatasAnalysisDetailAdapter(data: List<ClassAnalysisDetailBean>?, isLimitPermission: Boolean) :
    BaseRecyclerViewAdapter<ClassAnalysisDetailBean, BaseViewHolder>(data) {

    /**
     * When true, the evaluator's userName is left out of the time line.
     */
    private var limitPermission: Boolean = false

    init {
        this.limitPermission = isLimitPermission
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_class_analysis_detail
    }

    @SuppressLint("SetTextI18n")
    override fun bindView(holder: BaseViewHolder, info: ClassAnalysisDetailBean, position: Int) {
        //一级指标
        val parentIndexName = holder.getView(R.id.pIndexName) as TextView
        // For indexClassify 3 the top line shows parentName, falling back to indexName when
        // parentName is null or empty; every other classification shows indexName.
        parentIndexName.text = if (info.indexClassify == 3) {
            if (TextUtils.isEmpty(info.parentName)) info.indexName else info.parentName
        } else {
            info.indexName
        }
        //当前指标
        val scoreTextView = holder.getView(R.id.indexScore) as TextView
        val indexNameTextView = holder.getView(R.id.indexName) as TextView
        // For classify 3 this line shows indexName when a parent exists and is empty otherwise, so
        // the name is not repeated. Other classifications show parentName, so indexName A with
        // parentName B puts A above B.
        indexNameTextView.text = if (info.indexClassify == 3) {
            if (TextUtils.isEmpty(info.parentName)) "" else info.indexName
        } else {
            info.parentName
        }

        //加分或者减分
        if (info.score < 0) {
            // Negative scores already carry their minus sign and get the orange styling.
            scoreTextView.text = info.score.toString()
            scoreTextView.setBackgroundResource(R.drawable.score_shape_less)
            indexNameTextView.setTextColor(mContext.resources.getColor(R.color.color_ff671d))
        } else {
            // Zero counts as non-negative, so a score of 0 shows as "+0" in the green style.
            scoreTextView.text = "+" + info.score
            scoreTextView.setBackgroundResource(R.drawable.score_shape_plus)
            indexNameTextView.setTextColor(mContext.resources.getColor(R.color.color_14d089))
        }
        //评价人或时间
        if (limitPermission) {
            holder.setText(R.id.evalutionTime, DateUtils.toDateString(info.pjrq))
        } else {
            // The evaluator name, or an empty string when it is null, is separated from the
            // formatted pjrq date by two tab characters.
            holder.setText(R.id.evalutionTime, (info.userName ?: "") + "\t\t" + DateUtils.toDateString(info.pjrq))
        }
        //备注/文字评语
        holder.setText(R.id.evalutionContent, info.remark)
        // The remark is hidden when it is null or empty.
        holder.setVisible(R.id.evalutionContent, !TextUtils.isEmpty(info.remark))

        val mediaViews = holder.getView(R.id.mediaView) as MediaRecyclerView
        // Only an AppCompatActivity context gives a lifecycle to observe; with any other context
        // the media view is not registered.
        if (mContext is AppCompatActivity) {
            (mContext as AppCompatActivity).lifecycle.addObserver(mediaViews)
        }
        // Called before setAttachments on every bind, so a recycled view always starts from the
        // same flag value.
        mediaViews.setHasAdded(false)
        mediaViews.setAttachments(info.attachments)
    }
}
