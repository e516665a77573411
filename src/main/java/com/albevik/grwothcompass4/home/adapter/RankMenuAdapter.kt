/*
 * Binds each home rank card's name, an optional count and a logo. The two counts live in the
 * adapter rather than in MenuEntity, so setPreviewCounts stores them and redraws every row.
 */
package com.albevik.grwothcompass4.home.adapter

import android.text.TextUtils
import android.widget.ImageView
import androidx.databinding.ViewDataBinding
import com.albevik.base.base.vm.BaseBindingViewHolder
import com.albevik.base.base.vm.BaseRecyclerViewBindingAdapter
import com.albevik.base.entity.MenuEntity
import com.albevik.grwothcompass4.home.R
import image.ImageLoader

/**
 * Rank and report cards of the home page. The student and class rank cards also show the counts
 * of the home preview.
 */
class RankMenuAdapter(datas: MutableList<MenuEntity>?) :
    BaseRecyclerViewBindingAdapter<MenuEntity, BaseBindingViewHolder>(datas) {
    /**
     * Both start at 0, so the cards show 0 until setPreviewCounts runs.
     */
    private var studentCount = 0
    private var classCount = 0

    override fun getLayoutId(viewType: Int): Int = R.layout.item_rank_menu

    override fun bindView(holder: BaseBindingViewHolder, binding: ViewDataBinding?, item: MenuEntity, position: Int) {
        holder.setText(R.id.tv_rank_name, item.name)
        // With studentCount 12, a card whose codeOREId is "PersonalList" shows 12; any other code
        // gets empty text, which also clears a reused row.
        holder.setText(
            R.id.tv_rank_count, when (item.codeOREId) {
                "PersonalList" -> "$studentCount"
                "ClassList" -> "$classCount"
                else -> ""
            }
        )
        val logo = holder.itemView.findViewById(R.id.iv_rank_logo) as ImageView
        // An empty or null logo uses the default icon directly; otherwise the default is passed to
        // the loader along with item.logo.
        if (TextUtils.isEmpty(item.logo)) {
            logo.setImageResource(R.drawable.icon_default_function)
        } else {
            ImageLoader.getInstance().loadImage(holder.itemView.context, item.logo, logo, R.drawable.icon_default_function)
        }
    }

    fun setPreviewCounts(studentCount: Int, classCount: Int) {
        this.studentCount = studentCount
        this.classCount = classCount
        notifyDataSetChanged()
    }
}
