/*
 * Declares Retrofit attendance calls: each POSTs an AttendanceRequest body to a fixed path and
 * returns an RxJava Observable of the BaseBean envelope, so nothing is sent until a caller
 * subscribes.
 */
package app.attendance.api

import com.albevik.base.entity.BaseBean
import com.albevik.growthcompass4.attendance.bean.AttendanceReportRoot
import com.albevik.growthcompass4.attendance.bean.AttendanceRequest
import com.albevik.growthcompass4.attendance.bean.AttendanceStudentBean
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 点名、考勤 api 接口
 */
interface AttendanceApi {
    // 获取考勤（点名）记录详情
    @POST("/v1/studentattendance/GetRecord")
    fun getAttendanceRecord(@Body request: AttendanceRequest): Observable<BaseBean<AttendanceReportRoot>>

    // 设置学生考勤（点名）状态
    @POST("/v1/studentattendance/StudentAttendanceSet")
    fun setStudentAttendance(@Body request: AttendanceRequest): Observable<BaseBean<String>>

    /**
     * Takes the same request type as the two calls above, but its payload is a list of student
     * beans.
     */
    @POST("/v1/studentattendance/GetNoAttendList")
    fun getNoAttendList(@Body request: AttendanceRequest): Observable<BaseBean<List<AttendanceStudentBean>>>

}
