/*
 * Wraps the comment endpoints of the api inherited from BaseCommentApi. Each method fills a fresh
 * CommentRequest with only the fields that call needs, passes it to one api method and returns the
 * resulting Observable composed with SchedulerUtils.switchSchedulers(). No state is kept between
 * calls, so the methods can be called in any order, and nothing is sent until a caller subscribes
 * to the returned Observable.
 */
package app.comment3

import app.comment.BaseCommentApi
import app.rx.SchedulerUtils
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.growthcompass4.comment.bean.CommentBean
import com.albevik.growthcompass4.comment.bean.CommentRequest
import com.albevik.growthcompass4.comment.bean.CommentSystemBean
import io.reactivex.Observable

class CommentRepository : BaseCommentApi() {
    fun createComment(createUserId: String?, schoolId: String?,
                      termId: String?, studentId: String?,
                      commentType: Int,
                      content: String?, classId: String?): Observable<BaseBean<CommentBean>> {
        val commentRequest = CommentRequest()
        commentRequest.commentType = commentType
        commentRequest.createUserId = createUserId
        commentRequest.content = content
        commentRequest.termId = termId
        commentRequest.schoolId = schoolId
        commentRequest.studentId = studentId
        commentRequest.classId = classId
        // gradeId is not passed in by the caller; it is the parentId of the org entity that
        // Commons finds for classId, and it stays null when that lookup returns null.
        commentRequest.gradeId = Commons.instance.getOrgEntityById(classId)?.parentId
        return api.commentCreate(commentRequest)
            .compose(SchedulerUtils.switchSchedulers())
    }
    fun getComments(schoolId: String?, termId: String?, studentId: String?,
       commentType: Int
    ): Observable<BaseBean<List<CommentBean>>> {
        // Reads use the same request type as writes but set only the filter fields, so
        // createUserId, content, classId and gradeId are not set here.
        val commentRequest = CommentRequest()
        commentRequest.commentType = commentType
        commentRequest.termId = termId
        commentRequest.schoolId = schoolId
        commentRequest.studentId = studentId
        return api.commentInfo(commentRequest)
            .compose(SchedulerUtils.switchSchedulers())
    }
    fun getSystemInfo(schoolId: String?, termId: String?, studentId: String?
    ): Observable<BaseBean<CommentSystemBean>> {
        val commentRequest = CommentRequest()
        commentRequest.termId = termId
        commentRequest.schoolId = schoolId
        commentRequest.studentId = studentId
        return api.loadSystemInfo(commentRequest)
            .compose(SchedulerUtils.switchSchedulers())
    }
    /**
     * Revoking needs only the comment id; every other request field is left as constructed.
     */
    fun revokeComment(id:String?):Observable<BaseBean<String>>{
        val request = CommentRequest()
        request.id = id
        return api.commentRevoke(request)
            .compose(SchedulerUtils.switchSchedulers())
    }
    fun updateComment(createUserId: String?,
                      schoolId: String?,
                      termId: String?, studentId: String?
                      ,commentType: Int,
                      content: String?, classId: String?): Observable<BaseBean<String>> {
        val commentRequest = CommentRequest()
        commentRequest.commentType = commentType
        commentRequest.createUserId = createUserId
        commentRequest.content = content
        commentRequest.termId = termId
        commentRequest.classId = classId
        commentRequest.schoolId = schoolId
        commentRequest.studentId = studentId
        // Uses the same gradeId derivation as createComment, so both calls send the same grade for
        // a given classId.
        commentRequest.gradeId = Commons.instance.getOrgEntityById(classId)?.parentId
        return api.commentUpdate(commentRequest)
            .compose(SchedulerUtils.switchSchedulers())
    }
    fun updateSystemInfo(schoolId: String?,
                      termId: String?, studentId: String?
                      ,comment: String?,userId: String?):Observable<BaseBean<String>>{
        val commentRequest = CommentRequest()
        commentRequest.termId = termId
        commentRequest.schoolId = schoolId
        commentRequest.studentId = studentId
        // The comment text travels in pynr, and the caller's id goes into userId rather than into
        // createUserId as in the comment calls.
        commentRequest.pynr = comment
        commentRequest.userId = userId
        return api.updateSystemInfo(commentRequest)
            .compose(SchedulerUtils.switchSchedulers())
    }
}
