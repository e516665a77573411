/*
 * Finds the term's week with the given number and fills a HomeRequest with the signed-in user's
 * school and teacher ids and that week's id and dates. It loads the report through HomeModel and
 * passes a successful report to the view.
 */
package presenter

import app.home2.HomeModel
import app.view.TeacherReportView
import com.banzhi.lib.base.BasePresenter
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.grwothcompass4.home.bean.HomeRequest
import com.albevik.grwothcompass4.home.bean.TeacherReportBean
import observer.ApiObserver

/**
 * Loads the signed-in teacher's report of one week of the term (TeacherReportActivity); the
 * head-teacher class, when given, adds its evaluations and activity scores.
 */
class TeacherReportPresenter : BasePresenter<TeacherReportView>() {
    /**
     * Created on the first load, then reused.
     */
    private val model by lazy { HomeModel() }

    fun loadTeacherReport(termId: String?, weekNumber: Int, teacherClass: String?) {
        val user = Commons.getInstance().userBean
        // With no week list for the term, or no week of that number, week is null and the request
        // still goes out without week id or dates. For example, weekNumber 5 takes the first week
        // whose weekNumber is 5.
        val week = Commons.getInstance().getWeeks(termId)?.firstOrNull { it.weekNumber == weekNumber }
        val request = HomeRequest()
        request.schoolId = user?.orgId
        request.schCode = user?.schoolCode
        request.termId = termId
        request.classId = teacherClass
        request.teacherId = user?.userId
        request.weekSetId = week?.id
        request.startDate = week?.beginTime
        request.endDate = week?.endTime
        model.loadTeacherReport(request)
            .`as`(view.bindAutoDispose())
            .subscribe(object : ApiObserver<BaseBean<TeacherReportBean>>(view.context) {
                override fun onNext(bean: BaseBean<TeacherReportBean>) {
                    super.onNext(bean)
                    if (bean.isSuccessful) {
                        view.showTeacherReport(bean.target)
                    } else {
                        bean.showMessage()
                    }
                }
            })
    }
}
