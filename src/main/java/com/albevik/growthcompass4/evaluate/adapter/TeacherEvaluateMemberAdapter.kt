/*
 * Shows a list of members with divider rows between groups, and lets the user pick members in edit
 * mode. Each member row shows an avatar, a name, a status text and a check icon. checkedPositions
 * is the single record of which adapter positions are checked. Clicks in edit mode and
 * setAllChecked add to it, clearChecked and setEdit(false) empty it, and bindMember reads it to
 * draw the icon. getCheckedMembers turns the recorded positions into CollegePeople objects.
 */
package com.albevik.growthcompass4.evaluate.adapter

import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.util.PortraitLoader
import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.banzhi.lib.widget.view.CircleImageView
import com.google.gson.Gson
import com.albevik.base.entity.CollegePeople
import com.albevik.base.entity.evaluate.EvaluateMemberInfo
import com.albevik.growthcompass4.evaluate.R

class TeacherEvaluateMemberAdapter(datas: List<EvaluateMemberInfo>) :
    BaseRecyclerViewAdapter<EvaluateMemberInfo, BaseViewHolder>(datas) {
    /**
     * Adapter positions of checked members, in the order they were added. The contains checks keep
     * each position in the list at most once.
     */
    val checkedPositions = mutableListOf<Int>()
    private var editFlag = false
    private var itemClickListener: OnItemClickListener? = null

    companion object {
        /**
         * View type returned for divider rows; getLayoutId and bindView compare against it to pick
         * the divider layout and binding.
         */
        private const val divideFlag = 1795
    }

    override fun getLayoutId(viewType: Int): Int {
        if (viewType == divideFlag) {
            return R.layout.item_teacher_member_divider
        }
        return R.layout.item_teacher_evaluate_member
    }

    override fun bindView(helper: BaseViewHolder, item: EvaluateMemberInfo, position: Int) {
        // A divider row only shows item.name in tvChar and gets no click handling.
        if (helper.itemViewType == divideFlag) {
            helper.setText(R.id.tvChar, item.name)
        } else {
            bindMember(helper, item, position)
        }
    }

    private fun bindMember(helper: BaseViewHolder, item: EvaluateMemberInfo, position: Int) {
        PortraitLoader.loadUserAvatarForContext(mContext, item.image, helper.getView<CircleImageView>(R.id.item_logo),item.userType,item.gender)
        // The status text is red when remark is null or empty, otherwise it uses color_14d089.
        if (item.remark.isNullOrEmpty()) {
            helper.getView<TextView>(R.id.item_score).run {
                text = "未评"
                setTextColor(ContextCompat.getColor(mContext, R.color.red))
            }
        } else {
            helper.getView<TextView>(R.id.item_score).run {
                text = "已评"
                setTextColor(ContextCompat.getColor(mContext, R.color.color_14d089))
            }
        }
        helper.setText(R.id.item_name, item.name)

        // The check icon is shown only while the base adapter's edit mode is on.
        if (isEdit) {
            helper.setVisible(R.id.item_check, true)
        } else {
            helper.setVisible(R.id.item_check, false)
        }
        val icon = helper.getView<ImageView>(R.id.item_check)
        // The icon is redrawn from checkedPositions on every bind, so a recycled view never keeps
        // the state of another row.
        updateCheckView(icon, checkedPositions.contains(position))

        helper.itemView.setOnClickListener {
            handleItemClick(item, position, icon, it)
        }
    }

    private fun handleItemClick(
        item: EvaluateMemberInfo,
        position: Int,
        iconCheck: ImageView,
        view: View
    ) {
        Log.e("getCheckedMembers",Gson().toJson(checkedPositions))
        // In edit mode a click flips this position in checkedPositions and redraws only this icon.
        // Outside edit mode the click goes to the listener instead.
        if (isEdit && !item.isDivider) {
            // 多选模式
            if (!checkedPositions.contains(position)) {
                checkedPositions.add(position)
            } else {
                checkedPositions.remove(position)
            }
            updateCheckView(iconCheck, checkedPositions.contains(position))
        } else {
            itemClickListener?.onItemClickListener(view, position)
        }
    }


    fun updateCheckView(checkView: ImageView, isCheck: Boolean) {
        if (isCheck) checkView.setImageResource(R.drawable.icon_opt_sty)
        else checkView.setImageResource(R.drawable.icon_opt)
    }

    fun setAllChecked(isCheck: Boolean) {
        // Unchecking all only empties checkedPositions. Checking all adds every non-divider index
        // in order and sets isCheck on those items.
        if (!isCheck) {
            checkedPositions.clear()
        } else {
            this.mDatas.forEachIndexed { index, item ->
                if (!item.isDivider) {
                    item.isCheck = isCheck
                    if (!checkedPositions.contains(index)) {
                        checkedPositions.add(index)
                    }
                }
            }
        }
        notifyDataSetChanged()
    }

    fun getCheckedMembers():List<CollegePeople>{
        Log.e("getCheckedMembers",Gson().toJson(checkedPositions))
        val members= mutableListOf<CollegePeople>()
        // Members come out in the order their positions were checked, and each position indexes
        // mDatas directly.
        checkedPositions.forEach {
            val memberInfo = mDatas[it]
            val people = CollegePeople(memberInfo.collegeObjectId, memberInfo.name)
            people.head = memberInfo.image
            people.gender = memberInfo.gender
            people.userType = memberInfo.userType
            members.add(people)
        }
        return members
    }

    /**
     * 清除所有选中状态
     */
    fun clearChecked() {
        checkedPositions.clear()
        // Also resets isCheck on every item, which setAllChecked(false) does not do.
        this.mDatas.forEach {
            it.isCheck = false
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Rows with isDivider set get divideFlag; every other row keeps the type the base adapter
        // returns.
        return if ((datas[position] as EvaluateMemberInfo).isDivider) {
            divideFlag
        } else super.getItemViewType(position)
    }

    fun setEditFlag(flag: Boolean) {
        this.editFlag = flag
    }

    /**
     * Stores the listener only for handleItemClick. setOnItemClickListener also passes it to the
     * base adapter.
     */
    fun setMOnItemClickListener(onItemClickListener: OnItemClickListener?) {
        this.itemClickListener = onItemClickListener
    }


    override fun setEdit(isEdit: Boolean) {
        // Leaving edit mode drops all checks before the base adapter applies the new edit state.
        if (!isEdit) {
            clearChecked()
        }
        super.setEdit(isEdit)
    }

    override fun setOnItemClickListener(onItemClickListener: OnItemClickListener?) {
        super.setOnItemClickListener(onItemClickListener)
        this.itemClickListener = onItemClickListener
    }

}
