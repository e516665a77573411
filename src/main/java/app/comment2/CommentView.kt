/*
 * View callbacks for progress, save and delete success, and showing a nullable CommentBean.
 */
package app.comment2

import com.banzhi.lib.base.IView
import com.albevik.growthcompass4.comment.bean.CommentBean

interface CommentView : IView {
    fun showProgress()

    fun onSaveSuccess()

    fun onDeleteSuccess()

    fun showComment(info: CommentBean?)
}
