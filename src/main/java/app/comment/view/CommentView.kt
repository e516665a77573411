package app.comment.view

import com.banzhi.lib.base.IView
import com.albevik.growthcompass4.comment.bean.CommentMember

/**
 * 评论视图
 */
interface CommentView : IView {
    /**
     * 显示是否已经评论过
     */
    fun showCommentedState(isCommented: Boolean)

    /**
     * 显示被评论成员信息
     */
    fun showCommentMembers(list: List<CommentMember>?)
}
