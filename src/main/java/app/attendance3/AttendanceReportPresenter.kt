/*
 * Presenter that loads attendance statistics for one class over a date range and hands the
 * AttendanceReportRoot to the AttendanceReportView. The user is read once at construction, and
 * only its orgId is added to the caller's filters. The request is tied to the view lifecycle
 * through bindAutoDispose, and an unsuccessful response shows its message instead of a report.
 */
package app.attendance3

import app.attendance.view.AttendanceReportView
import app.attendance2.AttendanceRepository
import observer.ApiObserver
import app.signature.LoadingDialog
import com.banzhi.lib.base.BasePresenter
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.UserBean
import com.albevik.growthcompass4.attendance.bean.AttendanceReportRoot

class AttendanceReportPresenter : BasePresenter<AttendanceReportView>() {

    /**
     * Created on the first modelApi read and reused afterwards.
     */
    private val apiLazy = lazy { AttendanceRepository() }
    private var user: UserBean? = Commons.getInstance().userBean //登陆成功之后的用户

    private val modelApi: AttendanceRepository
        get() = apiLazy.value

    /**
     * 获取班级考勤统计数据
     *
     * @param classId      班级Id
     * @param termYear     学年
     * @param termId       学期Id
     * @param startDate      开始日期
     * @param endDate        结束日期
     */
    fun loadAttendanceReport(
        classId: String?,
        termYear: String?,
        termId: String?,
        startDate: String?,
        endDate: String?
    ) {
        // Null when no user was logged in at construction; it is still sent as is.
        val orgId: String? = user?.orgId
        modelApi.loadAttendanceReportWithStudents(
            classId,
            orgId,
            termYear,
            termId,
            startDate,
            endDate,
        ).`as`(view.bindAutoDispose())
            .subscribe(object : ApiObserver<BaseBean<AttendanceReportRoot>>(view.context, LoadingDialog()) {
                override fun onNext(t: BaseBean<AttendanceReportRoot>) {
                    super.onNext(t)
                    if (t.isSuccessful) {
                        view.showAttendanceReport(t.target)
                    } else {
                        t.showMessage()
                    }
                }
            })
    }
}
