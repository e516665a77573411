/*
 * Binds ClassAnalysisDetailBean records into data-bound item_class_analysis_detail_by_student
 * rows. Each row shows the student's photo, a built title, a signed score, an index name, the raw
 * pjrq value, a remark and media attachments. Binding happens only when the generated binding is
 * ItemClassAnalysisDetailByStudentBinding. limitPermission is set once in the constructor, and
 * buildTitle reads it to decide whether the evaluator's name begins the title.
 */
package com.albevik.growthcompass4.report.adapter

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ViewDataBinding
import com.albevik.base.base.vm.BaseBindingViewHolder
import com.albevik.base.base.vm.BaseRecyclerViewBindingAdapter
import com.albevik.growthcompass4.report.R
import com.albevik.growthcompass4.report.bean.ClassAnalysisDetailBean
import com.albevik.growthcompass4.report.databinding.ItemClassAnalysisDetailByStudentBinding
import image.ImageLoader

class ClassDatasAnalysisDetailByStudentAdapter(data: List<ClassAnalysisDetailBean>?, isLimitPermission: Boolean) :
    BaseRecyclerViewBindingAdapter<ClassAnalysisDetailBean, BaseBindingViewHolder>(data) {

    private var limitPermission: Boolean = false

    init {
        this.limitPermission = isLimitPermission
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_class_analysis_detail_by_student
    }

    override fun bindView(
        holder: BaseBindingViewHolder,
        binding: ViewDataBinding?,
        t: ClassAnalysisDetailBean,
        position: Int
    ) {
        // Any other binding type, or null, leaves the row unbound.
        if (binding is ItemClassAnalysisDetailByStudentBinding) {
            ImageLoader.getInstance().load(mContext, t.studentPhoto, binding.ivStudentPhoto, com.albevik.base.R.drawable.icon_default_head_elective)
            binding.tvTitle.text = buildTitle(t)
            // Uses the same sign rule as ClassDatasAnalysisDetailAdapter: a score below zero keeps
            // its minus sign and orange styling, and zero or above gets a "+" prefix and green
            // styling.
            if (t.score < 0) {
                binding.indexScore.text = t.score.toString()
                binding.indexScore.setBackgroundResource(R.drawable.score_shape_less)
                binding.indexName.setTextColor(binding.indexName.context.resources.getColor(R.color.color_ff671d))
            } else {
                binding.indexScore.text = "+" + t.score
                binding.indexScore.setBackgroundResource(R.drawable.score_shape_plus)
                binding.indexName.setTextColor(binding.indexName.context.resources.getColor(R.color.color_14d089))
            }
            // Empty for classify 3 without a parent, indexName for classify 3 with one. Otherwise
            // parentName is used, with indexName only when parentName is null, not when it is empty.
            binding.indexName.text = if (t.indexClassify == 3) (if (t.parentName.isNullOrEmpty()) "" else t.indexName) else t.parentName ?: t.indexName
            // pjrq is shown exactly as stored, unlike ClassDatasAnalysisDetailAdapter, which
            // formats it with DateUtils.toDateString.
            binding.evalutionTime.text = t.pjrq
            binding.evalutionContent.text = t.remark
            // GONE removes the remark's space entirely when the remark is null or empty.
            binding.evalutionContent.visibility = if (t.remark.isNullOrEmpty()) View.GONE else View.VISIBLE
            // The media view observes the activity lifecycle only when the context is an
            // AppCompatActivity.
            if (mContext is AppCompatActivity) {
                (mContext as AppCompatActivity).lifecycle.addObserver(binding.mediaView)
            }
            // The flag is set before the attachments on every bind, so a recycled row starts from
            // the same state.
            binding.mediaView.setHasAdded(false)
            binding.mediaView.setAttachments(t.attachments)

        }
    }

    /**
     * Without limitPermission the title begins with userName and a fixed phrase. Then come
     * studentName, a space, and the index: parentName for classify 3 when it is present, otherwise
     * indexName. For example, a limited adapter with student S, classify 3 and parent P gives "S
     * P".
     */
    private fun buildTitle(info: ClassAnalysisDetailBean): StringBuilder {
        val builder = StringBuilder()

        if (!limitPermission) {
            builder.append(info.userName)
            builder.append(" 评价了 ")
        }
        // A null studentName leaves only the separating space before the index name.
        builder.append(info.studentName ?: "")
        builder.append(" ")
        if (info.indexClassify == 3) {
            if (info.parentName.isNullOrEmpty()) {
                builder.append(info.indexName)
            } else {
                builder.append(info.parentName)
            }
        } else {
            builder.append(info.indexName)
        }
        return builder
    }
}
