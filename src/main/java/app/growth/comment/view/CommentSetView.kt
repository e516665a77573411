/*
 * Receives a loaded comment-set entity, which may arrive as null.
 */
package app.growth.comment.view

import com.albevik.base.entity.GrowthCommentSetEntity
import com.banzhi.lib.base.IView

interface CommentSetView : IView {
    fun onCommentSetLoaded(commentSet: GrowthCommentSetEntity?)
}
