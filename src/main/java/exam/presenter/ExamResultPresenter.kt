/*
 * Fetches a grade's students and its exam results in parallel, keeps only results that belong to a
 * listed student, and shows them under the given grade id. combineResults runs inside the zip, so
 * both responses are present, and its filtered list replaces the result response's target in
 * place. loadCourseTable is a separate request that passes the class schedule list to the view.
 * Each subscription ends with the view and shows a LoadingDialog.
 */
package exam.presenter

import android.text.TextUtils
import android.util.Log
import app.data.remote.SchoolDataRepository
import app.data.remote.StudentModel
import app.exam.ExamRepository
import app.ui.exam.CourseExamView
import com.banzhi.lib.base.BasePresenter
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.CourseTableEntity
import com.albevik.base.entity.StudentEntity
import com.albevik.growthcompass2.exam.bean.ExamResultBean
import com.albevik.growthcompass2.exam.bean.ExamResultRequest
import app.signature.LoadingDialog
import exception.ApiException
import io.reactivex.Observable
import java.util.ArrayList
import observer.ApiObserver

class ExamResultPresenter : BasePresenter<CourseExamView>() {
    private val model by lazy { ExamRepository() }

    private val user by lazy { Commons.getInstance().getUserBean() }
    /**
     * 拉取成绩列表
     */
    fun loadExamResults(
        termId: String?,
        termYear: String?,
        examId: String?,
        gradeId: String?,
        gradeNumber: Int
    ) {
        val request = ExamResultRequest().apply {
            // The school id is the signed-in user's orgId, or null when there is no user.
            schoolId = user?.orgId
            this.examinationId = examId
            this.termId = termId
            this.gradeId = gradeId
            this.gradeNumber = gradeNumber
        }

        Observable.zip(
            StudentModel().requestStudents(gradeId, 1, 1, termYear, user?.orgId),
            model.getExamResult(request)
        ) { student, result ->
            combineResults(student, result)
        }.`as`(view.bindAutoDispose())
            .subscribe(object : ApiObserver<BaseBean<List<ExamResultBean>>>(view.context, LoadingDialog()) {
                override fun onNext(t: BaseBean<List<ExamResultBean>>) {
                    super.onNext(t)
                    // A failed response shows its own message and never reaches the view.
                    if (t.isSuccessful) {
                        view.showExamResultsByGrade(gradeId, t.target)
                    } else {
                        t.showMessage()
                    }
                }
            })
    }

    /**
     * 加载班级课表
     */
    public fun loadCourseTable(termId: String?) {
        SchoolDataRepository()
            .loadCourseTable(1, user?.userId, user?.orgId, termId)
            .`as`(view.bindAutoDispose())
            .subscribe(object : ApiObserver<BaseBean<CourseTableEntity>>(view.context, LoadingDialog()) {
                // Logs after the default handling. A null exception or message logs an empty
                // string.
                override fun onError(e: ApiException?) {
                    super.onError(e)
                    Log.e("ERROR", e?.message ?: "")
                }

                override fun onNext(t: BaseBean<CourseTableEntity>) {
                    super.onNext(t)
                    if (t.isSuccessful) {
                        view.showCourseTables(t.target?.classScheduleList)
                    }
                }
            })
    }

    /**
     * 联立查询构造对象
     */
    fun combineResults(
        studentResponse: BaseBean<List<StudentEntity>>,
        resultResponse: BaseBean<List<ExamResultBean>>
    ): BaseBean<List<ExamResultBean>> {
        // If either call failed, the result response is returned untouched. Failed results show
        // their message, but when only the student call fails, unfiltered results without names
        // reach the view.
        if (studentResponse.isSuccessful && resultResponse.isSuccessful) {
            val studentList = studentResponse.target
            val resultList = resultResponse.target
            val matchedResults = ArrayList<ExamResultBean>()
            // Each result scans the student list. With results for students A, B and C and a
            // student list of A and C, only the results for A and C are kept.
            resultList.forEach { result ->
                val student = studentList.firstOrNull { student ->
                    student.id == result.studentId
                }
                if (student != null) {
                    result.studentName = student.name
                    // A studentCode from the server is kept. Only a null or empty one is replaced
                    // by the student's XH.
                    if (TextUtils.isEmpty(result.studentCode)) {
                        result.studentCode = student.XH
                    }
                    matchedResults.add(result)
                }
            }
            resultResponse.target = matchedResults
        }
        return resultResponse
    }

}
