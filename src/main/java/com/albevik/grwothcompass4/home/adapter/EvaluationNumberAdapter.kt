/*
 * Shows teachers ranked by evaluation count, with medal icons for the top three and plain numbers
 * for the rest. The descending flag decides how a list position becomes a rank, so it must match
 * the order of the data. sort sets both the flag and the order together, while updateDatas sets
 * the flag and hands over a list the caller has already ordered.
 */
package com.albevik.grwothcompass4.home.adapter

import androidx.appcompat.widget.AppCompatImageView
import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.albevik.grwothcompass4.home.R
import com.albevik.grwothcompass4.home.bean.TeacherEvaCountBean

class EvaluationNumberAdapter(datas: List<TeacherEvaCountBean>) :
    BaseRecyclerViewAdapter<TeacherEvaCountBean, BaseViewHolder>(datas) {

    /**
     * True means position 0 holds the highest count and gets rank 1.
     */
    var descending:Boolean=true
    fun updateDatas(isDescending:Boolean,datas: MutableList<TeacherEvaCountBean>){
        this.descending = isDescending
        notify(datas)
    }
    /**
     * 绑定数据
     *
     * @param holder   ViewHolder
     * @param bean Bean
     * @param position 位置
     */
    override fun bindView(holder: BaseViewHolder, bean: TeacherEvaCountBean, position: Int) {
        // An ascending list counts down; with 5 items, position 0 gets rank 5 and position 4 gets
        // rank 1, so rank 1 still marks the highest count.
        val number = if (descending) {
            position + 1
        }else{
            mDatas.size - position
        }
        val ivNumber = holder.getView<AppCompatImageView>(R.id.ivNumber)
        // Ranks 1 to 3 show an icon instead of text. The else branch below covers rank 3, since a
        // valid position never yields a rank below 1.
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
            R.id.item_evaluation_analysis_name, bean.teacherName
        )
        holder.setText(
            R.id.item_evaluation_analysis_count, "" + bean.count
        )
    }

    fun sort(isDescending:Boolean){
        descending=isDescending
        if (isDescending){
            // Reorders the list in place, then rebinds every row, because each row's rank depends
            // on its position.
            datas.sortByDescending { it.count }
        }else{
            datas.sortBy { it.count }
        }
        notifyDataSetChanged()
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
