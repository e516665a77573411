/*
 * Binds a list of comment members in which some entries are divider rows and the rest show a
 * member's avatar, name and a comment status badge. getItemViewType marks dividers with view type
 * 1795, getLayoutId picks the divider or member layout for that type, and bindView sends each row
 * to the matching binding. The badge depends on commentStage, which callers set through
 * setCommentStage and which decides which of the member's four type fields is checked.
 */
package com.albevik.growthcompass4.comment.adapter

import android.widget.TextView

import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.banzhi.lib.widget.view.CircleImageView
import com.albevik.growthcompass4.comment.R
import com.albevik.growthcompass4.comment.bean.CommentMember

import app.util.PortraitLoader

class CommentMemberAdapter(datas: List<CommentMember>) : BaseRecyclerViewAdapter<CommentMember, BaseViewHolder>(datas) {

    /**
     * As bindCommentStatus reads it, 1 is teacher, 2 is student, 3 is self and 4 is system; it
     * starts at 1.
     */
    private var commentStage: Int = 1

    override fun bindView(holder: BaseViewHolder, member: CommentMember, position: Int) {
        // 1795: divider row
        if (holder.itemViewType == 1795) {
            holder.setText(R.id.tvChar, member.name)
        } else {
            bindCommentStatus(holder, member, position)
        }
    }

    fun bindCommentStatus(holder: BaseViewHolder, member: CommentMember, position: Int) {
        val ivHead = holder.getView<CircleImageView>(R.id.ivHead)
        PortraitLoader.loadStudentAvatar(mContext,member.photo,ivHead,member.gender)
        holder.setText(R.id.tvMemberName, member.name)
        val tvStatus = holder.getView<TextView>(R.id.tvStatus)
        // Each stage tests its own field against 1. A value of 1 gives the done text with a hollow
        // shape and green text, and any other value gives the pending text with a red shape and
        // red text. A stage outside 1 to 4 sets nothing, so the badge keeps whatever the recycled
        // holder last showed.
        when(commentStage){
            // teacher comment
            1 -> {
                if (member.teacherCommentType == 1) {
                    tvStatus.text = "已评"
                    tvStatus.setBackgroundResource(R.drawable.shape_btn_hollow)
                    tvStatus.setTextColor(mContext.resources.getColor(R.color.color_14d089))
                } else {
                    tvStatus.text = "未评"
                    tvStatus.setBackgroundResource(R.drawable.shape_btn_red)
                    tvStatus.setTextColor(mContext.resources.getColor(R.color.red))
                }
            }
            // student comment
            2 -> {
                if (member.studentCommentType == 1) {
                    tvStatus.text = "已评"
                    tvStatus.setBackgroundResource(R.drawable.shape_btn_hollow)
                    tvStatus.setTextColor(mContext.resources.getColor(R.color.color_14d089))
                } else {
                    tvStatus.text = "未评"
                    tvStatus.setBackgroundResource(R.drawable.shape_btn_red)
                    tvStatus.setTextColor(mContext.resources.getColor(R.color.red))
                }
            }
            // self comment
            3 -> {
                if (member.selfCommentType == 1) {
                    tvStatus.text = "已评"
                    tvStatus.setBackgroundResource(R.drawable.shape_btn_hollow)
                    tvStatus.setTextColor(mContext.resources.getColor(R.color.color_14d089))
                } else {
                    tvStatus.text = "未评"
                    tvStatus.setBackgroundResource(R.drawable.shape_btn_red)
                    tvStatus.setTextColor(mContext.resources.getColor(R.color.red))
                }
            }
            // system comment
            4 -> {
                // Only this stage uses the generated / not generated wording instead of commented
                // / not commented.
                if (member.systemCommentType == 1) {
                    tvStatus.text = "已生成"
                    tvStatus.setBackgroundResource(R.drawable.shape_btn_hollow)
                    tvStatus.setTextColor(mContext.resources.getColor(R.color.color_14d089))
                } else {
                    tvStatus.text = "未生成"
                    tvStatus.setBackgroundResource(R.drawable.shape_btn_red)
                    tvStatus.setTextColor(mContext.resources.getColor(R.color.red))
                }
            }
        }

    }

    override fun getLayoutId(viewType: Int): Int {
        return if (viewType == 1795)
            R.layout.item_member_divider
        else
            R.layout.item_comment_member
    }

    /**
     * Only stores the stage, so rows already on screen keep their old badge until they are bound
     * again.
     */
    fun setCommentStage(stage: Int) {
        commentStage = stage
    }

    override fun getItemViewType(position: Int): Int {
        // The value 1795 must match the checks in bindView and getLayoutId, and non-divider rows
        // keep the base adapter's view type.
        return if (datas[position].isDivider) 1795 else super.getItemViewType(position)
    }
}
