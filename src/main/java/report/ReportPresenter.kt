/*
 * Loads a member's report answers and the class course table for PersonalDetailView.
 * queryQuestionDetails only builds the request and returns the stream. loadQuestionDetails
 * subscribes to that stream under the view's auto-dispose scope. It groups entries by pxh with the
 * newest answer first, orders the groups by ascending pxh, and puts a header entry built from each
 * group's newest answer in front of it. loadCourseTable forwards the repository's list straight to
 * the view.
 */
package report

import app.report10.ReportQuestionRepository
import app.signature.LoadingDialog
import app.util.EvalutionIndexInfoMapper
import com.banzhi.lib.base.BasePresenter
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.CourseTableInfo
import com.albevik.base.entity.evaluate.ActiveEntity
import com.albevik.growthcompass4.report.bean.ReportQuestionDetailInfo
import com.albevik.growthcompass4.report.bean.ReportRequest
import contract.PersonalDetailView
import observer.ApiObserver
import io.reactivex.Observable

class ReportPresenter : BasePresenter<PersonalDetailView>(){

    private val repository = ReportQuestionRepository()

    /**
     * Set once in init to the user's orgId, or to an empty string when no user is logged in; it is
     * sent with both the report request and the course-table request.
     */
    var schoolId :String?=null
    init {
        val userBean = Commons.getInstance().userBean
        schoolId = if (userBean != null) userBean.orgId else ""
    }

    fun queryQuestionDetails(memberId:String?, activeId:String?, termId:String?, courseId:String?,activeype: Int): Observable<BaseBean<List<ReportQuestionDetailInfo>>> {
        val request = ReportRequest().apply {
            this.memberId = memberId
            this.activeId = activeId
            this.termId = termId
            this.courseId = courseId
            this.schoolId = this@ReportPresenter.schoolId
            this.activeType=activeype
        }
        return repository.fetchReportQuestions(request)
    }

    fun loadQuestionDetails(activeEntity: ActiveEntity?, teacherId: String?, memberId:String?, activeId:String?, termId:String?, courseId:String?, activeype: Int){

        queryQuestionDetails(memberId, activeId, termId, courseId,activeype).`as`(view.bindAutoDispose()).subscribe(object : ApiObserver<BaseBean<List<ReportQuestionDetailInfo>>>(view.getContext(),LoadingDialog()){
            override fun onNext(t: BaseBean<List<ReportQuestionDetailInfo>>) {
                super.onNext(t)
                if (t.isSuccessful){
                    val data = mutableListOf<ReportQuestionDetailInfo>()
                    // Group answers by question position, newest answer first
                    val allQuestions = mutableMapOf<Int,MutableList<ReportQuestionDetailInfo>>()
                    t.target?.forEach {
                        val indexInfos = allQuestions[it.pxh] ?: mutableListOf()
                        indexInfos.add(it)
                        indexInfos.apply {
                            if (size > 1) sortWith(TimeComparator())
                        }
                        allQuestions[it.pxh]=indexInfos
                    }
                    // Each group is preceded by a copy of its first entry marked as the question header
                    allQuestions.keys.toMutableList().apply {
                        // Map iteration follows insertion order, so the keys are sorted to put
                        // groups in position order. Example: entries (pxh 3, pjsj 5), (pxh 1, pjsj
                        // 7) and (pxh 3, pjsj 9) produce header(7), 7, header(9), 9, 5.
                        if (size>1) sortWith(PositionComparator())
                    }.forEach { position ->
                        allQuestions[position]?.let {
                            // first() cannot fail here, because each group is created with at
                            // least one entry.
                            val invest = EvalutionIndexInfoMapper.copy(it.first())
                            invest.isQuestion = true
                            data.add(invest)
                            data.addAll(it)
                        }
                    }
                    view.showQuestionDetails(data)
                }else{
                    t.showMessage()
                }
            }
        })
    }

    // 查询课程表
    fun loadCourseTable(classId: String?,termId: String?,allCourse:List<String>?,permissionType:Int){
        // The observer receives the course list directly, with no BaseBean success check, so
        // whatever the repository emits reaches the view.
        repository.loadCourseTable(classId,termId, schoolId,allCourse,permissionType)
            .`as`(view.bindAutoDispose()).subscribe(object : ApiObserver<List<CourseTableInfo>>(view.getContext(),LoadingDialog()){
                override fun onNext(t: List<CourseTableInfo>) {
                    super.onNext(t)
                    view.showCourseTables(t)
                }
            })
    }

}
