/*
 * Loads a course table and homework reports for the current user's school and passes successful
 * results to HomeworkView. Both requests show a LoadingDialog through ApiObserver and are bound to
 * the view's lifecycle. Unsuccessful responses call showMessage instead of updating the view.
 * userBean is read once from Commons, when the presenter is constructed.
 */
package app.growth.homework

import com.banzhi.lib.base.BasePresenter
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.CourseTableEntity
import com.albevik.base.entity.UserBean
import com.albevik.growthcompass4.homework.bean.HomeworkReportBean
import com.albevik.growthcompass4.homework.bean.HomeworkRequest
import app.data.remote.SchoolDataRepository
import app.signature.LoadingDialog
import observer.ApiObserver

class HomeworkPresenter : BasePresenter<HomeworkView>() {

    val homeworkApi = HomeworkApi()
    var userBean: UserBean? = Commons.instance.userBean


    fun loadCourseTable(courseType: Int, courseRequestId: String?, termId: String?) {
        // A non-null courseRequestId replaces the user's own id; a null one falls back to
        // userBean.userId. The school id always comes from userBean.
        SchoolDataRepository().loadCourseTable(courseType, courseRequestId?:userBean?.userId, userBean?.orgId, termId)
            .`as`(view.bindAutoDispose())
            .subscribe(object : ApiObserver<BaseBean<CourseTableEntity>>(view.getContext(), LoadingDialog()) {
                override fun onNext(t: BaseBean<CourseTableEntity>) {
                    super.onNext(t)
                    if (t.isSuccessful) {
                        view.showCourseTable(t.target)
                    } else {
                        t.showMessage()
                    }
                }
            })
    }

    /**
     * The arguments map onto the request fields: termId to ssxq, classId to bjId, courseId to kcId
     * and peroidType to rqlx. The school id comes from userBean, not from a parameter.
     */
    fun loadHomework(termId: String?, classId: String?, courseId: String?, peroidType: Int) {
        val request = HomeworkRequest()
        request.ssxq = (termId)
        request.bjId = classId
        request.kcId = courseId
        request.rqlx = peroidType
        request.ssxx = userBean?.orgId
        homeworkApi.loadHomeworkReport(request)
            .`as`(view.bindAutoDispose())
            .subscribe(object : ApiObserver<BaseBean<List<HomeworkReportBean>>>(view.getContext(), LoadingDialog()) {
                override fun onNext(t: BaseBean<List<HomeworkReportBean>>) {
                    super.onNext(t)
                    if (t.isSuccessful) {
                        view.showHomeworkReports(t.target)
                    } else {
                        t.showMessage()
                    }
                }
            })
    }
}
