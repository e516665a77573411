/*
 * Ranks classes by their pjl value using the same rank-number and medal rules as the teacher
 * ranking. Each row's label is the class name from the shared organization lookup. Rank numbers
 * follow the descending flag, which sort updates together with the list order. Setting the flag
 * directly only works when the data is already in that order. A class whose state is 2 or 3 gets a
 * deleted or disabled marker after its name.
 */
package com.albevik.grwothcompass4.home.adapter

import androidx.appcompat.widget.AppCompatImageView
import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.albevik.base.common.Commons
import com.albevik.grwothcompass4.home.R
import com.albevik.grwothcompass4.home.bean.ParentEvaCountInfo

class EvaluationNumberByParentAdapter(datas: List<ParentEvaCountInfo>?) :
    BaseRecyclerViewAdapter<ParentEvaCountInfo, BaseViewHolder>(datas) {

    var descending:Boolean=true
    /**
     * 绑定数据
     *
     * @param holder   ViewHolder
     * @param bean Bean
     * @param position 位置
     */
    override fun bindView(holder: BaseViewHolder, bean: ParentEvaCountInfo, position: Int) {
        // Descending: rank is position + 1. Ascending: rank is size − position, so with 4 items,
        // position 1 gets rank 3, and rank 1 stays with the highest pjl at the bottom.
        val number = if (descending) {
            position + 1
        }else{
            mDatas.size - position
        }
        val ivNumber = holder.getView<AppCompatImageView>(R.id.ivNumber)
        // Only ranks above 3 are shown as text; ranks 1, 2 and 3 switch to the matching medal
        // icon.
        if (number > 3) {
            holder.setVisible(R.id.item_evaluation_analysis_number, true)
            holder.setVisible(R.id.ivNumber, false)
        } else {
            holder.setVisible(R.id.item_evaluation_analysis_number, false)
            holder.setVisible(R.id.ivNumber, true)
            when (number) {
                1 -> ivNumber.setImageResource(R.drawable.icon_rank_first)
                2 -> ivNumber.setImageResource(R.drawable.icon_rank_second)
                else -> ivNumber.setImageResource(R.drawable.icon_rank_third)
            }
        }

        holder.setText(R.id.item_evaluation_analysis_number, number.toString())
        holder.setText(
            R.id.item_evaluation_analysis_name, getDisplayName(bean)
        )
        holder.setText(R.id.item_evaluation_analysis_count, "" + bean.pjl)
    }

    fun sort(isDescending:Boolean){
        descending=isDescending
        if (isDescending){
            // Sorting changes the list in place, and then all rows rebind because every rank
            // depends on position.
            datas.sortByDescending { it.pjl }
        }else{
            datas.sortBy { it.pjl }
        }
        notifyDataSetChanged()
    }

    private fun getDisplayName(bean: ParentEvaCountInfo): String {
        // The class is found in the organization cache by the bean's class id. An unknown id gives
        // an empty name, so a deleted unknown class shows only the marker.
        val orgEntity = Commons.getInstance().getOrgEntityById(bean.getBJId())
        val className = orgEntity?.name ?: ""
        // State 2 appends the deleted marker and state 3 the disabled marker; any other state
        // shows the plain name.
        return when (bean.state) {
            2 -> "$className(已删除)"
            3 -> "$className(已禁用)"
            else -> className
        }
    }
    /**
     * 返回ItemView的ResId
     *
     * @param viewType ItemViewType
     * @return ResId
     */
    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_evaluation_analysis
    }
}
