/*
 * Creates or edits a notice through the inherited api. Both calls take the same request type,
 * return the server's string payload wrapped in BaseBean, and apply the shared scheduler
 * transformer.
 */
package notice

import com.albevik.base.entity.BaseBean
import com.albevik.growthcompass4.notice.bean.NoticeCreateRequest
import app.rx.SchedulerUtils
import app.setting.SettingModel
import io.reactivex.Observable

class NoticeRepository : SettingModel() {

    fun createNotice(request: NoticeCreateRequest): Observable<BaseBean<String>> {
        return api.addNotice(request).compose(SchedulerUtils.switchSchedulers())
    }

    fun updateNotice(request: NoticeCreateRequest): Observable<BaseBean<String>> {
        return api.editNotice(request).compose(SchedulerUtils.switchSchedulers())
    }

}
