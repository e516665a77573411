/*
 * Builds comment-member lists for a class by combining comment API results with the class's
 * student roster. Each fetch sends a request object through the inherited api and zips that call
 * with StudentModel.requestStudents. A companion function then merges the two responses before
 * SchedulerUtils.switchSchedulers is applied. fillStudentInfo enriches existing comment members,
 * while buildMemberList creates one member per student.
 */
package app.comment

import app.data.remote.StudentModel
import app.rx.SchedulerUtils
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.StudentEntity
import com.albevik.growthcompass4.comment.bean.CommentMember
import com.albevik.growthcompass4.comment.bean.CommentRequest
import com.albevik.growthcompass4.comment.bean.CommentSystemBean
import com.albevik.growthcompass4.comment.bean.CommentedBean
import com.albevik.growthcompass4.comment.bean.CommentedRequest
import io.reactivex.Observable

class CommentRepository : BaseCommentApi() {

    fun fetchCommented(studentId: String?, termId: String?): Observable<BaseBean<List<CommentedBean>>> {
        return api.loadCommented(
            CommentedRequest().apply {
                this.studentId = studentId
                this.termId = termId
            }
        ).compose(SchedulerUtils.switchSchedulers())
    }

    /**
     * termYear only goes to the student request, not into the CommentRequest.
     */
    fun fetchCommentMembers(schoolId: String?, termYear: String?, termId: String?, classId: String?, commentType: Int): Observable<BaseBean<List<CommentMember>>> {
        val request = CommentRequest().apply {
            this.schoolId = schoolId
            this.termId = termId
            this.classId = classId
            this.commentType = commentType
        }
        // zip waits for one response from each source, so the merge runs only after both requests
        // have emitted.
        return Observable.zip(
            api.loadCommentMembers(request),
            StudentModel().requestStudents(classId, 2, 1, termYear, schoolId),
            { t1, t2 -> fillStudentInfo(t1, t2) }
        ).compose(SchedulerUtils.switchSchedulers())
    }

    fun fetchCommentMembersByClass(schoolId: String?, termId: String?, termYear: String?, classId: String?): Observable<BaseBean<List<CommentMember>>> {
        val request = CommentRequest().apply {
            this.schoolId = schoolId
            this.termId = termId
            // For this request the class id is carried in ssbj rather than in classId.
            this.ssbj = classId
        }
        return Observable.zip(
            StudentModel().requestStudents(classId, 2, 1, termYear, schoolId),
            api.loadSystemComments(request),
            { t1, t2 -> buildMemberList(t1, t2) }
        ).compose(SchedulerUtils.switchSchedulers())
    }

    companion object {
        @JvmStatic
        fun fillStudentInfo(t1: BaseBean<List<CommentMember>>, t2: BaseBean<List<StudentEntity>>): BaseBean<List<CommentMember>> {
            // Members are edited in place and t1 itself is returned; when either response failed,
            // t1 passes through untouched.
            if (t1.isSuccessful && t2.isSuccessful) {
                t1.target?.forEach { s1 ->
                    val s2 = t2.target?.firstOrNull { it.id == s1.id }
                    s1.gender = s2?.gender ?: 1
                    s1.xmpy = s2?.xmpy
                }
            }
            return t1
        }

        @JvmStatic
        fun buildMemberList(t1: BaseBean<List<StudentEntity>>, t2: BaseBean<List<CommentSystemBean>>): BaseBean<List<CommentMember>> {
            return BaseBean<List<CommentMember>>().apply {
                // There is one member per roster student: with students A and B and a system
                // comment only for B, both appear but only B carries a thumbnail, type and
                // comment. A null roster target throws here.
                target = t1.target!!.map { s1 ->
                    CommentMember().apply {
                        id = s1.id
                        name = s1.name
                        photo = s1.photo
                        t2.target
                            ?.firstOrNull { it.xsId == s1.id }
                            ?.let { t ->
                                thumbnail = t.zpslt
                                systemCommentType = t.sczt
                                comment = t.pynr
                            }
                    }
                }
                // The result is marked as code 0 whether or not either input response succeeded.
                code = 0
            }
        }
    }
}
