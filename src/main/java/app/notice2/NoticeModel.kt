/*
 * Sends notice delete and notice detail requests through the apiserver inherited from
 * SettingModel, each built as a fresh NoticeRequest and returned with
 * SchedulerUtils.switchSchedulers applied.
 */
package app.notice2

import app.rx.SchedulerUtils
import app.setting.SettingModel
import com.albevik.base.entity.BaseBean
import com.albevik.growthcompass4.notice.bean.NoticeBean
import com.albevik.growthcompass4.notice.bean.NoticeRequest
import io.reactivex.Observable

class NoticeModel: SettingModel() {
    fun deleteNotice(id: String?, schoolId: String?, termId: String?): Observable<BaseBean<String>> {
        val request = NoticeRequest()
        request.id = id
        request.schoolId = schoolId
        request.termId = termId
        return apiserver.deleteNotice(request).compose(SchedulerUtils.switchSchedulers())
    }
    fun loadNoticeInfo(id: String?, schoolId: String?, termId: String?,recordType:Int,readUserId:String?,orgId:String?): Observable<BaseBean<NoticeBean>> {
        val request = NoticeRequest()
        request.id = id
        request.schoolId = schoolId
        request.termId = termId
        // The detail request maps recordType to recordRead and readUserId to userId and also sets
        // orgId; the delete request leaves all three unset.
        request.recordRead=recordType
        request.userId=readUserId
        request.orgId=orgId
        return apiserver.loadNoticeInfo(request).compose(SchedulerUtils.switchSchedulers())
    }
}
