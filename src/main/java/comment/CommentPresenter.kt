/*
 * Loads the members who can be commented on and passes them to the view. A role check from
 * ThemeManager picks the request. The zipped path pairs the member list with the already-commented
 * records and marks the matching member. The other path picks a class-wide or a type-specific
 * member request. Either Observable is bound to the view's auto-dispose and observed with a
 * loading dialog, and a failed response shows its own message.
 */
package comment

import app.comment.CommentRepository
import app.comment.view.CommentView
import app.signature.LoadingDialog
import app.util.ThemeManager
import com.banzhi.lib.base.BasePresenter
import com.albevik.base.entity.BaseBean
import com.albevik.growthcompass4.comment.bean.CommentMember
import com.albevik.growthcompass4.comment.bean.CommentedBean
import io.reactivex.Observable
import observer.ApiObserver

class CommentPresenter : BasePresenter<CommentView>() {

    val model by lazy { CommentRepository() }

    fun loadComments(
        schoolId: String?,
        studentId: String?,
        termId: String?,
        termYear: String?,
        classId: String?,
        commentType: Int
    ) {
        // The role check picks the zipped path, which needs studentId, or the plain path, which
        // ignores studentId.
        val membersObservable = if (ThemeManager.getInstance().isStudentOrParent()) { //是否编辑
            fetchMembersWithCommented(schoolId, studentId, termId, termYear, classId, commentType)
        } else {
            fetchMembers(schoolId, termId, termYear, classId, commentType)
        }
        membersObservable
            .`as`(view.bindAutoDispose())
            .subscribe(object : ApiObserver<BaseBean<List<CommentMember>>>(view.context, LoadingDialog()){
                override fun onNext(t: BaseBean<List<CommentMember>>) {
                    super.onNext(t)
                    if (t.isSuccessful) {
                        view.showCommentMembers(t.target)
                    } else {
                        t.showMessage()
                    }
                }
            })
    }

    private fun fetchMembers(
        schoolId: String?,
        termId: String?,
        termYear: String?,
        classId: String?,
        commentType: Int
    ): Observable<BaseBean<List<CommentMember>>> {
        // Type 4 uses the class-based endpoint and does not send commentType. Every other value is
        // passed through. The two calls take termYear and termId in opposite order.
        return if (commentType == 4) {
            model.fetchCommentMembersByClass(schoolId, termId, termYear, classId)
        } else {
            model.fetchCommentMembers(schoolId, termYear, termId, classId, commentType)
        }
    }

    private fun fetchMembersWithCommented(
        schoolId: String?,
        studentId: String?,
        termId: String?,
        termYear: String?,
        classId: String?,
        commentType: Int
    ): Observable<BaseBean<List<CommentMember>>> =
        Observable.zip(model.fetchCommentMembers(schoolId, termYear, termId, classId, commentType),
            model.fetchCommented(studentId, termId)) { membersBean, commentedBean ->
            mergeCommentedUser(studentId, this, membersBean, commentedBean)
        }

    /**
     * Edits membersBean in place and returns it. It does this only when both responses succeed;
     * otherwise it returns membersBean untouched. The first commented record with pjrlx 2 is
     * matched against each member's id. Each matching member gets studentId as commentedUserId,
     * and the view is told once per match to show the commented state.
     */
    private fun mergeCommentedUser(
        studentId: String?,
        presenter: CommentPresenter,
        membersBean: BaseBean<List<CommentMember>>,
        commentedBean: BaseBean<List<CommentedBean>>
    ): BaseBean<List<CommentMember>> {
        if (membersBean.isSuccessful && commentedBean.isSuccessful) {
            val commentedUser = commentedBean.target?.find {
                it.pjrlx == 2
            }
            val members = membersBean.target
            members.forEach {
                if (it.id == commentedUser?.xsId) {
                    it.commentedUserId = studentId
                    //有被评人，显示
                    presenter.view.showCommentedState(true)
                }
            }
        }
        return membersBean
    }
}
