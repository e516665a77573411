/*
 * Loads a term's exams together with the school's courses and gives the combined ExamRoot to the
 * view. fetchExamRoot zips the two requests, so a result exists only once both have emitted; an
 * error in either ends the stream. combineExamData then fills each course grade's courseName by
 * matching its courseId. The course list is also kept in a field that each combination overwrites.
 */
package exam.presenter

import app.data.remote.SchoolDataRepository
import app.exam.ExamRepository
import app.ui.exam.ExamRootView
import com.banzhi.lib.base.BasePresenter
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.SchoolCourseEntity
import com.albevik.growthcompass2.exam.bean.ExamListBean
import com.albevik.growthcompass2.exam.bean.ExamRequest
import com.albevik.growthcompass2.exam.bean.ExamRoot
import app.signature.LoadingDialog
import io.reactivex.Observable
import observer.ApiObserver

class ExamPresenter : BasePresenter<ExamRootView>() {

    private var courseList: MutableList<SchoolCourseEntity>? = null

    private val model by lazy { ExamRepository() }

    private val user by lazy { Commons.getInstance().getUserBean() }
    public fun fetchExamRoot(
        termId: String?,
        schoolId: String?
    ): Observable<ExamRoot> {
        // Every exam list request built here sets getGradeCourse on and getScore off.
        val request = ExamRequest().apply {
            this.schoolId = schoolId
            this.termId = termId
            getGradeCourse = true
            getScore = false
        }
        return Observable.zip(
            loadSchoolCourses(schoolId),
            model.getExamList(request)
        ) { courseResponse, examResponse ->
            combineExamData(courseResponse, examResponse)
        }
    }

    /**
     * 加载考试列表
     */
    fun loadExams(termId: String?) {
        // The signed-in user's orgId serves as the school id. The subscription is disposed with
        // the view and shows a LoadingDialog.
        fetchExamRoot(termId, user?.orgId)
            .`as`(view.bindAutoDispose())
            .subscribe(object : ApiObserver<ExamRoot>(view.context, LoadingDialog()) {
                override fun onNext(t: ExamRoot) {
                    super.onNext(t)
                    view.showExamRoot(t)
                }
            })
    }

    private fun combineExamData(
        courseResponse: BaseBean<List<SchoolCourseEntity>>,
        examResponse: BaseBean<List<ExamListBean>>
    ): ExamRoot {
        // Stored first, so the lookup below and the ExamRoot use the same list. A course grade
        // whose courseId matches no course gets a null name.
        courseList = courseResponse.target as MutableList<SchoolCourseEntity>?
        val examRoot = ExamRoot().apply {
            courseList = this@ExamPresenter.courseList
        }
        examResponse.target?.forEach { examBean ->
            examBean.courseGradeList?.forEach { course ->
                course.courseName =
                    courseList?.firstOrNull { it.id == course.courseId }?.name
            }
        }
        // A null target becomes an empty list, so the view never receives a null examList.
        examRoot.examList = examResponse.target ?: ArrayList()
        return examRoot
    }

    private fun loadSchoolCourses(
        schoolId: String?
    ): Observable<BaseBean<List<SchoolCourseEntity>>> {
        return SchoolDataRepository().loadSchoolCourses(schoolId)
    }


}
