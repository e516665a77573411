/*
 * Wraps the remote attendance calls and joins their results with the class roster from
 * StudentModel. The two methods that take many string arguments build an AttendanceRequest, run
 * the matching api call alongside requestStudents through Observable.zip, and pass both responses
 * to a companion merge function. zip emits only after both sources emit, and an error from either
 * source fails the whole pair. The merge functions change and return the attendance response they
 * receive rather than building a new one.
 */
package app.attendance2

import android.util.Log
import app.base.BaseApiModel
import app.data.remote.StudentModel
import app.rx.SchedulerUtils
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.StudentEntity
import com.albevik.growthcompass4.attendance.bean.AttendanceReportBean
import com.albevik.growthcompass4.attendance.bean.AttendanceReportRoot
import com.albevik.growthcompass4.attendance.bean.AttendanceRequest
import com.albevik.growthcompass4.attendance.bean.AttendanceStudentBean
import io.reactivex.Observable

class AttendanceRepository : BaseApiModel() {
    fun loadAttendanceStudents(request: AttendanceRequest): Observable<BaseBean<String>> {
        return api.setStudentAttendance(request)
            .compose(SchedulerUtils.switchSchedulers())
    }

    fun loadAttendanceStudentList(request: AttendanceRequest): Observable<BaseBean<List<AttendanceStudentBean>>> {
        return api
            .getNoAttendList(request)
            .compose(SchedulerUtils.switchSchedulers())
    }

    /**查询出勤学生加上班级的学生信息*/
    fun loadStudentAttendance(
        clsId: String?,
        date: String?,
        schId: String?,
        schCode: String?,
        termYearStr: String?,
        termId: String?
    ): Observable<BaseBean<List<AttendanceStudentBean>>> {
        val request = AttendanceRequest().apply {
            classId = clsId
            this.date = date
            this.schCode = schCode
            this.termYearStr = termYearStr
            this.termId = termId
        }
        // Nothing here catches errors, so a failure in either call reaches the subscriber as
        // onError.
        return Observable.zip(
            loadAttendanceStudentList(request),
            StudentModel().requestStudents(clsId, 2, 1, termYearStr, schId),
            { attendanceResponse, studentResponse ->
                mergeStudentAttendance(attendanceResponse, studentResponse)
            }
        )
    }

    fun loadAttendanceReport(request: AttendanceRequest): Observable<BaseBean<AttendanceReportRoot>> {
        return api
            .getAttendanceRecord(request)
            .compose(SchedulerUtils.switchSchedulers())
    }

    fun loadAttendanceReportWithStudents(
        clsId: String?,
        schId: String?,
        termYearStr: String?,
        termId: String?,
        beginTime: String?,
        endTime: String?
    ): Observable<BaseBean<AttendanceReportRoot>> {
        // This query uses a begin and end range rather than a single date, and the school id is
        // sent in the schCode field.
        val request = AttendanceRequest().apply {
            classId = clsId
            this.beginTime = beginTime
            this.endTime = endTime
            schCode = schId
            this.termYearStr = termYearStr
            this.termId = termId
        }
        return Observable.zip(
            loadAttendanceReport(request),
            StudentModel().requestStudents(clsId, 2, 1, termYearStr, schId),
            { attendanceResponse, studentResponse ->
                mergeAttendanceReport(attendanceResponse, studentResponse)
            }).onErrorReturn {
                Log.e("TAG", ">>>>>>>>>>$it")
                emptyOnError(it) }
    }

    companion object {
        /**合并学生出勤信息*/
        fun mergeStudentAttendance(
            attendanceResponse: BaseBean<List<AttendanceStudentBean>>,
            studentResponse: BaseBean<List<StudentEntity>>
        ): BaseBean<List<AttendanceStudentBean>> {
            studentResponse.isSuccessful()
            val attendanceBeans = attendanceResponse.target
            val students = studentResponse.target
            val data: MutableList<AttendanceStudentBean> = ArrayList()
            // The roster decides the output, with one bean per student in roster order. Attendance
            // rows whose studentId is not in the roster are dropped, and a roster student with no
            // row keeps the bean's default flags. For example, roster [A, B] with rows [B in
            // school] gives [A with defaults, B in school].
            for (student in students) {
                val attendanceStudentBean = AttendanceStudentBean().apply {
                    studentName = student.name
                    studentPhoto = student.photo
                    studentId = student.id
                    gender= student.gender
                }
                // find returns the first match, so if a studentId appears twice, only the first
                // row's flags are copied.
                attendanceBeans.find { it.studentId == student.id }?.let {
                    attendanceStudentBean.isInSchool = it.isInSchool
                    attendanceStudentBean.isLeaveSchool = it.isLeaveSchool
                }

                data.add(attendanceStudentBean)
            }
            // attendanceResponse itself is changed and returned, and its original attendance list is replaced.
            attendanceResponse.target = data
            return attendanceResponse
        }

        fun mergeAttendanceReport(
            attendanceResponse: BaseBean<AttendanceReportRoot>,
            studentResponse: BaseBean<List<StudentEntity>>
        ): BaseBean<AttendanceReportRoot> {
            studentResponse.isSuccessful()
            attendanceResponse.isSuccessful()
            val root = attendanceResponse.target
            val reportBeans = root.students
            val students = studentResponse.target
            val iterator = reportBeans.iterator()
            var attendanceStudentBean: AttendanceReportBean
            // Report rows are updated in place and keep their order. A row with no roster match
            // keeps the name, photo and code it already had, and roster students without a row are
            // not added. Each row scans the whole roster.
            while (iterator.hasNext()) {
                attendanceStudentBean = iterator.next()
                val student = students.find { attendanceStudentBean.studentId==it.id }
                student?.let {
                    attendanceStudentBean.studentName=it.name
                    attendanceStudentBean.studentPhoto=it.photo
                    attendanceStudentBean.studentCode=it.xh
                }
            }
            // These reassign the same objects the loop already changed, so the content stays as
            // the loop left it.
            root.students=reportBeans
            attendanceResponse.target=root
            return attendanceResponse
        }

        /**
         * The throwable is ignored, and every error yields a newly constructed BaseBean of
         * whatever T the caller needs.
         */
        fun <T> emptyOnError(it: Throwable): BaseBean<T> {
            return BaseBean()
        }
    }
}
