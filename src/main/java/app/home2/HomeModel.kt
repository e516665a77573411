/*
 * Builds home-screen requests and returns the API observables with
 * SchedulerUtils.switchSchedulers() composed in, so callers only subscribe. Two methods assemble a
 * HomeRequest from loose arguments inside apply and hand it to the api inside run. The other two
 * forward a request the caller has already filled.
 */
package app.home2

import api2.ApiModel
import app.rx.SchedulerUtils
import com.albevik.base.entity.BaseBean
import com.albevik.grwothcompass4.home.bean.CompositeClassBean
import com.albevik.grwothcompass4.home.bean.CompositeStudentBean
import com.albevik.grwothcompass4.home.bean.CompositeTopBean
import com.albevik.grwothcompass4.home.bean.HomeRequest
import com.albevik.grwothcompass4.home.bean.TeacherReportBean
import io.reactivex.Observable

class HomeModel : ApiModel() {
    /**
     * Only this builder sets schCode and gradeId; termYear is stored in termYearStr.
     */
    fun loadCompositeClass(schoolId: String?, schoolCode: String?,
                           termId: String?, termType: Int, termYear: String?,
                           gradeId: String?): Observable<BaseBean<CompositeClassBean>>
            = HomeRequest()
            .apply {
                schCode = schoolCode
                this.schoolId = schoolId
                this.termId = termId
                this.gradeId = gradeId
                this.termYearStr = termYear
                this.termType = termType
            }.run {
                api.loadCompositeClass(this)
                        .compose(SchedulerUtils.switchSchedulers())
            }

    fun loadCompositeStudent(request: HomeRequest): Observable<BaseBean<List<CompositeStudentBean>>>
            = api.loadCompositeStudents(request)
            .compose(SchedulerUtils.switchSchedulers())

    /**
     * schCode and gradeId are left at the HomeRequest defaults here, unlike in loadCompositeClass;
     * tearmYear ends up in termYearStr.
     */
    fun loadCompositeTop(schoolId: String?, termId: String?,
                         termType: Int, tearmYear: String?): Observable<BaseBean<List<CompositeTopBean>>>
            = HomeRequest()
            .apply {
                this.schoolId = schoolId
                this.termId = termId
                this.termType = termType
                this.termYearStr = tearmYear
            }
            .run {
                api.loadCompositeTop(this)
                        .compose(SchedulerUtils.switchSchedulers())
            }

    /**
     * As with loadCompositeStudent, the caller owns the whole request and nothing is added to it
     * here.
     */
    fun loadTeacherReport(request: HomeRequest): Observable<BaseBean<TeacherReportBean>>
            = api.loadTeacherReport(request).compose(SchedulerUtils.switchSchedulers())
}
