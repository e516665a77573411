/*
 * Loads the signed-in user's school exams for one term and gives the view only the exams that
 * match the student's grade and have isEntryEnd set. The grade number is worked out once, before
 * the request, from the user's class organisation and the term, and the observer uses that
 * captured value. Failures get a short toast after the base observer's own handling.
 */
package app.exam2

import app.data.remote.SchoolDataRepository
import app.ui.exam.ExamListView
import com.banzhi.lib.base.BasePresenter
import com.banzhi.lib.utils.ToastUtils
import com.albevik.base.common.Commons
import com.albevik.base.entity.ExamEntity
import exception.ApiException
import observer.ApiObserver
import java.util.ArrayList

class ExamGradePresenter : BasePresenter<ExamListView>() {
    val model by lazy { SchoolDataRepository() }
    var user = Commons.getInstance().userBean
        private set

    fun loadExams(termId: String?) {
        val org = Commons.getInstance().getOrgEntityById(user?.classId)
        val term = Commons.getInstance().getTermEntity(termId)
        // The org's grade number falls back to 0 when no org is found; gradeNumber is null only
        // when the term lookup returns null.
        val gradeNumber = term?.getRealGradeNum(org?.gradeNumber ?: 0)
        model.loadSchoolExams(user?.orgId, termId)
                .`as`(view.bindAutoDispose())
                .subscribe(object : ApiObserver<List<ExamEntity>>(view.context) {
                    override fun onError(e: ApiException?) {
                        super.onError(e)
                        ToastUtils.showShort(e?.message)
                    }

                    override fun onNext(list: List<ExamEntity>) {
                        super.onNext(list)
                        // keep exams held for the student's grade whose score entry has ended
                        val result = ArrayList<ExamEntity>()
                        list.forEach { exam ->
                            val grade = exam.gradeCourse?.firstOrNull {
                                // With a null gradeNumber no grade course can match, so every exam
                                // is dropped.
                                gradeNumber != null && it.gradeNumber == gradeNumber
                            }
                            if (grade != null && exam.isEntryEnd) {
                                result.add(exam)
                            }
                        }
                        // The view is called on every successful response, even when the filtered
                        // list is empty.
                        view.showExamList(result)
                    }
                })

    }

}
