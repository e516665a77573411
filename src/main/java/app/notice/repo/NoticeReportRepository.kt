/*
 * Builds a notice read-report request and sends it through the apiserver inherited from
 * SettingModel.
 */
package app.notice.repo

import app.rx.SchedulerUtils
import app.setting.SettingModel
import com.albevik.base.entity.BaseBean
import com.albevik.growthcompass4.notice.bean.NoticeReportBean
import com.albevik.growthcompass4.notice.bean.NoticeRequest
import io.reactivex.Observable

class NoticeReportRepository : SettingModel() {

    fun loadReadReport(
        noticeId: String?,
        schoolId: String?,
        termId: String?,
        orgId: String?,
        userType: Int,
        readStatus: Int
    ): Observable<BaseBean<List<NoticeReportBean>>> {
        // All six arguments are copied onto the request unchanged, and null strings are passed on
        // as null.
        val request = NoticeRequest().apply {
            this.noticeId = noticeId
            this.schoolId = schoolId
            this.termId = termId
            this.orgId = orgId
            this.userType = userType
            this.readStatus = readStatus
        }
        // The stream is returned already passed through SchedulerUtils.switchSchedulers, so
        // callers subscribe without composing it again.
        return apiserver.loadReadReport(request).compose(SchedulerUtils.switchSchedulers())
    }
}
