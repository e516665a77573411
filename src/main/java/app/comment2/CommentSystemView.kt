/*
 * Screen callbacks for a progress signal and a nullable CommentSystemBean result.
 */
package app.comment2

import com.banzhi.lib.base.IView
import com.albevik.growthcompass4.comment.bean.CommentSystemBean

interface CommentSystemView : IView {

    fun showProgress()

    fun showCommentSystem(info: CommentSystemBean?)
}
