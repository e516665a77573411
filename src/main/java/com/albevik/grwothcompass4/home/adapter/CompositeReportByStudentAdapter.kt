/*
 * Binds one student row of a composite report: avatar, name, a level badge and up to five system
 * icons taken from the student bean. Each bind first hides all five icon slots and then shows only
 * those whose entry has a non-blank path. Because rows are reused, this means a row never keeps
 * icons from an earlier student. The level badge's placeholder comes from getLevelDrawableId,
 * which maps the numeric level to a drawable looked up by name.
 */
package com.albevik.grwothcompass4.home.adapter

import android.widget.ImageView
import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.banzhi.lib.widget.view.CircleImageView
import com.albevik.grwothcompass4.home.R
import com.albevik.grwothcompass4.home.bean.CompositeStudentBean
import image.ImageLoader
import app.util.PortraitLoader

class CompositeReportByStudentAdapter(datas: List<CompositeStudentBean>) :
    BaseRecyclerViewAdapter<CompositeStudentBean, BaseViewHolder>(datas) {

    /**
     * 绑定数据
     *
     * @param holder  ViewHolder
     * @param bean Bean
     * @param position 位置
     */
    override fun bindView(
        holder: BaseViewHolder,
        bean: CompositeStudentBean,
        position: Int
    ) {
        val mItemStudentHead = holder.getView<CircleImageView>(R.id.itemStudentHead)
        PortraitLoader.loadStudentAvatar(mContext, bean.photo, mItemStudentHead, bean.gender)
        holder.setText(R.id.itemStudentName, bean.studentName)

        val mItemStudentLevel = holder.getView<ImageView>(R.id.itemStudentLevel)
        // The local level drawable is the placeholder while the remote logo loads; a student at
        // level 7 gets img_mini_level_7 until the logo arrives.
        ImageLoader.getInstance().loadWithPlaceholder(mContext, bean.logo, mItemStudentLevel, getLevelDrawableId(bean.level))

        val ivSystem1 = holder.getView<ImageView>(R.id.ivSystem1)
        val ivSystem2 = holder.getView<ImageView>(R.id.ivSystem2)
        val ivSystem3 = holder.getView<ImageView>(R.id.ivSystem3)
        val ivSystem4 = holder.getView<ImageView>(R.id.ivSystem4)
        val ivSystem5 = holder.getView<ImageView>(R.id.ivSystem5)

        // All five slots are hidden before the list is read because holders are reused; without
        // this, a student with two entries would still show slots 3 to 5 from a previous row.
        holder.setVisible(R.id.ivSystem1, false)
        holder.setVisible(R.id.ivSystem2, false)
        holder.setVisible(R.id.ivSystem3, false)
        holder.setVisible(R.id.ivSystem4, false)
        holder.setVisible(R.id.ivSystem5, false)

        // A null list leaves every slot hidden. Indexes above 4 match no branch and are skipped,
        // so at most five icons appear.
        bean.txfsList?.forEachIndexed { index, infoBean ->
            when (index) {
                0 -> {
                    ImageLoader.getInstance().load(mContext, infoBean.path, ivSystem1)
                    // A null or blank path keeps the slot hidden even though the load call is
                    // still made.
                    holder.setVisible(R.id.ivSystem1, !infoBean.path.isNullOrBlank())
                }

                1 -> {
                    ImageLoader.getInstance().load(mContext, infoBean.path, ivSystem2)
                    holder.setVisible(R.id.ivSystem2, !infoBean.path.isNullOrBlank())
                }

                2 -> {
                    ImageLoader.getInstance().load(mContext, infoBean.path, ivSystem3)
                    holder.setVisible(R.id.ivSystem3, !infoBean.path.isNullOrBlank())
                }

                3 -> {
                    ImageLoader.getInstance().load(mContext, infoBean.path, ivSystem4)
                    holder.setVisible(R.id.ivSystem4, !infoBean.path.isNullOrBlank())

                }

                4 -> {
                    ImageLoader.getInstance().load(mContext, infoBean.path, ivSystem5)
                    holder.setVisible(R.id.ivSystem5, !infoBean.path.isNullOrBlank())

                }
            }
        }
    }

    private fun getLevelDrawableId(level: Int): Int {
        // Clamps the level to 1..22 so the resource name always has a number in that range; level
        // 30 becomes 22 and level 0 or below becomes 1.
        var tempLevel = when {
            level > 22 -> 22
            level < 1 -> 1
            else -> level
        }
        // Looks the drawable up by name at runtime; getIdentifier returns 0 when no drawable has
        // that name.
        return mContext.resources.getIdentifier(
            "img_mini_level_$tempLevel", "drawable", mContext.packageName
        )
    }

    /**
     * 返回ItemView的ResId
     *
     * @param viewType ItemViewType
     * @return ResId
     */
    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_student_compoise
    }
}
