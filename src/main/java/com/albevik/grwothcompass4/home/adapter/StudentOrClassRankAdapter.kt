/*
 * Lists students or classes in rank order, and each row holds a nested horizontal strip of growth
 * system icons drawn by RankImageAdapter. rankType picks what a row shows and which icon rule
 * applies. systemList supplies icons, level thresholds and fallback order numbers, and systemId
 * narrows each row to one system. filterBySystem and setSystemList redraw at once, but setRankType
 * and setWeekId only take effect on the next bind, so callers must set them before data arrives or
 * refresh afterwards. buildRankList writes logo and orderNum back into the beans it receives.
 */
package com.albevik.grwothcompass4.home.adapter

import android.text.TextUtils
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.banzhi.lib.widget.view.CircleImageView
import com.albevik.base.entity.GrowthSystemEntity
import com.albevik.base.entity.GrowthSystemInfo
import com.albevik.grwothcompass4.home.R
import com.albevik.grwothcompass4.home.bean.RankBean
import com.albevik.grwothcompass4.home.bean.RankRoot
import image.ImageLoader

class StudentOrClassRankAdapter(datas: List<RankRoot>) :
    BaseRecyclerViewAdapter<RankRoot, BaseViewHolder>(datas) {
    private var systemId: String? = null
    private var weekId: String? = null
    private var systemList: MutableList<GrowthSystemEntity> = arrayListOf()
    private var rankType: Int = 1

    /**
     * 设置数据
     *
     * @param holder   ViewHolder
     * @param rankDataBean Bean
     * @param position 位置
     */
    override fun bindView(
        holder: BaseViewHolder,
        rankDataBean: RankRoot, position: Int
    ) {
        // Type 1 shows the student's head and name; other types hide both and keep only the class
        // name.
        if (rankType == 1) {
            val itemStudentRankHead = holder.getView<CircleImageView>(R.id.item_student_rank_head)
            ImageLoader.getInstance().loadWithPlaceholder(mContext, rankDataBean.photo, itemStudentRankHead, R.drawable.student_bodyimg)
            holder.setVisible(R.id.item_student_rank_head, true)
            holder.setVisible(R.id.item_student_rank_name, true)
        } else {
            holder.setVisible(R.id.item_student_rank_head, false)
            holder.setVisible(R.id.item_student_rank_name, false)
        }
        // The rank shown is the list position plus one, so the data must arrive already sorted.
        holder.setText(R.id.tvNumber, "${position + 1}")

        val studentNameView = holder.getView<TextView>(R.id.item_student_rank_name)
        studentNameView.text = rankDataBean.memberName

        val studentClassView = holder.getView<TextView>(R.id.item_student_rank_class)
        studentClassView.text = rankDataBean.orgName

        val rankRecycle = holder.getView<RecyclerView>(R.id.item_student_rank_recycleview)
        // A new layout manager and a new strip adapter are created on every bind, so the strip
        // always reflects the current systemId, weekId and systemList.
        rankRecycle.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        val adapter = RankImageAdapter(buildRankList(rankDataBean.growthSystemList))
        // A non-empty week id hides the count labels in the strip.
        adapter.setFilterId(weekId)
        rankRecycle.adapter = adapter
    }

    /**
     * With an empty systemId the rows are used as given. Otherwise, each row's growthSystemList is
     * replaced in place by at most one bean built for that system, which changes the caller's
     * objects.
     */
    fun filterBySystem(systemId: String?, datas: List<RankRoot>) {
        this.systemId = systemId
        if (TextUtils.isEmpty(systemId)) {
            mDatas = datas
        } else {
            //筛选
            datas.forEach {
                val temp = mutableListOf<RankBean>()
                // Rows with no stars get an empty list and therefore an empty strip; a row with 4
                // stars gets one bean whose count is 4.
                if (it.totalStarNumber > 0) {
                    val starSystem = RankBean()
                    starSystem.growthId = systemId
                    starSystem.totalScore = it.totalScore
                    starSystem.count = it.totalStarNumber
                    // isStandard is read from the old list before the assignment below replaces
                    // it, and it is 0 when no entry matches.
                    starSystem.isStandard = it.growthSystemList.firstOrNull { r -> r.growthId == systemId }?.isStandard ?: 0
                    temp.add(starSystem)
                }
                it.growthSystemList = temp
            }
            mDatas = datas
        }
        notifyDataSetChanged()
    }

    private fun getSystemIcon(systemId: String?, count: Int): String? {
        //如果是等级查找等级小bean
        val systemEntity = systemList.firstOrNull { systemId == it.id }
        // Rank type 3 uses a two-state rule. With advanceCount 5, a count of 5 gets advanceImage
        // and a count of 4 gets logo. An unknown system makes the threshold 0 and both images
        // null.
        if (rankType == 3) {
            return if (count >= (systemEntity?.advanceCount ?: 0)) {
                //进阶
                systemEntity?.advanceImage
            } else {
                systemEntity?.logo
            }
        } else {
            //如果是等级从高到低
            val list = systemEntity?.levelList
            if (list != null && list.size > 1) {
                // Sorts the entity's own level list in place, highest levelCount first, so the
                // loop below returns the highest level the count has reached.
                list.sortWith(LevelCountComparator())
            }
            if (list != null) {
                // With thresholds 10, 5 and 0, a count of 7 returns the icon of the level at 5.
                for (item in list) {
                    if (count >= item.levelCount) {
                        return item.levelIcon
                    }
                }
            }
            // A count below every threshold falls back to the lowest level's icon; a missing
            // entity or list gives null.
            return list?.lastOrNull()?.levelIcon
        }
    }

    private fun buildRankList(list: List<RankBean>?): MutableList<RankBean> {
        val temp = arrayListOf<RankBean>()
        if (list.isNullOrEmpty()) {
            return temp
        }
        //默认，显示系统图标
        list.forEach {
            // The chosen icon is written onto the bean itself, and the nested adapter later loads
            // it as the logo.
            it.logo = getSystemIcon(it.growthId, it.count)
            if (TextUtils.isEmpty(systemId)) {
                // With no system selected, every bean is kept. An orderNum of 0 is filled from the
                // system's PXH, and stays 0 when the system is unknown.
                if (it.orderNum == 0) {
                    //服务器没返回排序号用本地的
                    val pxh = systemList.firstOrNull { r -> r.id == it.growthId }?.PXH ?: 0
                    it.orderNum = pxh
                }
                temp.add(it)
            } else {
                //只需要单个系统的
                if (systemId == it.growthId) {
                    if (it.isStar) {
                        temp.add(it)
                    }
                }
            }
        }
        if (temp.size > 1) {
            // Beans appear in ascending orderNum.
            temp.sortWith(OrderNumComparator())
        }
        return temp
    }

    fun setRankType(rankType: Int) {
        this.rankType = rankType
    }

    fun setSystemList(list: MutableList<GrowthSystemEntity>) {
        this.systemList = list
        // Redraws because icons and order numbers are looked up in this list during every bind.
        notifyDataSetChanged()
    }

    fun setWeekId(weekId: String?) {
        this.weekId = weekId
    }

    /**
     * 返回ItemView的ResId
     *
     * @param viewType ItemView的ViewType
     * @return ResId
     */
    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_student_rank
    }

    class OrderNumComparator : Comparator<RankBean> {
        override fun compare(o1: RankBean?, o2: RankBean?): Int {
            // compareValues places null before non-null, so a null bean sorts first.
            return compareValues(o1?.orderNum, o2?.orderNum)
        }
    }

    class LevelCountComparator : Comparator<GrowthSystemInfo> {
        override fun compare(o1: GrowthSystemInfo?, o2: GrowthSystemInfo?): Int {
            // The arguments are swapped so levels sort by descending levelCount; a null entry
            // sorts last.
            return compareValues(o2?.levelCount, o1?.levelCount)
        }
    }
}
