/*
 * Presenter for the class attendance screen: it reads the logged-in user once, builds requests for
 * the attendance repository, and reports results back to the AttendanceStudentView. Submitting
 * posts the attendance marks and, only after the server confirms, tells the view which students
 * were ticked. Loading fetches every student's attendance for one date. Both calls are bound to
 * the view's lifecycle through bindAutoDispose, and a failed response shows its own message
 * instead of updating the view.
 */
package app.attendance3

import app.attendance.view.AttendanceStudentView
import app.attendance2.AttendanceRepository
import observer.ApiObserver
import app.signature.LoadingDialog
import com.banzhi.lib.base.BasePresenter
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.UserBean
import com.albevik.growthcompass4.attendance.bean.AttendanceRequest
import com.albevik.growthcompass4.attendance.bean.AttendanceStudentBean
import com.albevik.growthcompass4.attendance.bean.AttendanceStudentInfo

class AttendancePresenter : BasePresenter<AttendanceStudentView>() {
    /**
     * The repository is built on the first read of modelApi, not when the presenter is created.
     */
    private val apiLazy = lazy { AttendanceRepository() }
    /**
     * Read when the presenter is constructed. If no user is logged in at that point, the teacher,
     * school and org ids in every request are null.
     */
    private var user: UserBean? = Commons.getInstance().userBean

    /**
     * 提交考勤数据和传递勾选学生数据
     *
     * @param classId       班级Id
     * @param termId        学期Id
     * @param attendanceType 考勤类型
     * @param termYear      学年
     * @param studentInfoList  学生和对应的考勤列表
     * @param viewType       区分布局类型
     * @param selectedStudentIdS  传递勾选学生ID
     */
    fun submitAttendance(
        classId: String?, termId: String?,
        attendanceType: Int, termYear: String?, studentInfoList: List<AttendanceStudentInfo>?,
        viewType: Int, selectedStudentIdS: List<String>?
    ) {
        val request = AttendanceRequest()
        request.classId = classId
        request.termId = termId
        request.teacherId = user?.userId
        request.attendanceType = attendanceType
        request.termYearStr = termYear
        request.setStudents(studentInfoList)
        request.schCode = user?.schoolCode

        //数据更新完成之后再刷新页面
        modelApi.loadAttendanceStudents(request).`as`(view.bindAutoDispose())
            .subscribe(object : ApiObserver<BaseBean<String>>(view.context, LoadingDialog()) {
                override fun onNext(t: BaseBean<String>) {
                    super.onNext(t)
                    if (t.isSuccessful) {
                        // viewType and the selected ids are not sent in the request; they are
                        // passed to the view unchanged once the submit succeeds.
                        view.showSelectedStudents(viewType, selectedStudentIdS)
                    } else {
                        t.showMessage()
                    }
                }
            })
    }

    private val modelApi: AttendanceRepository
        /**
         * Every read returns the same lazily created repository instance.
         */
        private get() = apiLazy.value

    /**
     * 获取当前班级所有的学生考勤数据
     */
    fun loadStudentAttendance(classId: String?, checkDate: String?, termYearStr: String?, termId: String?) {
        val orgId: String? = user?.orgId
        val schCode: String? = user?.schoolCode
        modelApi.loadStudentAttendance(classId, checkDate, orgId, schCode, termYearStr, termId)
            .`as`(view.bindAutoDispose())
            .subscribe(object : ApiObserver<BaseBean<List<AttendanceStudentBean>>>(view.context, LoadingDialog()) {
                override fun onNext(t: BaseBean<List<AttendanceStudentBean>>) {
                    super.onNext(t)
                    if (t.isSuccessful) {
                        view.showStudents(t.target)
                    } else {
                        t.showMessage()
                    }
                }
            })
    }
}
